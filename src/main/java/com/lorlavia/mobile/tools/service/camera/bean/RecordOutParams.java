/*
 * Holds a list of RecordClip items with a width, a height, an idx value and a float audio value,
 * and passes them through a Parcel.
 */
package com.lorlavia.mobile.tools.service.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecordOutParams implements Parcelable {
    public static final Creator<RecordOutParams> CREATOR = new Creator<RecordOutParams>() {
        @Override
        public RecordOutParams createFromParcel(Parcel source) {
            return new RecordOutParams(source);
        }

        @Override
        public RecordOutParams[] newArray(int size) {
            return new RecordOutParams[size];
        }
    };
    public List<RecordClip> mRecordClips;
    public int mWidth, mHeight, idx;
    public float audio = 1.0F;

    /**
     * Reads the clips with RecordClip.CREATOR, then width, height, idx and audio, matching
     * writeToParcel's order.
     */
    public RecordOutParams(Parcel in) {
        this.mRecordClips = in.createTypedArrayList(RecordClip.CREATOR);
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        this.idx = in.readInt();
        this.audio = in.readFloat();
    }

    /**
     * Keeps the given list itself rather than a copy. Leaves idx at 0 and audio at 1.0.
     */
    public RecordOutParams(List<RecordClip> recordClips, int width, int height) {
        this.mRecordClips = recordClips;
        this.mWidth = width;
        this.mHeight = height;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Each clip is written by its own writeToParcel, so any change to RecordClip's format also
        // changes this output.
        dest.writeTypedList(this.mRecordClips);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeInt(this.idx);
        dest.writeFloat(this.audio);
    }
}
