/*
 * Keeps the songs a music search returned as a plain bean with a getter and setter for each field,
 * and no checks or conversion of values. The outer object holds only the list, and each DataBean
 * row holds one song's values as received. Both classes are Serializable, so the whole tree of
 * list and rows can go through Java serialization; a row type that was not Serializable would make
 * writing the tree fail.
 */
package com.dordeno.dorritro.lyric;

import java.io.Serializable;
import java.util.List;

/**
 * Songs found by a music search; duration is in seconds as the server sends it.
 */
public class LyricAudioEntity implements Serializable {

    /**
     * Null until setData is called. No empty list is created, so callers must check for null
     * before looping over it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so a row can be created and serialized on its own; it keeps no reference to an outer
     * LyricAudioEntity.
     */
    public static class DataBean implements Serializable {
        private String album;
        private String audioUrl;
        /**
         * An int field that was never set reads 0. For auid, id, hasCollect, audioType and state,
         * 0 therefore cannot be told apart from a missing value.
         */
        private int auid;
        private String auther;
        private String avatarurl;
        private String coverUrl;
        /**
         * Kept as the text received rather than as a number. A reader that needs a number must
         * parse it and handle null or non-numeric text itself.
         */
        private String duration;
        private int id;
        private String lrc;
        private String name;
        private String nickname;
        private String newflag;
        /**
         * An int rather than a boolean. No value is checked or limited here.
         */
        private int hasCollect;
        private int audioType;
        /**
         * Text like duration, so any numeric use needs parsing by the caller.
         */
        private String size;
        private int state;

        public String getAlbum() {
            return album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getAuid() {
            return auid;
        }

        public void setAuid(int auid) {
            this.auid = auid;
        }

        public String getAuther() {
            return auther;
        }

        public void setAuther(String auther) {
            this.auther = auther;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public void setAvatarurl(String avatarurl) {
            this.avatarurl = avatarurl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLrc() {
            return lrc;
        }

        public void setLrc(String lrc) {
            this.lrc = lrc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNewflag() {
            return newflag;
        }

        public void setNewflag(String newflag) {
            this.newflag = newflag;
        }

        public int getHasCollect() {
            return hasCollect;
        }

        public void setHasCollect(int hasCollect) {
            this.hasCollect = hasCollect;
        }

        public int getAudioType() {
            return audioType;
        }

        public void setAudioType(int audioType) {
            this.audioType = audioType;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
