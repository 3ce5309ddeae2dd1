package com.dordeno.mobile.platform.cloudcomposite.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;

/**
 * The server's answer to a face-fusion (melt face) composite query.
 */
public class TencentCompositeQueryResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        /** 7 when the job is done. */
        public int jobStatusCode;
        public VideoFaceFusionOutput videoFaceFusionOutput;
    }

    public static class VideoFaceFusionOutput implements Serializable {
        public String videoUrl;
    }
}
