package com.dordeno.engine.component.template.model;

/**
 * What the engine reads from a template file: its id, kind, title, category, version and layout.
 */
public class XytEngineInfo {
    public long ttidLong;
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
    public String subPasterIds;
}
