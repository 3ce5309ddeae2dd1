/*
 * Serializable model of a music list response that can arrive in two shapes: the count and track
 * list either at the top level or wrapped inside data, plus a generic object payload and a result
 * flag. DataBean maps the JSON names allcount and audiolist onto its X-suffixed fields through
 * Gson, and AudiolistBean describes one track. A track's lyric file name and download file name
 * are both built from its audio id.
 */
package com.dordeno.dorritro.lyric;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @brief 配乐列表信息
 */
public class LyricInfoEntity<T> implements Serializable {

    /**
     * Holds the wrapped form, while the top-level allcount and audiolist hold the flat form;
     * nothing copies one into the other, so callers read whichever one the response filled.
     */
    private DataBean data;
    /**
     * Generic payload whose concrete type comes from the caller's type argument; nothing here sets
     * or checks it.
     */
    private T object;

    private int allcount;
    private boolean result;
    private List<AudiolistBean> audiolist;

    public int getAllcount() {
        return allcount;
    }

    public List<AudiolistBean> getAudiolist() {
        return audiolist;
    }

    public DataBean getData() {
        return data;
    }

    public T getObject() {
        return object;
    }

    public boolean isResult() {
        return result;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public void setAudiolist(List<AudiolistBean> audiolist) {
        this.audiolist = audiolist;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class DataBean implements Serializable {

        /**
         * The annotations map the JSON keys allcount and audiolist onto these X-suffixed fields,
         * so their accessors are getAllcountX and getAudiolistX.
         */
        @SerializedName("allcount")
        private int allcountX;
        @SerializedName("audiolist")
        private List<AudiolistBean> audiolistX;

        public int getAllcountX() {
            return allcountX;
        }

        public List<AudiolistBean> getAudiolistX() {
            return audiolistX;
        }

        public void setAllcountX(int allcountX) {
            this.allcountX = allcountX;
        }

        public void setAudiolistX(List<AudiolistBean> audiolistX) {
            this.audiolistX = audiolistX;
        }
    }

    public static class AudiolistBean implements Serializable {

        private String album;
        /**
         * value is the name Gson writes and reads; alternate lets the camel-case key audioId fill
         * the same field when reading. The next three annotated fields follow the same rule.
         */
        @SerializedName(value = "audioid", alternate = "audioId")
        private String audioid;
        @SerializedName(value = "audiourl", alternate = "audioUrl")
        private String audiourl;
        @SerializedName(value = "auther", alternate = "author")
        private String auther;
        @SerializedName(value = "coverurl", alternate = "coverUrl")
        private String coverurl;
        private String duration;
        private String lrc;
        private String name;
        private String newflag;
        private String nickname;
        private String avatarurl;
        /**
         * Stored as an int flag; hasCollect() treats exactly 1 as collected and any other value,
         * including the default 0, as not.
         */
        private int hasCollect;
        private int auid;
        /**
         * Starts at 2 rather than 0 and stays 2 unless set explicitly or supplied by the parsed
         * data.
         */
        private int audioType = 2;

        public int getAudioType() {
            return audioType;
        }

        public void setAudioType(int audioType) {
            this.audioType = audioType;
        }

        public String getAlbum() {
            return album;
        }

        public String getAudioid() {
            return audioid;
        }

        public String getAudiourl() {
            return audiourl;
        }

        public String getAuther() {
            return auther;
        }

        public String getCoverurl() {
            return coverurl;
        }

        public String getDuration() {
            return duration;
        }

        public String getLrc() {
            return lrc;
        }

        public String getName() {
            return name;
        }

        public String getNewflag() {
            return newflag;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public void setAudioid(String audioid) {
            this.audioid = audioid;
        }

        public void setAudiourl(String audiourl) {
            this.audiourl = audiourl;
        }

        public void setAuther(String auther) {
            this.auther = auther;
        }

        public void setCoverurl(String coverurl) {
            this.coverurl = coverurl;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setLrc(String lrc) {
            this.lrc = lrc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewflag(String newflag) {
            this.newflag = newflag;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatarurl(String avatarurl) {
            this.avatarurl = avatarurl;
        }

        public int getHasCollect() {
            return hasCollect;
        }

        public void setHasCollect(int hasCollect) {
            this.hasCollect = hasCollect;
        }

        public int getAuid() {
            return auid;
        }

        public void setAuid(int auid) {
            this.auid = auid;
        }

        /**
         * The audio id plus .lrc, so id 123 gives 123.lrc; a null id gives null.lrc.
         */
        public String getLiyrcName(){
            return getAudioid() + ".lrc";
        }

        public boolean hasCollect() {
            return hasCollect == 1;
        }

        public String getDownloadName() {
            String cover = getAudioid();
            String audiourl = getAudiourl();
            // The suffix starts at the last dot of the URL and keeps the dot, so id 123 with a URL
            // ending in song.mp3 gives 123.mp3. The URL must be non-null and contain a dot, or
            // this line throws.
            String suffix = audiourl.substring(audiourl.lastIndexOf("."));
            return cover + suffix;
        }
    }
}
