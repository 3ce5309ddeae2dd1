/*
 * Plain data holder with one getter and setter per field and no logic, so values read back as set
 * and unset fields are null or 0.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * A song the user picked and downloaded, kept at the top of the music list: its file, lyric
 * file, cover, length (ms) and when it was added.
 */
public class TopMusic {

    /**
     * Reads 0 until setId is called.
     */
    private long id;
    private String title;
    private String artist;
    private String path;
    /**
     * Independent of path: either can be null without the other.
     */
    private String lrcPath;
    private String coverUrl;
    /**
     * A long count in the unit given above; for example, a 3 min 30 s song is 210000.
     */
    private long duration;
    /**
     * Nothing here fills this in, so it reads 0 unless the caller sets it.
     */
    private long date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLrcPath() {
        return lrcPath;
    }

    public void setLrcPath(String lrcPath) {
        this.lrcPath = lrcPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
