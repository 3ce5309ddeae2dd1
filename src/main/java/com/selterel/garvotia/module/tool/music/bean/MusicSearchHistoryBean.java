/*
 * Holds a list of strings that can travel through an Android Parcel. writeStringList writes the
 * strings in order, and the Parcel constructor reads them into a new ArrayList. getList returns an
 * empty list in place of null.
 */
package com.selterel.garvotia.module.tool.music.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicSearchHistoryBean implements Parcelable, Serializable {
    private List<String> list;

    /**
     * Keeps the caller's list object, so later changes to it show through this bean.
     */
    public MusicSearchHistoryBean(List<String> list) {
        this.list = new ArrayList<>();
        this.list = list;
    }

    public MusicSearchHistoryBean(Parcel in) {
        list = new ArrayList<>();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Fills the fresh list with the strings in the order writeStringList wrote them.
        in.readStringList(list);
    }

    public static final Creator<MusicSearchHistoryBean> CREATOR = new Creator<MusicSearchHistoryBean>() {
        @Override
        public MusicSearchHistoryBean createFromParcel(Parcel in) {
            return new MusicSearchHistoryBean(in);
        }

        @Override
        public MusicSearchHistoryBean[] newArray(int size) {
            return new MusicSearchHistoryBean[size];
        }
    };

    public List<String> getList() {
        // A null list is replaced by an empty one and stored, so callers never receive null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(list);
    }
}
