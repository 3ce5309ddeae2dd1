/*
 * Renders a frame of a storyboard's data clip into an Android Bitmap and writes bitmaps to disk.
 * captureStoryboardFrame rounds the requested size to multiples of 4 and divides it down to at
 * most 640*640 pixels. It then scales the size to fit 720×1280, keeping its ratio. renderBitmap
 * creates the clip's thumbnail manager at a size from startThumbnailManager, draws into a QBitmap,
 * converts it to a Bitmap and destroys the manager. Failures along the way give null rather than
 * an exception, and saveBitmap picks PNG or JPEG from the file extension.
 */
package app.composite.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.storyboard.QStoryboard;
import logging.Logger;
import xiaoying.utils.QAndroidBitmapFactory;
import xiaoying.utils.QBitmap;
import xiaoying.utils.QBitmapFactory;
import xiaoying.utils.QColorSpace;

public class ImageExportUtil {

    private static final String TAG = "CompositeExportImageUtil";
    /**
     * 409600 pixels; limitPixelSize divides both sides until their product fits within this.
     */
    private static final int MAX_PIXELS = 640 * 640;
    /**
     * Returned by fitSize when any side is zero.
     */
    public static final _LocalSize DEFAULT_SIZE = new _LocalSize(640, 480);

    /**
     * Example: 1000×1000 stays 1000×1000 after rounding, limitPixelSize divides it by 2 to
     * 500×500, and fitSize makes it 720×720. Any throwable, including one from a null storyboard,
     * gives null.
     */
    public static Bitmap captureStoryboardFrame(QStoryboard storyboard, int outWidth, int outHeight) {
        Bitmap bmp = null;
        try {
            QClip dataClip = storyboard.getDataClip();
            outWidth = roundTo4multiple(outWidth);
            outHeight = roundTo4multiple(outHeight);

            _LocalSize size = limitPixelSize(outWidth, outHeight);

            outWidth = size.width;
            outHeight = size.height;

            _LocalSize scaled = new _LocalSize(720, 1280);
            // For positive sizes limitPixelSize gives at most 409600 pixels, which is under
            // 720*1280 = 921600, so this branch rescales the frame to fit 720×1280.
            if (outWidth * outHeight < scaled.width * scaled.height) {
                _LocalSize in = new _LocalSize(outWidth, outHeight);
                _LocalSize out = fitSize(in, scaled);
                outWidth = out.width;
                outHeight = out.height;
            }

            bmp = renderBitmap(dataClip, 0, outWidth, outHeight, false, true, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Rounds to the nearest multiple of 4, with halves going up: 5 gives 4 and 6 gives 8.
     */
    private static int roundTo4multiple(int size) {
        int roundVal = 4;
        return ((size + roundVal / 2) / roundVal) * roundVal;
    }

    /**
     * Returns 2 for a null clip, a non-positive size or a missing type, and otherwise the
     * manager's code. Still images (type 2) use the covering size from fitRect, capped by the
     * clip's own size; other clips use their own size. Example: a 1920×1080 still image at 640×640
     * gives 1137×640, which rounds to 1136×640.
     */
    private static int startThumbnailManager(QClip clip, int reqWidth, int reqHeight, int flag,
            boolean isGetVideoOriginalSize, boolean isFastMode) {
        if (clip == null || reqWidth <= 0 || reqHeight <= 0) {
            return 2;
        }

        Integer clipType = (Integer) clip.getProperty(12289);
        if (clipType == null) {
            return 2;
        }
        boolean isStillImage = 2 == clipType;

        QVideoInfo info = (QVideoInfo) clip.getProperty(12291);
        Rect rclip = new Rect(0, 0, info.get(3), info.get(4));
        Rect rout = new Rect(0, 0, reqWidth, reqHeight);
        Rect r = fitRect(rclip, rout);

        int requestWidth = isStillImage ? Math.min(rclip.width(), r.width()) : info.get(3);
        int requestHeight = isStillImage ? Math.min(rclip.height(), r.height()) : info.get(4);

        requestWidth = roundTo4multiple(requestWidth);
        requestHeight = roundTo4multiple(requestHeight);

        if (isGetVideoOriginalSize) {
            return clip.createThumbnailManager(requestWidth, requestHeight, flag, true, isFastMode);
        }

        return clip.createThumbnailManager(requestWidth, requestHeight, flag, isFastMode);
    }

    /**
     * Scales inSize to fit a box of outSize, keeping its ratio. Example, 640×480 into 720×1280:
     * 640*1280/480 = 1706 > 720, so the result is 720×540. Any zero side gives DEFAULT_SIZE.
     */
    private static _LocalSize fitSize(_LocalSize inSize, _LocalSize outSize) {
        if (inSize == null || outSize == null) {
            return inSize;
        }

        if (inSize.width == 0 || inSize.height == 0 || outSize.width == 0 || outSize.height == 0) {
            inSize = new _LocalSize(DEFAULT_SIZE.width, DEFAULT_SIZE.height);

        } else {
            int fitWidth = inSize.width * outSize.height / inSize.height;
            int fitHeight = outSize.height;

            if (fitWidth > outSize.width) {
                fitHeight = inSize.height * outSize.width / inSize.width;
                fitWidth = outSize.width;
            }

            inSize = new _LocalSize(fitWidth, fitHeight);
        }

        return inSize;
    }

    /**
     * Scales a to cover b while keeping a's ratio, centred on b, so one side equals b's and the
     * other may be larger. Example: a at 1920×1080 and b at 640×640 give a width of 1920*640/1080
     * = 1137, with left at -248 and right at 889. A non-positive a is returned as it is. Sides
     * under 2 are raised and odd sides gain 1.
     */
    private static Rect fitRect(Rect a, Rect b) {

        if (a == null || a.width() <= 0 || a.height() <= 0) {
            return a;
        }

        Rect r = new Rect(0, 0, b.width(), b.height());

        if (a.width() * b.height() > b.width() * a.height()) {
            r.right = a.width() * b.height() / a.height();

        } else {
            r.bottom = a.height() * b.width() / a.width();
        }

        int gapH = b.width() - r.width();
        int gapV = b.height() - r.height();

        r.left += gapH / 2;
        r.right += gapH / 2;
        r.top += gapV / 2;
        r.bottom += gapV / 2;

        if (r.width() < 2) {
            r.right = 2;
        }

        if (r.height() < 2) {
            r.bottom = 2;
        }

        if ((r.width() % 2) != 0) {
            r.right += 1;
        }

        if ((r.height() % 2) != 0) {
            r.bottom += 1;
        }

        return r;
    }

    /**
     * An IllegalArgumentException from the clip becomes 1044482; other codes pass through
     * unchanged.
     */
    private static int getThumbnail(QClip clip, QBitmap qbmp, int rollbackLength, boolean isFastMode) {
        int thumbnailMgrRetVal;
        if (clip == null || qbmp == null) {
            return 2;
        }
        try {
            thumbnailMgrRetVal = clip.getThumbnail(qbmp, rollbackLength, isFastMode);
        } catch (IllegalArgumentException e) {
            return 1044482;
        }
        return thumbnailMgrRetVal;
    }

    /**
     * 获取视频某一帧的bmp
     *
     * @param clip      视频文件
     * @param rollback  帧位置
     * @param reqWidth  请求的宽度
     * @param reqHeight 请求的高度
     * @return bmp
     */
    private static Bitmap renderBitmap(QClip clip, int rollback, int reqWidth, int reqHeight, boolean isFlip
            , boolean fastMode, boolean isGetVideoOriginalSize) {
        Bitmap bmpThumbnail = null;
        if (clip == null) {
            return null;
        }
        int flag = isFlip ? 65538 : 65537;
        int ret = startThumbnailManager(clip, reqWidth, reqHeight, flag, false, isGetVideoOriginalSize);

        if (ret == 0) {
            QBitmap qbitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(reqWidth, reqHeight,
                    QColorSpace.QPAF_RGB32_A8R8G8B8);
            if (qbitmap == null) {
                return null;
            }

            ret = getThumbnail(clip, qbitmap, rollback, fastMode);
            // On failure the QBitmap is recycled and the manager destroyed before null is
            // returned, so neither outlives the call.
            if (ret != 0) {
                if (qbitmap != null && (!qbitmap.isRecycled())) {
                    qbitmap.recycle();
                }
                clip.destroyThumbnailManager();
                return null;
            }
            // The manager is destroyed once the frame is read. The QBitmap is recycled only after
            // the conversion, which reads from it.
            clip.destroyThumbnailManager();

            bmpThumbnail = QAndroidBitmapFactory.createBitmapFromQBitmap(qbitmap, false);
            if (qbitmap != null && (!qbitmap.isRecycled())) {
                qbitmap.recycle();
            }
        }
        return bmpThumbnail;
    }

    /**
     * Finds the smallest integer divisor whose divided sides multiply to at most MAX_PIXELS, then
     * clears the low two bits of each side. Example: 1920×1080 tries 2 (960*540 = 518400, too
     * many) and then 3 (640*360 = 230400), giving 640×360. A zero side ends the loop at once.
     */
    private static _LocalSize limitPixelSize(int width, int height) {
        int size = 1;
        int maxSize = MAX_PIXELS;

        while (width / size * (height / size) > maxSize) {
            size++;
        }

        width /= size;
        height /= size;

        return new _LocalSize(width >> 2 << 2, height >> 2 << 2);
    }

    /**
     * Returns false for a null path or bitmap, or when the file or stream cannot be made, and
     * otherwise true. An existing file is replaced, and flush or close errors are only printed.
     */
    public static boolean saveBitmap(String filePath, Bitmap bmp) {
        if (filePath != null && bmp != null) {
            File file = new File(filePath);

            try {
                if (file.exists()) {
                    file.delete();
                }

                file.createNewFile();
            } catch (IOException e) {
                Logger.e(TAG, "Save bitmap failed!" + e.getMessage());
                return false;
            }

            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

            // Upper-casing happens after the File was built, so it only makes the extension check
            // case-insensitive. Anything other than .png is written as JPEG at quality 85.
            filePath = filePath.toUpperCase(Locale.US);

            if (filePath.endsWith(".PNG")) {

                format = Bitmap.CompressFormat.PNG;

            }

            int quality = 85;

            bmp.compress(format, quality, out);

            try {
                out.flush();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            try {
                out.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            return true;
        } else {
            return false;
        }
    }
}
