package com.dordeno.engine.component.template.model;

/**
 * An extra file of an installed template (sub-template index and file flag) and its path.
 */
public class XytExtraInfo {
    public long ttid;
    public int index;
    public int fileFlag;
    public String filePath;
}
