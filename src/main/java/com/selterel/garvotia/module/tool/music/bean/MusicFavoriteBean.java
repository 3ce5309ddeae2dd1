/*
 * Holds a list of AudioBean objects that can travel through an Android Parcel. writeList parcels
 * each element, and the Parcel constructor reads them back into a new ArrayList using AudioBean's
 * class loader. getList returns an empty list in place of null.
 */
package com.selterel.garvotia.module.tool.music.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicFavoriteBean implements Parcelable, Serializable {
    private List<AudioBean> list;

    /**
     * Keeps the caller's list object, so later changes to it show through this bean.
     */
    public MusicFavoriteBean(List<AudioBean> list) {
        this.list = new ArrayList<>();
        this.list = list;
    }

    public MusicFavoriteBean(Parcel in) {
        list = new ArrayList<>();
        if (list == null) {
            list = new ArrayList<>();
        }
        // The class loader lets the Parcel find AudioBean's CREATOR for each element.
        in.readList(list, AudioBean.class.getClassLoader());
    }

    public static final Creator<MusicFavoriteBean> CREATOR = new Creator<MusicFavoriteBean>() {
        @Override
        public MusicFavoriteBean createFromParcel(Parcel in) {
            return new MusicFavoriteBean(in);
        }

        @Override
        public MusicFavoriteBean[] newArray(int size) {
            return new MusicFavoriteBean[size];
        }
    };

    public List<AudioBean> getList() {
        // A null list is replaced by an empty one and stored, so callers never receive null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<AudioBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(list);
    }
}
