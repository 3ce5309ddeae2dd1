/*
 * Adds six string fields to the inherited TemplateRecord fields, each with a plain getter and
 * setter and no checks. Five of them share their names with fields of
 * TemplatePackage.TemplatelistBean, the server's entry type, and TemplateRecord has none of the
 * six.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * A template of a server list, kept so that the list shows before the server answers. Stored
 * by TemplateDbHelper.getNetCacheDb() under its list (biz).
 */
public class TemplateNetCache extends TemplateRecord {

    /**
     * eventFromTemplateInfo, extendFromTemplateInfoCountry, templateCode, templateRule and traceId
     * match TemplatelistBean field names exactly, so a copy by name carries them across.
     */
    private String eventFromTemplateInfo;
    private String extendFromTemplateInfoCountry;
    private String templateCode;
    private String templateRule;
    /**
     * TemplatelistBean has no field of this name and carries only title, and TemplateRecord has
     * its own title too, so a cache record can hold two different titles.
     */
    private String titleFromTemplate;
    private String traceId;

    public String getEventFromTemplateInfo() {
        return eventFromTemplateInfo;
    }

    public void setEventFromTemplateInfo(String eventFromTemplateInfo) {
        this.eventFromTemplateInfo = eventFromTemplateInfo;
    }

    public String getExtendFromTemplateInfoCountry() {
        return extendFromTemplateInfoCountry;
    }

    public void setExtendFromTemplateInfoCountry(String extendFromTemplateInfoCountry) {
        this.extendFromTemplateInfoCountry = extendFromTemplateInfoCountry;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateRule() {
        return templateRule;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public String getTitleFromTemplate() {
        return titleFromTemplate;
    }

    public void setTitleFromTemplate(String titleFromTemplate) {
        this.titleFromTemplate = titleFromTemplate;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
