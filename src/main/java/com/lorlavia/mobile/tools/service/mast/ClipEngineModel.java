/*
 * A Parcelable holder of per-clip values: a path, an index, an aspect ratio, X/Y scale, a Z angle,
 * X/Y shift and an L/T/R/B rect. clear() puts every field except aspectRatio back to its declared
 * default. writeToParcel and the private Parcel constructor, reached through CREATOR, carry all
 * twelve fields in the same order.
 */
package com.lorlavia.mobile.tools.service.mast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保存给engine的属性
 */
public class ClipEngineModel implements Parcelable {
    /**
     * Starts as an empty string rather than null, and clear() restores that.
     */
    public String path = ""; //路径
    public int position = 0; // 第N张
    /******* clip 属性 **********/
    public Float aspectRatio = 1.0f;//图片或者片段的比例

    /******* 场景动画属性 ***********/
    public Float mScaleX = 1.0f, mScaleY = 1.0f;
    /**
     * The Float fields are boxed. writeToParcel unboxes each one for writeFloat, so none of them
     * may be null when the object is parceled, or a NullPointerException is thrown.
     */
    public int mAngleZ = 0;
    public Float mShiftX = 0.0F, mShiftY = 0.0F;
    public Float mRectL = 0.0F, mRectT = 0.0F;
    /**
     * With L and T at 0 and R and B at 1, the default rect spans the full unit range on both axes.
     */
    public Float mRectR = 1.0F, mRectB = 1.0F;

    public ClipEngineModel() {

    }

    /**
     * aspectRatio is not reset here. A model holding 1.5 keeps 1.5 after clear(), while scale
     * returns to 1 and shift returns to 0.
     */
    public void clear() {
        this.path = "";
        this.position = 0; // 第N张
        this.mScaleX = 1.0f;
        this.mScaleY = 1.0f;
        this.mAngleZ = 0;
        this.mShiftX = 0.0F;
        this.mShiftY = 0.0F;
        this.mRectL = 0.0F;
        this.mRectT = 0.0F;
        this.mRectR = 1.0F;
        this.mRectB = 1.0F;
    }

    /**
     * Private, so instances come from a Parcel only through CREATOR. The fields are read in the
     * order writeToParcel writes them, with floats and ints interleaved, and both methods must
     * change together.
     */
    private ClipEngineModel(Parcel in) {
        this.path = in.readString();
        this.position = in.readInt();
        this.aspectRatio = in.readFloat();
        this.mScaleX = in.readFloat();
        this.mScaleY = in.readFloat();
        this.mAngleZ = in.readInt();
        this.mShiftX = in.readFloat();
        this.mShiftY = in.readFloat();
        this.mRectL = in.readFloat();
        this.mRectT = in.readFloat();
        this.mRectR = in.readFloat();
        this.mRectB = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.position);
        dest.writeFloat(this.aspectRatio);
        dest.writeFloat(this.mScaleX);
        dest.writeFloat(this.mScaleY);
        dest.writeInt(this.mAngleZ);
        dest.writeFloat(this.mShiftX);
        dest.writeFloat(this.mShiftY);
        dest.writeFloat(this.mRectL);
        dest.writeFloat(this.mRectT);
        dest.writeFloat(this.mRectR);
        dest.writeFloat(this.mRectB);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClipEngineModel> CREATOR = new Creator<ClipEngineModel>() {
        @Override
        public ClipEngineModel createFromParcel(Parcel in) {
            return new ClipEngineModel(in);
        }

        @Override
        public ClipEngineModel[] newArray(int size) {
            return new ClipEngineModel[size];
        }
    };
}
