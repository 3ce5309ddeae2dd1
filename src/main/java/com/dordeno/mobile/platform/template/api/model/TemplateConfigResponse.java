package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a template config query: one entry per matching config of the asked
 * templates (none when no config applies).
 */
public class TemplateConfigResponse extends BaseResponse {

    public List<Data> data;

    public static class Data implements Serializable {
    }
}
