package com.dordeno.engine.component.vvc.vvcsdk.model;

/**
 * The rule of one template code of a VVC project, with the time it was fetched (ms).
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
