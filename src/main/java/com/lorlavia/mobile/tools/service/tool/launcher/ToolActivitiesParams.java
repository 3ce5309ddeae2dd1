/*
 * Carries an editor page's template, subtype and hashtag between Android components as a
 * Parcelable. writeToParcel flattens the three strings, and CREATOR rebuilds the object through
 * the protected Parcel constructor.
 */
package com.lorlavia.mobile.tools.service.tool.launcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an editor page is opened for: the template (ttid in hex), its subtype and the hashtag to
 * publish with.
 */
public class ToolActivitiesParams implements Parcelable {

    public String ttidHex;
    public String subType;
    public String hashTag;

    public ToolActivitiesParams() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. A Parcel holds no field
     * names, so reordering one side alone swaps values. Null strings survive the round trip as
     * null.
     */
    protected ToolActivitiesParams(Parcel in) {
        ttidHex = in.readString();
        subType = in.readString();
        hashTag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ttidHex);
        dest.writeString(subType);
        dest.writeString(hashTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ToolActivitiesParams> CREATOR = new Creator<ToolActivitiesParams>() {
        @Override
        public ToolActivitiesParams createFromParcel(Parcel in) {
            return new ToolActivitiesParams(in);
        }

        @Override
        public ToolActivitiesParams[] newArray(int size) {
            return new ToolActivitiesParams[size];
        }
    };
}
