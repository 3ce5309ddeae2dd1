/*
 * A plain holder for a chosen piece of music. It keeps a file path, source start and length,
 * destination start and length, a lyric file path and lyric template id, a mix volume and an
 * auto-confirm flag. It is filled and read through getters and setters, with no checks on any
 * value.
 */
package com.lorlavia.mobile.tools.service.music;

public class MusicBean {
    private String filePath;
    private int srcStartPos;
    private int srcDestLen;
    private int startPos;
    private int destLen;
    private String lrcFilePath;
    private boolean isReadBean;

    /**
     * Defaults to 50 when no value is set. Because the setter stores any int unchanged, the range
     * is up to the caller.
     */
    private int mixPresent = 50; //音乐混音音量
    private long lrcTemplateId;
    /**
     * This public field and the isAutoConfirm/setAutoConfirm pair read and write the same value. A
     * direct write and a setter call are equivalent.
     */
    public boolean isAutoConfirm = false;

    public int getDestLen() {
        return destLen;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getMixPresent() {
        return mixPresent;
    }

    public int getSrcDestLen() {
        return srcDestLen;
    }

    public int getSrcStartPos() {
        return srcStartPos;
    }

    public int getStartPos() {
        return startPos;
    }

    public boolean isReadBean() {
        return isReadBean;
    }

    public void setDestLen(int destLen) {
        this.destLen = destLen;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMixPresent(int mixPresent) {
        this.mixPresent = mixPresent;
    }

    public void setSrcDestLen(int srcDestLen) {
        this.srcDestLen = srcDestLen;
    }

    public void setSrcStartPos(int srcStartPos) {
        this.srcStartPos = srcStartPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public String getLrcFilePath() {
        return lrcFilePath;
    }

    public void setLrcFilePath(String lrcFilePath) {
        this.lrcFilePath = lrcFilePath;
    }

    public long getLrcTemplateId() {
        return lrcTemplateId;
    }

    public void setLrcTemplateId(long lrcTemplateId) {
        this.lrcTemplateId = lrcTemplateId;
    }

    public boolean isAutoConfirm() {
        return isAutoConfirm;
    }

    public void setAutoConfirm(boolean autoConfirm) {
        isAutoConfirm = autoConfirm;
    }

}
