/*
 * Carries a video id and a MaterialStep across Android parcels. A new instance starts with id -1
 * and step UnKnow. The step travels as its ordinal, with -1 standing for null.
 */
package com.lorlavia.mobile.tools.service;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialInfo implements Parcelable {
    public static final Creator<MaterialInfo> CREATOR = new Creator<MaterialInfo>() {
        @Override
        public MaterialInfo createFromParcel(Parcel in) {
            return new MaterialInfo(in);
        }

        @Override
        public MaterialInfo[] newArray(int size) {
            return new MaterialInfo[size];
        }
    };
    private long videoPid;
    private MaterialStep materialStep;

    public MaterialInfo() {
        videoPid = -1;
        materialStep = MaterialStep.UnKnow;
    }

    /**
     * Reads the long id and then the int step, in the order writeToParcel writes them. An ordinal
     * outside MaterialStep.values() would throw ArrayIndexOutOfBoundsException, so the writing and
     * reading sides must share the same enum order.
     */
    public MaterialInfo(Parcel in) {
        videoPid = -1;
        materialStep = MaterialStep.UnKnow;
        videoPid = in.readLong();
        int tmpMaterialStep = in.readInt();
        this.materialStep = tmpMaterialStep == -1 ? null : MaterialStep.values()[tmpMaterialStep];
    }

    public long getVideoPid() {
        return videoPid;
    }

    public void setVideoPid(long videoPid) {
        this.videoPid = videoPid;
    }

    public MaterialStep getMaterialStep() {
        return materialStep;
    }

    public void setMaterialStep(MaterialStep materialStep) {
        this.materialStep = materialStep;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.videoPid);
        // A null step is written as -1, so the reading constructor can restore null.
        dest.writeInt(this.materialStep == null ? -1 : this.materialStep.ordinal());
    }
}
