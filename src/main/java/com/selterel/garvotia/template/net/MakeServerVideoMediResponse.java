package com.selterel.garvotia.template.net;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of /api/rest/videopost/makeVideo: the id of the server-side making task.
 */
public class MakeServerVideoMediResponse extends BaseResponse {

    public Data data;

    public static class Data {
        public long taskId;
    }
}
