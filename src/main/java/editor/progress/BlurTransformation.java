/*
 * Glide bitmap transformation that shrinks the incoming bitmap to half the requested size and
 * blurs it with a RenderScript intrinsic blur at radius 10. transform passes the context kept at
 * construction to blurBitmap. blurBitmap scales the image, makes a second bitmap to write into,
 * and runs the blur into it. It then releases the RenderScript objects before returning that
 * bitmap.
 */
package editor.progress;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * @Description 用于Glide的缩放模糊处理
 */
public class BlurTransformation extends BitmapTransformation {
    private Context context;

    public BlurTransformation(Context context) {
        this.context = context;
    }

    // 不写入额外的缓存 key
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = toTransform;
        // The result is half the target size, and the cast truncates, so 400 by 301 gives 200 by
        // 150; the bitmap pool is not used.
        return blurBitmap(context, bitmap, 10f, (int) (outWidth * 0.5), (int) (outHeight * 0.5));
    }

    /**
     * Android 图像模糊处理
     *
     * @param image         将要模糊化的图像
     * @param blurRadius    模糊的程度 (  0f < blurRadius <= 25f )
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap image, float blurRadius, int outWidth, int outHeight) {
        // Scaling comes before the blur, with filtering off, so the blur works on the smaller
        // bitmap.
        image = Bitmap.createScaledBitmap(image, outWidth, outHeight, false);
        // 再模糊
        Bitmap mOutBitmap = Bitmap.createBitmap(image);
        // 初始化RenderScript
        RenderScript mRenderScript = RenderScript.create(context);
        // 设置模糊效果
        ScriptIntrinsicBlur mBlurScript = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript));
        Allocation mBlurInput = Allocation.createFromBitmap(mRenderScript, image);
        Allocation mBlurOutput = Allocation.createFromBitmap(mRenderScript, mOutBitmap);
        // setRadius is called only from API 17 upward, the level this method targets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mBlurScript.setRadius(blurRadius);
        }
        mBlurScript.setInput(mBlurInput);
        mBlurScript.forEach(mBlurOutput);
        mBlurOutput.copyTo(mOutBitmap);
        // The two allocations, the script and the RenderScript context are destroyed after copyTo,
        // once the result is already in mOutBitmap.
        mBlurInput.destroy();
        mBlurOutput.destroy();
        mBlurScript.destroy();
        mRenderScript.destroy();
        return mOutBitmap;
    }
}
