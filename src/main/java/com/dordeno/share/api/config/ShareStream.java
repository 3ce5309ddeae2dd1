package com.dordeno.share.api.config;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file to share: its kind and either a content Uri or a file path. A stream made from a path
 * has a null Uri, and the share handlers turn the path into a Uri.
 */
public class ShareStream implements Parcelable {
    private final ShareStreamType type;
    private final String path;
    private final Uri uri;

    public ShareStream(ShareStreamType type, String path) {
        this.type = type;
        this.path = path;
        this.uri = null;
    }

    public ShareStream(ShareStreamType type, Uri uri) {
        this.type = type;
        this.path = null;
        this.uri = uri;
    }

    protected ShareStream(Parcel in) {
        int typeIndex = in.readInt();
        this.type = typeIndex < 0 ? null : ShareStreamType.values()[typeIndex];
        this.path = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
    }

    public static final Parcelable.Creator<ShareStream> CREATOR = new Parcelable.Creator<ShareStream>() {
        @Override
        public ShareStream createFromParcel(Parcel source) {
            return new ShareStream(source);
        }

        @Override
        public ShareStream[] newArray(int size) {
            return new ShareStream[size];
        }
    };
}
