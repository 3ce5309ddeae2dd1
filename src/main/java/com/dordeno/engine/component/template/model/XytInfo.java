/*
 * Holds one installed template's record as plain public fields. Most of them mirror what the
 * engine reads from the template file, alongside its path, name, origin and creation time.
 */
package com.dordeno.engine.component.template.model;

/**
 * One installed template (xyt) record of the template database.
 */
public class XytInfo {
    public String xytZipttId;
    public String filePath;
    public String fileName;
    public long createTime;
    public int templateType;
    public String extraInfo;
    public String title;
    public int catagoryID;
    public int version;
    public int layoutFlag;
    public int streamWidth;
    public int streamHeight;
    public boolean needDownload;
    public int configureCount;
    public String subPasterId;
    public String ttidHexStr;
    public long ttidLong;
    /**
     * Holds a FromType.value(): 0 for Local, 1 for SDCard, 2 for DEV.
     */
    public int fromType;
    /**
     * Stays false until setTemplateDefault is called, and it is reachable only through that
     * accessor pair.
     */
    private boolean templateDefault;

    public String getFilePath() {
        return filePath;
    }

    public boolean isTemplateDefault() {
        return templateDefault;
    }

    public void setTemplateDefault(boolean templateDefault) {
        this.templateDefault = templateDefault;
    }
}
