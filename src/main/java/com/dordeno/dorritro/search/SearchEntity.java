/*
 * Carries the parameters of one search. SearchActivity puts it in a Bundle under SEARCH_ENTITY for
 * the result view. As a Parcelable, it writes its fields in a fixed order and reads them back in
 * that same order. The video list entity travels inside the parcel as a Serializable.
 */
package com.dordeno.dorritro.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterel.garvotia.module.service.search.SearchMultiEntity;

public class SearchEntity implements Parcelable {

    /**
     * The Bundle key under which doSearch stores this entity.
     */
    public static final String SEARCH_ENTITY = "searchEntity";

    public static final Creator<SearchEntity> CREATOR = new Creator<SearchEntity>() {
        @Override
        public SearchEntity createFromParcel(Parcel in) {
            return new SearchEntity(in);
        }

        @Override
        public SearchEntity[] newArray(int size) {
            return new SearchEntity[size];
        }
    };


    public String keyword;
    public String pageindex;
    public String type;
    /**
     * Defaults of 0 and 1 stay in place unless a caller or readFromParcel sets them.
     */
    public int istemplateGroup = 0;
    public int istheme = 1;
    public boolean fromTrending = false;
    public SearchMultiEntity defaultVideoListEntity;

    public SearchEntity() {
    }

    public SearchEntity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, two ints, one byte, then
     * one Serializable. Changing the order on either side shifts every later field.
     */
    public void readFromParcel(Parcel in){
        keyword = in.readString();
        pageindex = in.readString();
        type = in.readString();
        istemplateGroup = in.readInt();
        istheme = in.readInt();
        // The boolean travels as a byte, and any nonzero value reads as true.
        fromTrending = in.readByte() != 0;
        // The cast holds only if the written object was a SearchMultiEntity or null.
        defaultVideoListEntity = (SearchMultiEntity) in.readSerializable();
    }

    public void setDefaultVideoListEntity(SearchMultiEntity defaultVideoListEntity) {
        this.defaultVideoListEntity = defaultVideoListEntity;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(pageindex);
        dest.writeString(type);
        dest.writeInt(istemplateGroup);
        dest.writeInt(istheme);
        // Written as 1 for true and 0 for false, which matches the nonzero test in readFromParcel.
        dest.writeByte((byte) (fromTrending ? 1 : 0));
        dest.writeSerializable(defaultVideoListEntity);
    }
}
