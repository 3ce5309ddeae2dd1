/*
 * Parcelable holder for a list of file paths and two flags, written and read in one fixed order.
 */
package com.lorlavia.mobile.tools.service.tool.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GalleryOutParams implements Parcelable {

    public List<String> files;
    public boolean isPics;
    public boolean hasWhatsAppData = false;

    /**
     * Reads in the exact order writeToParcel writes: the list first, then the two flag bytes,
     * where any nonzero byte means true. Changing the order on only one side shifts every later
     * field.
     */
    public GalleryOutParams(Parcel in){
        files = in.createStringArrayList();
        isPics = in.readByte() != 0;
        hasWhatsAppData = in.readByte() != 0;
    }

    public static final Creator<GalleryOutParams> CREATOR = new Creator<GalleryOutParams>() {
        @Override
        public GalleryOutParams createFromParcel(Parcel in) {
            return new GalleryOutParams(in);
        }

        @Override
        public GalleryOutParams[] newArray(int size) {
            return new GalleryOutParams[size];
        }
    };

    /**
     * Keeps the caller's list itself, so later changes to that list show through files.
     */
    public GalleryOutParams(List<String> files, boolean isPics,boolean hasWhatsAppData){
        this.files = files;
        this.isPics = isPics;
        this.hasWhatsAppData = hasWhatsAppData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(files);
        parcel.writeByte((byte) (isPics ? 1 : 0));
        parcel.writeByte((byte) (hasWhatsAppData ? 1 : 0));
    }
}
