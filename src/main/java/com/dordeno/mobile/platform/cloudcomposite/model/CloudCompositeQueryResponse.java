package com.dordeno.mobile.platform.cloudcomposite.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;

/**
 * The server's answer to a cloud composite (or file detail) query: the made file once it is done.
 */
public class CloudCompositeQueryResponse extends BaseResponse {

    public Data data;

    public static class Data implements Serializable {
        /** The made video or image. */
        public String fileUrl;
        public String coverImageUrl;
        /** The video's length in milliseconds, as decimal text. */
        public String duration;
    }
}
