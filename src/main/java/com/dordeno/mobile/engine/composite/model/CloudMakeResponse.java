/*
 * Turns the make answer of either cloud path, composite or face fusion, into one
 * CloudMakeResponse, so later steps read the outcome and the job ids the same way. Each converter
 * copies the outcome through from, then copies businessId and taskId only when the answer carries
 * data.
 */
package com.dordeno.mobile.engine.composite.model;

import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * One shape for the answer of either cloud make (composite or face fusion): its outcome and the
 * ids a later query names.
 */
public class CloudMakeResponse extends BaseResponse {

    /**
     * Both ids stay null when the answer had no data.
     */
    public String businessId;
    public String taskId;

    public static CloudMakeResponse toCloudMakeResponse(CloudCompositeMakeResponse response) {
        CloudMakeResponse result = from(response);
        if (response.data != null) {
            result.businessId = response.data.businessId;
            result.taskId = response.data.taskId;
        }
        return result;
    }

    public static CloudMakeResponse toCloudMakeResponse(TencentCompositeMakeResponse response) {
        CloudMakeResponse result = from(response);
        if (response.data != null) {
            result.businessId = response.data.businessId;
            result.taskId = response.data.taskId;
        }
        return result;
    }

    /**
     * Copies only success, code and message; it reads response at once, so a null answer throws
     * NullPointerException here.
     */
    private static CloudMakeResponse from(BaseResponse response) {
        CloudMakeResponse result = new CloudMakeResponse();
        result.success = response.success;
        result.code = response.code;
        result.message = response.message;
        return result;
    }
}
