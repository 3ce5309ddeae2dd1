/*
 * Describes a camera sticker by path and id, with an optional audio path, a loop flag and an
 * auto-confirm flag, and sends it through a Parcel.
 */
package com.lorlavia.mobile.tools.service.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraStickerObject implements Parcelable {
    public static final Creator<CameraStickerObject> CREATOR = new Creator<CameraStickerObject>() {
        @Override
        public CameraStickerObject createFromParcel(Parcel source) {
            return new CameraStickerObject(source);
        }

        @Override
        public CameraStickerObject[] newArray(int size) {
            return new CameraStickerObject[size];
        }
    };
    /**
     * audioPath and isAudioLoop are public fields as well as having getters, so callers can also
     * set them directly.
     */
    public String audioPath;
    private String path;
    private long id;
    public boolean isAudioLoop;
    public boolean isAutoConfirm = false;

    /**
     * isAutoConfirm is not a parameter here and stays false until setAutoConfirm is called.
     */
    public CameraStickerObject(String path, long id, String audioPath, boolean isAudioLoop) {
        this.path = path;
        this.id = id;
        this.audioPath = audioPath;
        this.isAudioLoop = isAudioLoop;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: path, id, auto-confirm, audio
     * path, loop. This differs from the constructor's argument order, and changing one side
     * without the other would shift every later field. Each boolean comes back from a single byte,
     * where any non-zero byte means true.
     */
    public CameraStickerObject(Parcel in) {
        this.path = in.readString();
        this.id = in.readLong();
        this.isAutoConfirm = in.readByte() != 0;
        this.audioPath = in.readString();
        this.isAudioLoop = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isAutoConfirm() {
        return isAutoConfirm;
    }

    public void setAutoConfirm(boolean autoConfirm) {
        isAutoConfirm = autoConfirm;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public boolean isAudioLoop() {
        return isAudioLoop;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.id);
        // Each boolean is written as one byte, 1 or 0.
        dest.writeByte((byte) (this.isAutoConfirm ? 1 : 0));
        dest.writeString(this.audioPath);
        dest.writeByte((byte) (this.isAudioLoop ? 1 : 0));
    }
}
