/*
 * Plain data holder with a getter and setter per field and no checks, so each value reads back as
 * set; unset strings are null and unset numbers are 0.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * A song of the user's own music list: who made it, its cover, where it is on the server and
 * on the phone, and its audio type.
 */
public class UserMusic {

    private long id;
    private String name;
    private String author;
    /**
     * The numeric authorId and the display name author are separate fields that nothing keeps in
     * step.
     */
    private long authorId;
    private String coverUrl;
    /**
     * localPath and remotePath are independent strings, so either may be null; whether a song is
     * on the phone depends only on localPath being set.
     */
    private String localPath;
    private String remotePath;
    /**
     * Reads 0 when unset; the meanings of the values are not defined in this class.
     */
    private int audioType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }
}
