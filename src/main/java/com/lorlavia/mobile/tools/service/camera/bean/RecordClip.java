/*
 * Describes one recorded clip: its path, start, camera id, speed, real duration, filter values,
 * face stickers, beauty value and a press flag. It passes through a Parcel together with its
 * nested CameraStickerObject items.
 */
package com.lorlavia.mobile.tools.service.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RecordClip implements Parcelable {
    public static final Creator<RecordClip> CREATOR = new Creator<RecordClip>() {
        @Override
        public RecordClip createFromParcel(Parcel source) {
            return new RecordClip(source);
        }

        @Override
        public RecordClip[] newArray(int size) {
            return new RecordClip[size];
        }
    };
    public int start;
    public int realDuration;
    public int cameraId;
    public String path;
    public float speed = 1.0F;
    public ArrayList<Long> filters = new ArrayList();
    public ArrayList<CameraStickerObject> faceStickers = new ArrayList();
    public long beauty = 0;
    public boolean isPress;

    public RecordClip() {
    }

    /**
     * realDuration is left at 0 here, so getDuration returns 0 until it is set.
     */
    public RecordClip(String path, int start, int cameraId, float speed) {
        this.path = path;
        this.start = start;
        this.cameraId = cameraId;
        this.speed = speed;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Filters are read into a fresh
     * list, and the sticker list is rebuilt with CameraStickerObject.CREATOR.
     */
    public RecordClip(Parcel in) {
        this.start = in.readInt();
        this.realDuration = in.readInt();
        this.cameraId = in.readInt();
        this.path = in.readString();
        this.speed = in.readFloat();
        this.filters = new ArrayList();
        in.readList(filters, Long.class.getClassLoader());
        this.faceStickers = in.createTypedArrayList(CameraStickerObject.CREATOR);
        this.beauty = in.readLong();
        this.isPress = in.readByte() != 0;
    }

    public int getRealDuration() {
        return realDuration;
    }

    /**
     * Scales the real duration by speed and truncates toward zero. For example, 3000 at speed 0.5
     * gives 1500, 3000 at 2.0 gives 6000, and 1001 at 0.5 gives 500.
     */
    public int getDuration() {
        return (int) ((float) realDuration * speed);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.start);
        dest.writeInt(this.realDuration);
        dest.writeInt(this.cameraId);
        dest.writeString(this.path);
        dest.writeFloat(this.speed);
        dest.writeList(this.filters);
        dest.writeTypedList(this.faceStickers);
        dest.writeLong(this.beauty);
        // isPress is stored as a single byte and read back as true when non-zero.
        dest.writeByte((byte) (this.isPress ? 1 : 0));
    }
}
