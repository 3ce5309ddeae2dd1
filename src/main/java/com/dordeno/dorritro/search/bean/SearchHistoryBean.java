/*
 * Holds recent search keywords as an ordered list of strings. It can be parcelled and also
 * implements Serializable. SearchActivity stores it and loads it through PreferenceUtils.putObject
 * and getObject.
 */
package com.dordeno.dorritro.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryBean implements Parcelable, Serializable {

    public static final Parcelable.Creator<SearchHistoryBean> CREATOR = new Parcelable.Creator<SearchHistoryBean>() {
        @Override
        public SearchHistoryBean createFromParcel(Parcel source) {
            return new SearchHistoryBean(source);
        }

        @Override
        public SearchHistoryBean[] newArray(int size) {
            return new SearchHistoryBean[size];
        }
    };
    private List<String> list = new ArrayList<>();

    /**
     * A null list, which setList or the list constructor can leave behind, is replaced by an empty
     * ArrayList that is kept in the field. Callers can therefore use size, add and remove without
     * a null check.
     */
    public List<String> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public SearchHistoryBean(List<String> list) {
        this.list = list;
    }

    public SearchHistoryBean(Parcel in) {
        // Fills the list created by the field initializer. That initializer runs before this
        // constructor body, so the list is not null here.
        in.readStringList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.list);
    }
}
