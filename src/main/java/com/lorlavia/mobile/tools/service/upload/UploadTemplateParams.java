/*
 * Gathers what the export and preview pages pass on about one template video to publish, and moves
 * it between components as a Parcelable. Callers fill it through the public fields or through the
 * getters and setters, which read and write those same fields with no checks or conversion.
 * writeToParcel writes the twenty strings, then the six ints, and CREATOR rebuilds an object
 * through the protected Parcel constructor, which reads them back in that order.
 */
package com.lorlavia.mobile.tools.service.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the export and preview pages know of a template video to publish: the template, its
 * category, the exported files and the choices made while editing. isNeedWaterMark is 1 or 0.
 */
public class UploadTemplateParams implements Parcelable {

    /**
     * Template and category identity, held as free-form strings that nothing here parses or
     * checks; any of them may be null.
     */
    public String templateId;
    public String templateName;
    public String templateType;
    public String categoryId;
    public String categoryName;
    public String from;
    /**
     * Paths of the exported video, its thumbnail and the picture; this class only carries them and
     * does not look at the files.
     */
    public String videoPath;
    public String thumbPath;
    public String picturePath;
    /**
     * The text edit and the music, sticker, filter and title choices, the last four each as an id
     * and name pair. Nothing sets defaults, so any left unset stays null and is parceled as null.
     */
    public String textEdited;
    public String musicId;
    public String musicName;
    public String stickerId;
    public String stickerName;
    public String filterId;
    public String filterName;
    public String titleId;
    public String titleName;
    public String mHashTag;
    public String mVideoType;
    /**
     * 1 when a watermark is needed, 0 otherwise, kept as an int; nothing here limits it to those
     * two values.
     */
    public int isNeedWaterMark;
    /**
     * Ints default to 0 when never set, so 0 cannot be told apart from unset for position, private
     * state, duration, width or height.
     */
    public int fromPos;
    public int privateState;
    public int mVideoDuration;
    public int mVideoWidth;
    public int mVideoHeight;

    /**
     * Leaves every field at its Java default, null strings and zero ints, and the parcel round
     * trip keeps those defaults.
     */
    public UploadTemplateParams() {
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getTextEdited() {
        return textEdited;
    }

    public void setTextEdited(String textEdited) {
        this.textEdited = textEdited;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * These accessor names keep the field's m prefix, as do the video type, duration, width and
     * height accessors below, so callers must use names like getmHashTag exactly.
     */
    public String getmHashTag() {
        return mHashTag;
    }

    public void setmHashTag(String mHashTag) {
        this.mHashTag = mHashTag;
    }

    public String getmVideoType() {
        return mVideoType;
    }

    public void setmVideoType(String mVideoType) {
        this.mVideoType = mVideoType;
    }

    /**
     * Returns the raw int flag, not a boolean.
     */
    public int getIsNeedWaterMark() {
        return isNeedWaterMark;
    }

    public void setIsNeedWaterMark(int isNeedWaterMark) {
        this.isNeedWaterMark = isNeedWaterMark;
    }

    public int getFromPos() {
        return fromPos;
    }

    public void setFromPos(int fromPos) {
        this.fromPos = fromPos;
    }

    public int getPrivateState() {
        return privateState;
    }

    public void setPrivateState(int privateState) {
        this.privateState = privateState;
    }

    public int getmVideoDuration() {
        return mVideoDuration;
    }

    public void setmVideoDuration(int mVideoDuration) {
        this.mVideoDuration = mVideoDuration;
    }

    public int getmVideoWidth() {
        return mVideoWidth;
    }

    public void setmVideoWidth(int mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }

    public int getmVideoHeight() {
        return mVideoHeight;
    }

    public void setmVideoHeight(int mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }

    /**
     * Reads the twenty strings, then the six ints, in the order writeToParcel wrote them. A Parcel
     * carries no field names, so a new field must go at the same position on both sides, or every
     * later value shifts into the wrong field.
     */
    protected UploadTemplateParams(Parcel in) {
        templateId = in.readString();
        templateName = in.readString();
        templateType = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        from = in.readString();
        videoPath = in.readString();
        thumbPath = in.readString();
        picturePath = in.readString();
        textEdited = in.readString();
        musicId = in.readString();
        musicName = in.readString();
        stickerId = in.readString();
        stickerName = in.readString();
        filterId = in.readString();
        filterName = in.readString();
        titleId = in.readString();
        titleName = in.readString();
        mHashTag = in.readString();
        mVideoType = in.readString();
        isNeedWaterMark = in.readInt();
        fromPos = in.readInt();
        privateState = in.readInt();
        mVideoDuration = in.readInt();
        mVideoWidth = in.readInt();
        mVideoHeight = in.readInt();
    }

    /**
     * flags is not consulted, and every field is written each time, null strings included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateId);
        dest.writeString(templateName);
        dest.writeString(templateType);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(from);
        dest.writeString(videoPath);
        dest.writeString(thumbPath);
        dest.writeString(picturePath);
        dest.writeString(textEdited);
        dest.writeString(musicId);
        dest.writeString(musicName);
        dest.writeString(stickerId);
        dest.writeString(stickerName);
        dest.writeString(filterId);
        dest.writeString(filterName);
        dest.writeString(titleId);
        dest.writeString(titleName);
        dest.writeString(mHashTag);
        dest.writeString(mVideoType);
        // Ints go last, in the order isNeedWaterMark, fromPos, privateState, duration, width,
        // height, which the Parcel constructor expects.
        dest.writeInt(isNeedWaterMark);
        dest.writeInt(fromPos);
        dest.writeInt(privateState);
        dest.writeInt(mVideoDuration);
        dest.writeInt(mVideoWidth);
        dest.writeInt(mVideoHeight);
    }

    /**
     * 0 means the parcel holds no file descriptors, which fits because only strings and ints are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparceling the class, so it must stay
     * public, static and named so.
     */
    public static final Creator<UploadTemplateParams> CREATOR = new Creator<UploadTemplateParams>() {
        @Override
        public UploadTemplateParams createFromParcel(Parcel in) {
            return new UploadTemplateParams(in);
        }

        @Override
        public UploadTemplateParams[] newArray(int size) {
            // Returns an array of null entries for Parcel to fill when arrays of this type are
            // unparceled.
            return new UploadTemplateParams[size];
        }
    };
}
