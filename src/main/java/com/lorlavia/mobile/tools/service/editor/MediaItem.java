/*
 * A media entry (id, titles, path, duration, date, artist, cover path) that can be sent as a
 * Parcelable, Java-serialized and used as an IMusicLibraryBean. As a library bean it returns
 * itself from getMediaItem, reports that it is not a net bean, and reports that it has been
 * downloaded.
 */
package com.lorlavia.mobile.tools.service.editor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaItem implements Parcelable, IMusicLibraryBean, Serializable {
    /**
     * from and isSelected are public state that writeToParcel does not write. A copy rebuilt from
     * a Parcel therefore always has from 0 and isSelected false, whatever the sender held.
     */
    public int from = 0;
    public String path;
    public String title;
    public String displayTitle;
    public String mediaId;
    public String artist;
    public long duration;
    public long date;
    public String coverPath;
    public boolean isSelected;

    public MediaItem() {
    }

    /**
     * Copies seven fields but not coverPath, from or isSelected, which keep their defaults. A null
     * item gives an empty MediaItem instead of throwing.
     */
    public MediaItem(MediaItem item) {
        if (item == null) {
            return;
        }
        this.mediaId = item.mediaId;
        this.title = item.title;
        this.displayTitle = item.displayTitle;
        this.path = item.path;
        this.duration = item.duration;
        this.date = item.date;
        this.artist = item.artist;
    }

    public MediaItem(Parcel in) {
        // Reads strings and longs in exactly the order writeToParcel writes them, with coverPath
        // last on both sides, so the two methods must change together.
        this.mediaId = in.readString();
        this.title = in.readString();
        this.displayTitle = in.readString();
        this.path = in.readString();
        this.duration = in.readLong();
        this.date = in.readLong();
        this.artist = in.readString();
        this.coverPath = in.readString();
    }

    @Override
    public MediaItem getMediaItem() {
        return this;
    }

    @Override
    public boolean isNetBean() {
        return false;
    }

    @Override
    public boolean hasDownload() {
        return true;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mediaId);
        dest.writeString(this.title);
        dest.writeString(this.displayTitle);
        dest.writeString(this.path);
        dest.writeLong(this.duration);
        dest.writeLong(this.date);
        dest.writeString(this.artist);
        dest.writeString(this.coverPath);
    }
}
