package com.dordeno.engine.component.vvc.vvcsdk.model;

/**
 * The cloud rule of one template code in a VVC project, with the time it was fetched.
 */
public class VVCTemplateInfo {

    private final String templateCode;
    private final String rule;
    private final Long timeStamp;

    public VVCTemplateInfo(String templateCode, String rule, Long timeStamp) {
        this.templateCode = templateCode;
        this.rule = rule;
        this.timeStamp = timeStamp;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getRule() {
        return rule;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }
}
