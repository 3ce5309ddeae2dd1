/*
 * Plain data holder with one private field and a getter and setter pair for each, and no logic, so
 * each value reads back exactly as set. Unset fields stay null, 0 or false.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * A template whose files are on the phone: where they are and what the engine read from them.
 * Stored by TemplateDbHelper.getLocalDb().
 */
public class TemplateLocal {

    private String ttid;
    /**
     * Held beside the string ttid; nothing here keeps the two in step, so a caller that sets one
     * must also set the other.
     */
    private long ttidLong;
    private String filePath;
    private String dirPath;
    private String extraInfo;
    /**
     * Reads false until it is set.
     */
    private boolean hasThumbnailInXyt;

    public boolean getHasThumbnailInXyt() {
        return hasThumbnailInXyt;
    }

    public void setHasThumbnailInXyt(boolean hasThumbnailInXyt) {
        this.hasThumbnailInXyt = hasThumbnailInXyt;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public long getTtidLong() {
        return ttidLong;
    }

    public void setTtidLong(long ttidLong) {
        this.ttidLong = ttidLong;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
