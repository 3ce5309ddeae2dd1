/*
 * Holds an export's result as final fields set once in the constructor and read back through
 * getters, so nothing changes after construction.
 */
package com.lorlavia.mobile.tools.service.editor;

/**
 * What a finished export gives back: the file and project, the texts given to it, and the video's
 * length (ms), size (px), export time (s) and file size (KB).
 */
public class ExportResultBean {

    private final String exportUrl;
    private final String prjUrl;
    private final String strCoverURL;
    private final String title;
    private final String desc;
    private final String hashTag;
    private final int duration;
    private final int width;
    private final int height;
    private final int editType;
    private final int exportTime;
    private final int videoSize;

    /**
     * The twelve arguments are positional, several of the same type, so strings or ints swapped at
     * a call site still compile and land in the wrong field.
     */
    public ExportResultBean(String exportUrl, String prjUrl, String strCoverURL, String title, String desc,
                            String hashTag, long duration, int width, int height, int editType,
                            int exportTime, int videoSize) {
        this.exportUrl = exportUrl;
        this.prjUrl = prjUrl;
        this.strCoverURL = strCoverURL;
        this.title = title;
        this.desc = desc;
        this.hashTag = hashTag;
        // duration arrives as a long and is cast to int: values up to Integer.MAX_VALUE keep their
        // value, larger ones wrap, e.g. 2147483648 becomes -2147483648.
        this.duration = (int) duration;
        this.width = width;
        this.height = height;
        this.editType = editType;
        this.exportTime = exportTime;
        this.videoSize = videoSize;
    }

    public String getExportUrl() {
        return exportUrl;
    }

    public String getPrjUrl() {
        return prjUrl;
    }

    public String getStrCoverURL() {
        return strCoverURL;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getHashTag() {
        return hashTag;
    }

    /**
     * Returns the int kept from the cast, not the long that was given.
     */
    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getEditType() {
        return editType;
    }

    public int getExportTime() {
        return exportTime;
    }

    public int getVideoSize() {
        return videoSize;
    }
}
