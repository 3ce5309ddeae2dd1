/*
 * Holds the chosen music segment and its lyric file, and passes them between components as a
 * Parcelable. The fields are filled through the four-argument constructor or set directly,
 * writeToParcel flattens them, and CREATOR rebuilds an object through the Parcel constructor.
 */
package com.lorlavia.mobile.tools.service.tool.music;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The music picked for a template: the file, where in it to start and how long to play (ms), and
 * its lyric file.
 */
public class MusicOutParams implements Parcelable {

    public int mMusicStartPos;
    public int mMusicLength;
    public String mMusicFilePath;
    public String lyricPath;

    public MusicOutParams() {
    }

    public MusicOutParams(int musicStartPos, int musicLength, String musicFilePath, String lyricPath) {
        this.mMusicStartPos = musicStartPos;
        this.mMusicLength = musicLength;
        this.mMusicFilePath = musicFilePath;
        this.lyricPath = lyricPath;
    }

    /**
     * Reads two ints, then two strings, mirroring writeToParcel. If the order or types differ,
     * every later value is misread, for example mMusicFilePath's bytes would be read as an int.
     */
    protected MusicOutParams(Parcel in) {
        mMusicStartPos = in.readInt();
        mMusicLength = in.readInt();
        mMusicFilePath = in.readString();
        lyricPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMusicStartPos);
        dest.writeInt(mMusicLength);
        dest.writeString(mMusicFilePath);
        dest.writeString(lyricPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicOutParams> CREATOR = new Creator<MusicOutParams>() {
        @Override
        public MusicOutParams createFromParcel(Parcel in) {
            return new MusicOutParams(in);
        }

        @Override
        public MusicOutParams[] newArray(int size) {
            // Gives Parcel a typed array of null slots to fill when an array of these is
            // unparceled.
            return new MusicOutParams[size];
        }
    };
}
