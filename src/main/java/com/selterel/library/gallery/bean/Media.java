/*
 * Describes one gallery entry, a real file or a synthetic header or placeholder, and orders
 * entries from newest to oldest. setModifiedTime splits a millisecond timestamp into year, month
 * and a within-month seconds value, and compareTo sorts on those three fields in that order.
 * Equality and hashing use only the id. The constructors differ in which fields they fill: only
 * the timestamp constructor derives modifiedOther.
 */
package com.selterel.library.gallery.bean;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import logging.Logger;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class Media extends BaseFile implements Comparable<Media> {
    public int mediaType;
    public long duration;
    public int width;
    public int height;
    public String thumbnailPath;
    public long modified;//文件修改时间戳 修改时间
    /**
     * Seconds within the month (day*86400 + hour*3600 + min*60 + sec), set only by
     * setModifiedTime; the other constructors leave it 0.
     */
    public long modifiedOther;
    public int modifiedYear;//文件修改时间-年
    public int modifiedMonth;//文件修改时间-月
    private boolean isBadFile;//是否是问题文件
    private boolean isHaveFace = true;//是否自带人脸
    private boolean isTaldeDex = true;//是否带衣服

    public Media(int id, String name, String path, int mediaType) {
        super(id, name, path);
        this.mediaType = mediaType;
    }

    public Media(int id, String name, String path, int mediaType, long modified, int modifiedYear, int modifiedMonth) {
        super(id, name, path);
        this.mediaType = mediaType;
        this.modified = modified;
        this.modifiedYear = modifiedYear;
        this.modifiedMonth = modifiedMonth;
    }

    public Media(int id, String name, String path, long duration, int mediaType, int width, int height, long modified) {
        super(id, name, path);
        this.mediaType = mediaType;
        this.width = width;
        this.height = height;
        this.duration = duration;
        setModifiedTime(modified);
    }

    /**
     * Copies the id, name, type and date fields onto a new path. Duration, size, thumbnail,
     * modifiedOther and the flags keep their defaults.
     */
    public Media(Media media, String path) {
        super(media.id, media.name, path);
        this.mediaType = media.mediaType;
        this.modified = media.modified;
        this.modifiedYear = media.modifiedYear;
        this.modifiedMonth = media.modifiedMonth;
    }

    public static long getMediaDuration(Context context, String videoFilePath) throws IOException {
        long durationMs = 0;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(context, Uri.parse(videoFilePath));
        // The duration metadata is in milliseconds and is parsed as a long.
        String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        durationMs = Long.parseLong(time);
        retr.release();
        return durationMs;
    }


    @Override
    public int compareTo(Media another) {
        // A null argument counts as smaller than this instance.
        if (another == null) {
            return 1;
        }
        //从新到老排序
        if (this.modifiedYear < another.modifiedYear) {
            return 1;
        } else if (this.modifiedYear > another.modifiedYear) {
            return -1;
        } else if (this.modifiedMonth < another.modifiedMonth) {
            return 1;
        } else if (this.modifiedMonth > another.modifiedMonth) {
            return -1;
        } else if (this.modifiedOther < another.modifiedOther) {
            return 1;
        } else if (this.modifiedOther > another.modifiedOther) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Only the id is compared, so all header items built with id -1 equal each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Media)) return false;

        BaseFile media = (Media) o;

        return id == media.id;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getModify() {
        return modified;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean isBadFile() {
        return isBadFile;
    }

    public boolean isHaveCloth() {
        return isTaldeDex;
    }

    public boolean isHaveFace() {
        return isHaveFace;
    }

    public void setBadFile(boolean badFile) {
        isBadFile = badFile;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHaveCloth(boolean isHaveCloth) {
        this.isTaldeDex = isHaveCloth;
    }

    public void setHaveFace(boolean haveFace) {
        isHaveFace = haveFace;
    }

    public Media setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setModifiedTime(long modified) {
        this.modified = modified;
        try {
            // The timestamp is formatted in the default time zone, so year and month follow the
            // device's local calendar.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String time = dateFormat.format(new Date(modified));
            String[] arr = time.split("-");
            modifiedYear = Integer.parseInt(arr[0]);
            modifiedMonth = Integer.parseInt(arr[1]);
            // Example: local day 3 at 04:05:06 gives 3*86400 + 4*3600 + 5*60 + 6 = 273906.
            modifiedOther = Integer.parseInt(arr[2]) * 60 * 60 * 24 + Integer.parseInt(arr[3]) * 60 * 60 + Integer.parseInt(arr[4]) * 60 + Integer.parseInt(arr[5]);
        } catch (Exception e) {
            // If parsing fails, modified is already updated but the year, month and modifiedOther
            // fields keep their earlier values.
            Logger.e("Media", "modified: 转化异常");
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public Media setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public String toString() {
        return "Media{" +
                "mediaType=" + mediaType +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
