package com.selterel.garvotia.template.net;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of /api/rest/videopost/queryResult: whether the server-side making task has finished.
 */
public class QueryServerVideoMediResponse extends BaseResponse {

    public Data data;

    public static class Data {
        public boolean finish;
    }
}
