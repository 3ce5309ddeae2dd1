/*
 * Groups an array of RecordOutParams with an export width, height and template id, for sending
 * through a Parcel.
 */
package com.lorlavia.mobile.tools.service.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PipRecordOutParams implements Parcelable {
    public static final Creator<PipRecordOutParams> CREATOR = new Creator<PipRecordOutParams>() {
        @Override
        public PipRecordOutParams createFromParcel(Parcel source) {
            return new PipRecordOutParams(source);
        }

        @Override
        public PipRecordOutParams[] newArray(int size) {
            return new PipRecordOutParams[size];
        }
    };
    public RecordOutParams[] recordOutParams;
    public int exportWidth;
    public int exportHeight;
    public long templateId;

    /**
     * Leaves the array null and the numbers at 0.
     */
    public PipRecordOutParams() {
    }

    /**
     * Rebuilds the array with RecordOutParams.CREATOR, so each element is read by that class's own
     * parcel constructor. Then reads width, height and template id in write order.
     */
    private PipRecordOutParams(Parcel in) {
        this.recordOutParams = in.createTypedArray(RecordOutParams.CREATOR);
        this.exportWidth = in.readInt();
        this.exportHeight = in.readInt();
        this.templateId = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedArray handles a null array and null elements, and createTypedArray gives them
        // back as null.
        dest.writeTypedArray(recordOutParams, flags);
        dest.writeInt(this.exportWidth);
        dest.writeInt(this.exportHeight);
        dest.writeLong(this.templateId);
    }
}
