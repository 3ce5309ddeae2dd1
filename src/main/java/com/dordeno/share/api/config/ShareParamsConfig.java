/*
 * Holds the parameters of one share request as a mutable object whose setters return this, so a
 * caller can chain them and pass the result to a share call or across components as a Parcelable.
 * The stream list starts empty and only grows through addStream and addStreams until a parcel read
 * replaces it. writeToParcel, the Parcel constructor and readFromParcel must handle the eight
 * fields in one identical order, so changing one means changing all three.
 */
package com.dordeno.share.api.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShareParamsConfig implements Parcelable {
    private List<ShareStream> mStreams = new ArrayList<>();
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;
    /**
     * Stays -1 until setmShareSnsType is called.
     */
    private int mShareSnsType = -1;
    /**
     * Defaults to true when no setter is called.
     */
    private boolean isDirectlyShare = true;

    private String targetNum;
    private String shareContentRemoteConfig;

    public ShareParamsConfig setmShareContent(String shareContent) {
        this.mShareContent = shareContent;
        return this;
    }

    public ShareParamsConfig setmShareTitle(String mShareTitle) {
        this.mShareTitle = mShareTitle;
        return this;
    }

    public ShareParamsConfig setmShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
        return this;
    }

    public ShareParamsConfig setmShareSnsType(int snsType) {
        this.mShareSnsType = snsType;
        return this;
    }

    public ShareParamsConfig setDirectlyShare(boolean isDirect) {
        this.isDirectlyShare = isDirect;
        return this;
    }

    public ShareParamsConfig setTargetNum(String phoneNum) {
        this.targetNum = phoneNum;
        return this;
    }

    public ShareParamsConfig setShareContentRemoteConfig(String remoteConfigKey) {
        this.shareContentRemoteConfig = remoteConfigKey;
        return this;
    }


    public String getmShareContent() {
        return mShareContent;
    }

    public String getmShareTitle() {
        return mShareTitle;
    }

    public String getmShareUrl() {
        return mShareUrl;
    }

    public int getmShareSnsType() {
        return mShareSnsType;
    }

    public boolean isDirectlyShare() {
        return isDirectlyShare;
    }

    public String getTargetNum() {
        return targetNum;
    }

    public String getShareContentRemoteConfig() {
        return shareContentRemoteConfig;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this config.
     */
    public List<ShareStream> getStreams() {
        return mStreams;
    }

    public ShareParamsConfig addStream(ShareStream streamConfig) {
        mStreams.add(streamConfig);
        return this;
    }

    /**
     * Appends every element in the given order; duplicates are kept.
     */
    public ShareParamsConfig addStreams(List<ShareStream> streamConfigs) {
        mStreams.addAll(streamConfigs);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, not by name: an int, three strings, the list, two
        // strings, then a byte; the reading code must pull them back in exactly this order.
        dest.writeInt(this.mShareSnsType);
        dest.writeString(this.mShareTitle);
        dest.writeString(this.mShareContent);
        dest.writeString(this.mShareUrl);
        // Parcel writes each list element by its own runtime type, so every element must be a type
        // Parcel can write.
        dest.writeList(this.mStreams);
        dest.writeString(this.targetNum);
        dest.writeString(this.shareContentRemoteConfig);
        // Parcel is written a boolean as one byte here: true becomes 1, false becomes 0, and the
        // reading side treats any nonzero byte as true.
        dest.writeByte(this.isDirectlyShare ? (byte) 1 : (byte) 0);
    }

    /**
     * Overwrites every field in place, so values set earlier on this object, including streams
     * already added, are lost.
     */
    public void readFromParcel(Parcel source) {
        this.mShareSnsType = source.readInt();
        this.mShareTitle = source.readString();
        this.mShareContent = source.readString();
        this.mShareUrl = source.readString();
        this.mStreams = new ArrayList<ShareStream>();
        // Passes ShareStream's class loader so Parcel can rebuild list elements of that type.
        source.readList(this.mStreams, ShareStream.class.getClassLoader());
        this.targetNum = source.readString();
        this.shareContentRemoteConfig = source.readString();
        this.isDirectlyShare = source.readByte() != 0;
    }

    public ShareParamsConfig() {
    }

    /**
     * Reads the same sequence as readFromParcel; CREATOR uses this constructor to build instances
     * from a parcel.
     */
    public ShareParamsConfig(Parcel in) {
        this.mShareSnsType = in.readInt();
        this.mShareTitle = in.readString();
        this.mShareContent = in.readString();
        this.mShareUrl = in.readString();
        this.mStreams = new ArrayList<ShareStream>();
        in.readList(this.mStreams, ShareStream.class.getClassLoader());
        this.targetNum = in.readString();
        this.shareContentRemoteConfig = in.readString();
        this.isDirectlyShare = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShareParamsConfig> CREATOR = new Parcelable.Creator<ShareParamsConfig>() {
        @Override
        public ShareParamsConfig createFromParcel(Parcel source) {
            return new ShareParamsConfig(source);
        }

        @Override
        public ShareParamsConfig[] newArray(int size) {
            return new ShareParamsConfig[size];
        }
    };
}
