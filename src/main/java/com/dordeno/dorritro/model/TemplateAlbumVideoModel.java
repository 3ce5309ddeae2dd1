/*
 * Describes one album video and how it moves between screens. The static checks map a makeFlag
 * value to "failed" or "can play". The subType checks compare against the template list types'
 * subtcid values. Identity comes from the row id alone, so list lookups and hash sets treat two
 * copies of the same row as one item. A Parcel carries every field in one fixed order, written by
 * writeToParcel and read back by the Parcel constructor through CREATOR.
 */
package com.dordeno.dorritro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlavia.mobile.tools.service.template.TemplateListType;

/**
 * One video of the user's album as the album pages show it. makeFlag tells how its making went:
 * 0 made, 1 making, 2 failed, 3 downloading, 5 made here and exported.
 */
public class TemplateAlbumVideoModel implements Parcelable {

    /**
     * Only three of the makeFlag values have constants. Code that tests for making or downloading
     * uses the bare numbers.
     */
    public static final int MAKE_FLAG_MADE = 0;
    public static final int MAKE_FLAG_FAILED = 2;
    public static final int MAKE_FLAG_EXPORTED = 5;

    private long id;
    private int type;
    private long templateLongId;
    private String templateId;
    private String templateIcon;
    private String templateTitle;
    private String projectUrl;
    private String subType;
    private String tcid;
    private int width;
    private int height;
    private String videoType;
    private String videoPath;
    private String videoNoWaterMarkPath;
    private String thumbPath;
    private long makeTime;
    private int duration;
    private String musicId;
    private String categoryId;
    private int makeFlag;
    private String taskId;
    private String businessId;
    private String failMsg;
    private int failType;
    private String fileId;

    /**
     * Leaves every field at its default: strings null, numbers 0. A model built this way has
     * makeFlag 0, so isVideoCanPlay returns true for it until setMakeFlag is called.
     */
    public TemplateAlbumVideoModel() {
    }

    /**
     * Static and takes the flag, not a model, so callers can test a raw value. For example, 2
     * gives true, and 1 or 3 give false.
     */
    public static boolean isVideoMakeFail(int makeFlag) {
        return makeFlag == MAKE_FLAG_FAILED;
    }

    /**
     * True only for 0 and 5. A video that is still making (1), downloading (3) or failed (2)
     * returns false.
     */
    public static boolean isVideoCanPlay(int makeFlag) {
        return makeFlag == MAKE_FLAG_MADE || makeFlag == MAKE_FLAG_EXPORTED;
    }

    /**
     * String.valueOf writes the subtcid number as plain decimal text, so subType must hold exactly
     * that text. A null subType, or text with spaces or a leading zero, gives false.
     */
    public boolean isCloud() {
        return String.valueOf(TemplateListType.CloudTemplate.subtcid).equals(subType);
    }

    /**
     * Same comparison as isCloud, against the cloud text template type.
     */
    public boolean isCloudText() {
        return String.valueOf(TemplateListType.CloudTextTemplate.subtcid).equals(subType);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getProjectUrl() {
        return projectUrl;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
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

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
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

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * The same album video: the same row id.
     */
    @Override
    public boolean equals(Object o) {
        // Compares only id, and ignores every other field. Two models whose id was never set both
        // have 0 and count as equal.
        return o instanceof TemplateAlbumVideoModel && ((TemplateAlbumVideoModel) o).id == id;
    }

    @Override
    public int hashCode() {
        // Built from id alone, to match equals. Equal models must give equal hash codes for
        // HashMap and HashSet lookups to work.
        return Long.hashCode(id);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side shifts every later read and fills the fields with wrong values.
     */
    protected TemplateAlbumVideoModel(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        templateLongId = in.readLong();
        templateId = in.readString();
        templateIcon = in.readString();
        templateTitle = in.readString();
        projectUrl = in.readString();
        subType = in.readString();
        tcid = in.readString();
        width = in.readInt();
        height = in.readInt();
        videoType = in.readString();
        videoPath = in.readString();
        videoNoWaterMarkPath = in.readString();
        thumbPath = in.readString();
        makeTime = in.readLong();
        duration = in.readInt();
        musicId = in.readString();
        categoryId = in.readString();
        // makeFlag sits in the middle of the stream. A field added before it in only one of the
        // two methods would change the flag the receiver sees.
        makeFlag = in.readInt();
        taskId = in.readString();
        businessId = in.readString();
        failMsg = in.readString();
        failType = in.readInt();
        fileId = in.readString();
    }

    /**
     * Order here is the contract for the Parcel constructor. Keep the two lists in step, field for
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeLong(templateLongId);
        dest.writeString(templateId);
        dest.writeString(templateIcon);
        dest.writeString(templateTitle);
        dest.writeString(projectUrl);
        dest.writeString(subType);
        dest.writeString(tcid);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(videoType);
        dest.writeString(videoPath);
        dest.writeString(videoNoWaterMarkPath);
        dest.writeString(thumbPath);
        dest.writeLong(makeTime);
        dest.writeInt(duration);
        dest.writeString(musicId);
        dest.writeString(categoryId);
        dest.writeInt(makeFlag);
        dest.writeString(taskId);
        dest.writeString(businessId);
        dest.writeString(failMsg);
        dest.writeInt(failType);
        dest.writeString(fileId);
    }

    /**
     * 0 because none of the fields are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable lookup needs a public static field named CREATOR. Without it, reading
     * this class from a Parcel fails.
     */
    public static final Creator<TemplateAlbumVideoModel> CREATOR = new Creator<TemplateAlbumVideoModel>() {
        @Override
        public TemplateAlbumVideoModel createFromParcel(Parcel in) {
            return new TemplateAlbumVideoModel(in);
        }

        @Override
        public TemplateAlbumVideoModel[] newArray(int size) {
            return new TemplateAlbumVideoModel[size];
        }
    };
}
