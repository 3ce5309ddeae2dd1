/*
 * Holds a video path with a duration and a start position, as a Parcelable value object with plain
 * getters and setters.
 */
package com.lorlavia.mobile.tools.service.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CompositeConfig implements Parcelable {
    public static final Creator<CompositeConfig> CREATOR = new Creator<CompositeConfig>() {
        @Override
        public CompositeConfig createFromParcel(Parcel source) {
            return new CompositeConfig(source);
        }

        @Override
        public CompositeConfig[] newArray(int size) {
            return new CompositeConfig[size];
        }
    };
    private String videoPath;
    private int duration;
    private int startPos;

    /**
     * Leaves the path null and both ints at 0 until they are set.
     */
    public CompositeConfig() {
    }

    /**
     * Private, so parcels become instances only through CREATOR. Reads the string, then the
     * duration, then the start position, matching writeToParcel.
     */
    private CompositeConfig(Parcel in) {
        this.videoPath = in.readString();
        this.duration = in.readInt();
        this.startPos = in.readInt();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This write order must stay in step with the private reading constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoPath);
        dest.writeInt(this.duration);
        dest.writeInt(this.startPos);
    }
}
