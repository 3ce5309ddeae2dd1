package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;

/**
 * The server's answer to a project-template list, search or single-project request.
 */
public class SpecificProjectTemplateGroupResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public static class Data implements Serializable {
        }
    }
}
