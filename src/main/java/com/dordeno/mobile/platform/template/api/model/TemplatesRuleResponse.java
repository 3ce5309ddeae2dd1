package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a template-rule query: one rule per asked template code.
 */
public class TemplatesRuleResponse extends BaseResponse {

    public List<Data> data;

    public static class Data implements Serializable {
        public String templateCode;
        public String rule;
    }
}
