package com.dordeno.mobile.platform.cloudcomposite.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;

/**
 * The server's answer to a face-fusion (melt face) make request: the ids of the job it started.
 */
public class TencentCompositeMakeResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        public String businessId;
        public String taskId;
    }
}
