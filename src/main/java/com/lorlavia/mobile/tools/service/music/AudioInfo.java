/*
 * A Serializable record of one audio entry: ids, URLs, name, type, author, lyric text, a collect
 * flag and a nickname. Only hasCollect, auid and nickname have setters in this class; the other
 * fields have getters only. getAudioTypeBehavior turns audioType into one of two labels.
 */
package com.lorlavia.mobile.tools.service.music;

import java.io.Serializable;

public class AudioInfo implements Serializable {

    private long audioId;
    private String audioUrl;
    private String coverUrl;
    private String name;
    /**
     * getAudioTypeBehavior reads this value: 1 is treated as user music and any other value as
     * online music.
     */
    private int audioType;
    private long authorId;
    private String author;
    private String lrc;
    private int hasCollect;
    private String auid;
    private String nickname;

    public long getAudioId() {
        return audioId;
    }

    public int getAudioType() {
        return audioType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getLrc() {
        return lrc;
    }

    public long getAuthorId() {
        return authorId;
    }

    public int getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(int hasCollect) {
        this.hasCollect = hasCollect;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getAuid() {
        return auid;
    }

    @Override
    public String toString() {
        // Includes all eleven fields, including the whole lrc string, so the output can be long.
        return "AudioInfo{" +
                "audioId=" + audioId +
                ", audioUrl='" + audioUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", name='" + name + '\'' +
                ", authorId=" + authorId +
                ", author='" + author + '\'' +
                ", audioType=" + audioType +
                ", lrc='" + lrc + '\'' +
                ", hasCollect=" + hasCollect +
                ", auid='" + auid + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }

    /**
     * Only the value 1 gives "user_music". Every other value gives "online_music": 0, 2 or -1, and
     * the 0 of a record whose audioType was never assigned.
     */
    public String getAudioTypeBehavior() {
        if (audioType == 1) {
            return "user_music";
        }
        return "online_music";
    }

    /**
     * Writes the nickname field. It pairs with getNickName and is the only way in this class to
     * set that field.
     */
    public void setNickName(String mNickName) {
        this.nickname = mNickName;
    }

    public String getNickName() {
        return nickname;
    }
}
