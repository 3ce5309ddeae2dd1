/*
 * A plain mutable holder with a no-argument constructor and one getter and setter per field, and
 * no logic of its own. TemplateEntityDao fills it from a cursor column by column and writes it
 * back field by field, so the fields, their types and their order must stay in step with the dao's
 * columns.
 */
package com.dordeno.dorritro.db.entity;

/**
 * One made template video of the user's album: what was made, where its files are and how the
 * making went (makeFlag, failType, failMsg). Stored by TemplateEntityDao; id is the row id.
 */
public class TemplateEntity {

    /**
     * Boxed so that null can mean the entity is not stored yet: insertOrReplace lets the database
     * choose the row id and then sets it here, while delete and deleteByKey do nothing for a null
     * id.
     */
    private Long id;
    /**
     * Primitive fields like this one map to NOT NULL INTEGER columns and hold 0 until set; the
     * String fields map to nullable TEXT columns and stay null until set.
     */
    private long templateLongId;
    private String templateId;
    private String templateIcon;
    private String templateTitle;
    private String subtype;
    private String tcid;
    private String thumbPath;
    private int width;
    private int height;
    private String videoPath;
    /**
     * Has its own column beside videoPath; the dao reads and writes the two independently, so
     * either may be set while the other is null.
     */
    private String videoNoWaterMarkPath;
    private String videoType;
    /**
     * Stored in an INTEGER column and read back with getLong, so its full 64-bit range survives a
     * round trip.
     */
    private long makeTime;
    private String categoryId;
    private int duration;
    private String musicId;
    private String projectUrl;
    /**
     * Plain ints with no named values in this class; a new entity starts with 0 here and in
     * failType.
     */
    private int makeFlag;
    private String taskId;
    private String businessId;
    private String failMsg;
    private int failType;

    /**
     * The dao needs this constructor: it creates an empty entity and then sets every field through
     * its setter.
     */
    public TemplateEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTemplateLongId() {
        return templateLongId;
    }

    public void setTemplateLongId(long templateLongId) {
        this.templateLongId = templateLongId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateIcon() {
        return templateIcon;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoNoWaterMarkPath() {
        return videoNoWaterMarkPath;
    }

    public void setVideoNoWaterMarkPath(String videoNoWaterMarkPath) {
        this.videoNoWaterMarkPath = videoNoWaterMarkPath;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public long getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getProjectUrl() {
        return projectUrl;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }

    public int getMakeFlag() {
        return makeFlag;
    }

    public void setMakeFlag(int makeFlag) {
        this.makeFlag = makeFlag;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public int getFailType() {
        return failType;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }
}
