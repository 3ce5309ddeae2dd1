/*
 * Turns the query answer of either cloud path into one CloudQueryResponse whose fileUrl is the
 * made file. Each converter copies success, code and message through from, then reads the address
 * where that answer keeps it: data.fileUrl for the composite query,
 * data.videoFaceFusionOutput.videoUrl for face fusion.
 */
package com.dordeno.mobile.engine.composite.model;

import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * One shape for the answer of either cloud query (composite or face fusion): its outcome and the
 * made file.
 */
public class CloudQueryResponse extends BaseResponse {

    public String fileUrl;

    public static CloudQueryResponse toCloudQueryResponse(CloudCompositeQueryResponse response) {
        CloudQueryResponse result = from(response);
        if (response.data != null) {
            result.fileUrl = response.data.fileUrl;
        }
        return result;
    }

    public static CloudQueryResponse toCloudQueryResponse(TencentCompositeQueryResponse response) {
        CloudQueryResponse result = from(response);
        // Either level may be null; then fileUrl stays null.
        if (response.data != null && response.data.videoFaceFusionOutput != null) {
            result.fileUrl = response.data.videoFaceFusionOutput.videoUrl;
        }
        return result;
    }

    private static CloudQueryResponse from(BaseResponse response) {
        CloudQueryResponse result = new CloudQueryResponse();
        result.success = response.success;
        result.code = response.code;
        result.message = response.message;
        return result;
    }
}
