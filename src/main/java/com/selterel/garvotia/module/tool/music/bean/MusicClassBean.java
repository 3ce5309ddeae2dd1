/*
 * Holds a music category response: a result flag, plus a wrapper with a count and a list of
 * ClassBean entries. Each entry describes one category with string and integer attributes and a
 * local selection flag. The outer types are only Serializable. ClassBean is Serializable, so it
 * fits in that object graph, and also Parcelable, so a single category can be passed on its own.
 * Its sixteen fields are parceled in a fixed order that the Parcel constructor reads back
 * identically.
 */
package com.selterel.garvotia.module.tool.music.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐分类列表
 */
public class MusicClassBean implements Serializable {

    /**
     * Category payload; null until setData is called.
     */
    private ClassListBean data;
    /**
     * Defaults to false until set.
     */
    private boolean result;
    /**
     * A fixed serial version keeps serialized instances readable after compatible class changes;
     * altering it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4176417070999924356L;


    public ClassListBean getData() {
        return data;
    }

    public void setData(ClassListBean data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class ClassListBean implements Serializable {

        /**
         * Stored as given; nothing here keeps it equal to the size of data.
         */
        private int count;
        /**
         * Null until set, so callers must handle a missing list.
         */
        private List<ClassBean> data;
        /**
         * Own serial version, independent of the outer class's value.
         */
        private static final long serialVersionUID = 6497235648077383642L;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ClassBean> getData() {
            return data;
        }

        public void setData(List<ClassBean> data) {
            this.data = data;
        }

        public static class ClassBean implements Parcelable, Serializable {

            /**
             * String fields are null and int fields are 0 until their setters run.
             */
            private String audioClassCode;
            private int audioTypeModel;
            private String channel;
            private String className;
            private int copyrightFlag;
            private String countryCode;
            private String coverUrl;
            private String extend;
            private String lang;
            private String modelCode;
            private int orderNo;
            private int platform;
            private int productId;
            private int state;
            /**
             * Kept as a String and never parsed, so any value passes through unchanged.
             */
            private String isRecommend;
            /**
             * Selection flag that is parceled like the other fields, so a selection survives
             * passing the bean through a Parcel.
             */
            private boolean isSelected;


            public String getAudioClassCode() {
                return audioClassCode;
            }

            public void setAudioClassCode(String audioClassCode) {
                this.audioClassCode = audioClassCode;
            }

            public int getAudioTypeModel() {
                return audioTypeModel;
            }

            public void setAudioTypeModel(int audioTypeModel) {
                this.audioTypeModel = audioTypeModel;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public int getCopyrightFlag() {
                return copyrightFlag;
            }

            public void setCopyrightFlag(int copyrightFlag) {
                this.copyrightFlag = copyrightFlag;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public void setCountryCode(String countryCode) {
                this.countryCode = countryCode;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getExtend() {
                return extend;
            }

            public void setExtend(String extend) {
                this.extend = extend;
            }

            public String getLang() {
                return lang;
            }

            public void setLang(String lang) {
                this.lang = lang;
            }

            public String getModelCode() {
                return modelCode;
            }

            public void setModelCode(String modelCode) {
                this.modelCode = modelCode;
            }

            public int getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(int orderNo) {
                this.orderNo = orderNo;
            }

            public int getPlatform() {
                return platform;
            }

            public void setPlatform(int platform) {
                this.platform = platform;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public boolean getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean selected) {
                isSelected = selected;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.audioClassCode);
                dest.writeInt(this.audioTypeModel);
                dest.writeString(this.channel);
                dest.writeString(this.className);
                dest.writeInt(this.copyrightFlag);
                dest.writeString(this.countryCode);
                dest.writeString(this.coverUrl);
                dest.writeString(this.extend);
                dest.writeString(this.lang);
                dest.writeString(this.modelCode);
                dest.writeInt(this.orderNo);
                dest.writeInt(this.platform);
                dest.writeInt(this.productId);
                dest.writeInt(this.state);
                dest.writeString(this.isRecommend);
                // The boolean is boxed and written as a Serializable Boolean, which the
                // constructor reads back with readSerializable.
                dest.writeSerializable(this.isSelected);

            }

            /**
             * Lets code build a category and fill it through setters.
             */
            public ClassBean() {
            }

            /**
             * Reads in writeToParcel's order; for example, className is read fourth because it is
             * the fourth value written, after audioClassCode, audioTypeModel and channel.
             */
            public ClassBean(Parcel in) {
                this.audioClassCode = in.readString();
                this.audioTypeModel = in.readInt();
                this.channel = in.readString();
                this.className = in.readString();
                this.copyrightFlag = in.readInt();
                this.countryCode = in.readString();
                this.coverUrl = in.readString();
                this.extend = in.readString();
                this.lang = in.readString();
                this.modelCode = in.readString();
                this.orderNo = in.readInt();
                this.platform = in.readInt();
                this.productId = in.readInt();
                this.state = in.readInt();
                this.isRecommend = in.readString();
                // writeToParcel always writes a non-null Boolean here, so the cast and automatic
                // unboxing match what was written.
                this.isSelected = (Boolean) in.readSerializable();

            }

            /**
             * Android uses this to recreate ClassBean instances from a Parcel; newArray only
             * allocates an empty array of the given size.
             */
            public static final Parcelable.Creator<ClassBean> CREATOR = new Parcelable.Creator<ClassBean>() {
                @Override
                public ClassBean createFromParcel(Parcel source) {
                    return new ClassBean(source);
                }

                @Override
                public ClassBean[] newArray(int size) {
                    return new ClassBean[size];
                }
            };
        }
    }
}
