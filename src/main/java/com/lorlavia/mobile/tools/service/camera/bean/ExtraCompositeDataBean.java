/*
 * Bundles a mentioned user's name, int id and video id with a string map of extra behaviour
 * parameters, and moves them through a Parcel. KEY_EXTRA_COMPOSITE_BEAN is a string constant that
 * this class itself does not use.
 */
package com.lorlavia.mobile.tools.service.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ExtraCompositeDataBean implements Parcelable {
    public static final Creator<ExtraCompositeDataBean> CREATOR = new Creator<ExtraCompositeDataBean>() {
        @Override
        public ExtraCompositeDataBean createFromParcel(Parcel source) {
            return new ExtraCompositeDataBean(source);
        }

        @Override
        public ExtraCompositeDataBean[] newArray(int size) {
            return new ExtraCompositeDataBean[size];
        }
    };
    public static final String KEY_EXTRA_COMPOSITE_BEAN = "KEY_EXTRA_COMPOSITE_BEAN";
    private String atUserName;
    private int atUserId;
    private long atUserVideoId;
    /**
     * Starts as an empty HashMap. The setter may replace it with any map, including null.
     */
    private Map<String, String> userBehaviorParams = new HashMap();

    public ExtraCompositeDataBean() {
    }

    /**
     * Reads the name, user id, video id and then the map, in the same order writeToParcel uses.
     * readHashMap builds a new HashMap using HashMap's class loader, which is enough for String
     * keys and values.
     */
    private ExtraCompositeDataBean(Parcel in) {
        this.atUserName = in.readString();
        this.atUserId = in.readInt();
        this.atUserVideoId = in.readLong();
        this.userBehaviorParams = in.readHashMap(HashMap.class.getClassLoader());
    }

    public String getAtUserName() {
        return atUserName;
    }

    public void setAtUserName(String atUserName) {
        this.atUserName = atUserName;
    }

    public int getAtUserId() {
        return atUserId;
    }

    public void setAtUserId(int atUserId) {
        this.atUserId = atUserId;
    }

    public long getAtUserVideoId() {
        return atUserVideoId;
    }

    public void setAtUserVideoId(long atUserVideoId) {
        this.atUserVideoId = atUserVideoId;
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes are included in the next
     * parcel write.
     */
    public Map<String, String> getUserBehaviorParams() {
        return userBehaviorParams;
    }

    public void setUserBehaviorParams(Map<String, String> userBehaviorParams) {
        this.userBehaviorParams = userBehaviorParams;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.atUserName);
        dest.writeInt(this.atUserId);
        dest.writeLong(this.atUserVideoId);
        dest.writeMap(this.userBehaviorParams);
    }
}
