package com.dordeno.moblie.component.feedbackapi.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of api/rest/support/appConfig/queryConfiguration: the FAQ entries of the asked model codes.
 */
public class FAQResult extends BaseResponse {

    public List<FAQInfo> data;

    public static class FAQInfo {
        public int vcmConfigId;
        public String modelCode;
        public String configTitle;
    }
}
