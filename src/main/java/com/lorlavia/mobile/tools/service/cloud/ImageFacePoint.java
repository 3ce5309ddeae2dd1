/*
 * A Parcelable record of one point in an image: the image path, a center given as centerX/centerY,
 * a second center pair held in the fields named as percentages, and two int indexes, position and
 * galleryPos. Callers fill it through the setters. writeToParcel flattens the seven fields in a
 * fixed order, and CREATOR rebuilds an instance through the Parcel constructor, which reads them
 * back in that same order.
 */
package com.lorlavia.mobile.tools.service.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageFacePoint implements Parcelable {
    private String imagePath;
    private int centerX;
    private int centerY;
    private int centerXPercent;
    private int centerYPercent;
    private int position;
    private int galleryPos;

    /**
     * Leaves every int at 0 and imagePath null. Such an instance can still be parceled, because
     * Parcel.writeString accepts null and readString then returns null.
     */
    public ImageFacePoint() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterXPercent() {
        return centerXPercent;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getCenterYPercent() {
        return centerYPercent;
    }

    public int getGalleryPos() {
        return galleryPos;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getPosition() {
        return position;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterXPercent(int centerXPercent) {
        this.centerXPercent = centerXPercent;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setCenterYPercent(int centerYPercent) {
        this.centerYPercent = centerYPercent;
    }

    public void setGalleryPos(int galleryPos) {
        this.galleryPos = galleryPos;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is imagePath, centerX, centerY, centerXPercent, centerYPercent,
        // position, galleryPos. It must match the reads in the Parcel constructor exactly. Adding,
        // removing or swapping a field on only one side shifts every later value into the wrong
        // field.
        parcel.writeString(this.imagePath);
        parcel.writeInt(this.centerX);
        parcel.writeInt(this.centerY);
        parcel.writeInt(this.centerXPercent);
        parcel.writeInt(this.centerYPercent);
        parcel.writeInt(this.position);
        parcel.writeInt(this.galleryPos);
    }

    /**
     * Android finds this public static final field by the name CREATOR when it unparcels an
     * ImageFacePoint, so its name and modifiers must stay as they are.
     */
    public static final Creator<ImageFacePoint> CREATOR = new Creator<ImageFacePoint>() {
        @Override
        public ImageFacePoint createFromParcel(Parcel parcel) {
            return new ImageFacePoint(parcel);
        }

        @Override
        public ImageFacePoint[] newArray(int size) {
            return new ImageFacePoint[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them, so both methods must change
     * together.
     */
    public ImageFacePoint(Parcel parcel) {
        this.imagePath = parcel.readString();
        this.centerX = parcel.readInt();
        this.centerY = parcel.readInt();
        this.centerXPercent = parcel.readInt();
        this.centerYPercent = parcel.readInt();
        this.position = parcel.readInt();
        this.galleryPos = parcel.readInt();
    }
}
