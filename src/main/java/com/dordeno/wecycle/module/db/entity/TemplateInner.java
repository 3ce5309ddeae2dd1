package com.dordeno.wecycle.module.db.entity;

/**
 * A template built into the app (from its assets or a test package), listed under its list type
 * (biz). Stored by TemplateDbHelper.getInnerDb().
 */
public class TemplateInner extends TemplateRecord {

    private boolean isTestFile;

    public boolean getIsTestFile() {
        return isTestFile;
    }

    public void setIsTestFile(boolean isTestFile) {
        this.isTestFile = isTestFile;
    }
}
