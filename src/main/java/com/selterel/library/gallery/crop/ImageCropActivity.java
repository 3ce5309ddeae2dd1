/*
 * Shows an image taken from a file-path extra and lets the user pan, zoom, rotate and reset it
 * under a fixed crop frame, then saves the framed part as a JPEG and returns its path. The bitmap
 * is decoded at reduced size and drawn on a SurfaceView by a background HandlerThread, which
 * replays a single Matrix built from scale, offset, shift and rotation. That thread, its handler
 * and the view centre only exist once surfaceCreated has run, and every redraw and reset depends
 * on them. CropImageView is resized to the template ratio of the surface size, and saving maps
 * that view's rectangle onto the transformed bitmap.
 */
package com.selterel.library.gallery.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.privatra.dorritro.library.commonutils.MediaUtils;
import lib.platform.common.widget.gesture.GestureHelper;
import logging.Logger;
import commonutils.storage.AppPaths;
import app.bitmap.BitmapUtils;
import com.privatra.dorritro.library.commonutils.DeviceUtils;

import com.privatra.xiaoying.common.MSize;
import com.selterel.library.gallery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropActivity extends AppCompatActivity {

    private static final String TAG = "ImageCropActivity";

    private static final int MAX_PIXEL_COUNT = 1920 * 1080;

    /**
     * This key carries the source path into the activity and also carries the saved crop's path
     * back in the result intent.
     */
    public static final String IMAGE_PATH_KEY = "ARG_IMAGE_PATH";
    private static final String TEMPLATE_RATIO_KEY = "ARG_TEMPLATE_RATIO";

    /**
     * Set true when the surface is created and false when it is destroyed. drawRunnable checks it
     * before locking the canvas.
     */
    private boolean drawing = false;
    private HandlerThread drawThread;
    private Handler drawHandler;
    private SurfaceHolder surfaceHolder;
    private Bitmap sourceBitmap;
    private Paint paint;
    /**
     * Maps bitmap pixels to surface coordinates. It is written by the reset, gesture and rotate
     * handlers and read by drawRunnable on drawThread.
     */
    private Matrix matrix;
    /**
     * Half the bitmap's width and height, using integer division.
     */
    private Point imageCenter;
    /**
     * Half the surface's size. It stays 0,0 until surfaceCreated fills it in.
     */
    private Point viewCenter;
    /**
     * Translation that places the centre of a bitmap scaled by scale on viewCenter, recomputed by
     * applyScale.
     */
    private Point offset;
    private float scale;

    private CropImageView cropView;
    private GestureHelper gestureHelper;

    /**
     * Pan amounts from the gesture helper, added on top of offset. resetImage sets them back to 0.
     */
    private float shiftX;
    private float shiftY;

    /**
     * Degrees, stepped by 90 within 0 to 270 by the rotate button.
     */
    private int rotation = 0;

    private float templateRatio = 0.75f;

    /**
     * Runs on drawThread. A locked canvas is always unlocked and posted, since surfaceDestroyed on
     * the main thread can clear drawing while the frame is being drawn.
     */
    private final Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            if (drawing) {
                // lock canvas then draw the updated image matrix
                final Canvas canvas = surfaceHolder.lockCanvas();
                // lockCanvas returns null when the surface is not available. In that case the
                // frame is skipped.
                if (canvas != null) {
                    // put color on background
                    canvas.drawColor(0xFF000000);
                    // draw image matrix
                    canvas.drawBitmap(sourceBitmap, matrix, paint);
                    // update to screen
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    };

    /**
     * The caller gets the result in onActivityResult under requestCode. On success the data holds
     * the saved path under IMAGE_PATH_KEY.
     */
    public static void start(Activity context, String imagePath, int requestCode,
                              float templateRatio) {
        final Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra(IMAGE_PATH_KEY, imagePath);
        intent.putExtra(TEMPLATE_RATIO_KEY, templateRatio);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vid_gallery_activity_image_crop);

        findViewById(R.id.tv_crop_rotate).setOnClickListener(rotateListener);
        findViewById(R.id.tv_crop_reset).setOnClickListener(resetListener);

        findViewById(R.id.iv_crop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the screen with a cancelled result and no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        findViewById(R.id.iv_crop_ok).setOnClickListener(okListener);

        cropView = findViewById(R.id.image_crop);

        final View view = findViewById(R.id.preview_layout_fake);
        // Gestures are read from the preview_layout_fake view rather than from the SurfaceView.
        gestureHelper = new GestureHelper(view);
        gestureHelper.setOnGestureListener(gestureListener);

        final String imagePath = getIntent().getStringExtra(IMAGE_PATH_KEY);

        // An empty or missing path closes the activity before any bitmap or surface callback is
        // set up.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }

        // This replaces the field's 0.75 default. The 0.7 fallback applies only when the extra is
        // absent, and start always sets it.
        templateRatio = getIntent().getFloatExtra(TEMPLATE_RATIO_KEY, 0.7f);

        sourceBitmap = decodeSampledBitmap(imagePath);
        // BitmapFactory returns null when the file cannot be decoded, so an unreadable image also
        // ends the activity here.
        if (sourceBitmap == null) {
            finish();
            return;
        }
        matrix = new Matrix();
        // Example: a 1001 by 600 bitmap gives a centre of 500,300.
        imageCenter = new Point(sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
        viewCenter = new Point();
        offset = new Point();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final SurfaceView surfaceView = findViewById(R.id.surface_source);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // drawing is set before the thread starts, so drawRunnable posted from now on will
                // render.
                drawing = true;
                surfaceHolder = holder;

                // create a thread for canvas drawing
                drawThread = new HandlerThread("Drawing");
                drawThread.start();
                drawHandler = new Handler(drawThread.getLooper());

                // resetImage, updateCropViewSize and the delayed check below all read this centre.
                // It has to be set before any of them runs.
                viewCenter.x = surfaceView.getWidth() / 2;
                viewCenter.y = surfaceView.getHeight() / 2;
                Logger.d(TAG, "[surfaceCreated] w: " + surfaceView.getWidth() +
                        " h: " + surfaceView.getHeight());

                // reset the image on the drawing thread once the surface is ready
                drawHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetImage();
                    }
                }, 100);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, final int width, int height) {
                Logger.d(TAG, "[surfaceChanged] width: " + width + " height: " + height);

                // update cropView size by template ratio
                updateCropViewSize();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.d(TAG, "[surfaceDestroyed]");
                // Pending frames and resets are dropped before the looper quits. drawing is
                // cleared last.
                drawHandler.removeCallbacksAndMessages(null);
                drawThread.quit();
                drawing = false;
            }
        });

        // This runs 500 ms after creation and expects surfaceCreated to have already made
        // drawHandler and viewCenter.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {

                int sourceWidth = sourceBitmap.getWidth();
                int sourceHeight = sourceBitmap.getHeight();

                // Rebuilds the surface size from its centre. An odd width loses one pixel.
                MSize orientationSize = new MSize(viewCenter.x * 2, viewCenter.y * 2);
                MSize templateOrientationSize = MediaUtils.getSizeByRatio(orientationSize, templateRatio);
                // If the unscaled bitmap is smaller than the crop frame in either dimension, it is
                // scaled up by the larger ratio so both sides cover the frame. For a 600 by 800
                // frame and a 300 by 500 bitmap, the ratios are 2.0 and 1.6, so scale 2.0 gives
                // 600 by 1000.
                if (sourceWidth < templateOrientationSize.width||sourceHeight<templateOrientationSize.height){
                    float s_w_ratio = (float) templateOrientationSize.width / sourceWidth;
                    float s_h_ratio = (float) templateOrientationSize.height / sourceHeight;
                    if (s_w_ratio>s_h_ratio){
                        applyScale(s_w_ratio);
                        // Both branches build the matrix the same way updateMatrix does: scale,
                        // then rotate about the scaled centre, then translate.
                        matrix.setScale(scale, scale);
                        matrix.postRotate(rotation, imageCenter.x * scale, imageCenter.y * scale);
                        matrix.postTranslate(offset.x + shiftX, offset.y + shiftY);
                        postDrawFrame();
                    }else{
                        applyScale(s_h_ratio);
                        matrix.setScale(scale, scale);
                        matrix.postRotate(rotation, imageCenter.x * scale, imageCenter.y * scale);
                        matrix.postTranslate(offset.x + shiftX, offset.y + shiftY);
                        postDrawFrame();
                    }
                }
            }
        },500);

    }

    // decode the image with sampling to avoid OOM
    private Bitmap decodeSampledBitmap(String imagePath) {
        // Without inSampleSize a large file could be decoded at full size.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // first set the flag which only check boundary
        options.inJustDecodeBounds = true;
        // then we can get the dimensions of the bitmap without loading it into memory
        BitmapFactory.decodeFile(imagePath, options);

        int maxWidth = AppPaths.IMAGE_MAX_WIDTH;
        int maxHeight = AppPaths.IMAGE_MAX_HEIGHT;

        // Screens taller than 2015 pixels use a fixed 1920 by 1080 limit instead of the AppPaths
        // limits.
        if (DeviceUtils.getScreenHeight(getApplicationContext()) > 2015) {
            maxWidth = 1920;
            maxHeight = 1080;
        }
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxWidth, maxHeight);
        // then reset the flag for actual loading
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    private void updateCropViewSize() {
        // The frame takes the largest size of templateRatio that MediaUtils derives from the full
        // surface size.
        MSize orientationSize = new MSize(viewCenter.x * 2, viewCenter.y * 2);
        MSize templateOrientationSize = MediaUtils.getSizeByRatio(orientationSize, templateRatio);
        final ViewGroup.LayoutParams params = cropView.getLayoutParams();
        // This cast requires cropView's parent to be a RelativeLayout. Any other parent throws
        // ClassCastException.
        final RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) params;
        rlParams.width = templateOrientationSize.width;
        rlParams.height = templateOrientationSize.height;
        cropView.setLayoutParams(rlParams);
    }

    private void applyScale(float scale) {
        this.scale = scale;
        // Example: a view centre of 540,960, an image centre of 500,400 and scale 1.08 give an
        // offset of 0,528. The cast truncates any fraction.
        offset.x = (int) (viewCenter.x - imageCenter.x * scale);
        offset.y = (int) (viewCenter.y - imageCenter.y * scale);
    }

    private void postDrawFrame() {
        // update canvas on another thread
        drawHandler.post(drawRunnable);
    }

    // reset image position and scale to fit the view
    private void resetImage() {
        Logger.d(TAG, "[resetImage] matrix: " + matrix);
        rotation = 0;
        // A zero rotation resets the matrix to identity, so the scale and translation below start
        // clean.
        matrix.setRotate(0, imageCenter.x, imageCenter.y);
        Logger.d(TAG, "[resetImage] set rotate matrix: " + matrix);
        Logger.d(TAG, "[resetImage] image point: " + imageCenter);
        Logger.d(TAG, "[resetImage] view point: " + viewCenter);

        // Landscape or square images fit the width and portrait images fit the height. A 2000 by
        // 1000 bitmap on a 1080-wide surface gets 540/1000 = 0.54, which draws it 1080 by 540.
        if (imageCenter.x * 1.0f / imageCenter.y >= 1.0f) {
            scale = viewCenter.x * 1.0f / imageCenter.x;
        } else {
            scale = viewCenter.y * 1.0f / imageCenter.y;
        }

        shiftX = 0;
        shiftY = 0;
        // The gesture helper is given the new baseline, so later scale and shift values start from
        // this state.
        gestureHelper.setState(scale, shiftX, shiftY);
        applyScale(scale);

        matrix.postScale(scale, scale);
        Logger.d(TAG, "[resetImage] scale: " + scale);
        Logger.d(TAG, "[resetImage] set scale matrix: " + matrix);

        // The rotation is 0 here, so scale then translate is all the matrix needs.
        matrix.postTranslate(offset.x, offset.y);
        Logger.d(TAG, "[resetImage] transX: " + offset.x + " transY: " + offset.y);
        Logger.d(TAG, "[resetImage] set trans matrix: " + matrix);

        postDrawFrame();
        Logger.d(TAG, "[resetImage] matrix: " + matrix);
    }

    // gesture logic
    private final GestureHelper.OnGestureListener gestureListener = new GestureHelper.OnGestureListener() {

        @Override
        public void onRotate(int angle) {

        }

        @Override
        public void onScale(float scaleX, float scaleY) {
            Logger.d(TAG, "[onScale] x: " + scaleX + " y: " + scaleY);
            // Only scaleX is used, as a uniform factor. applyScale assigns it rather than
            // multiplying, so it is taken as the absolute scale.
            applyScale(scaleX);
            updateMatrix();
            postDrawFrame();
        }

        @Override
        public void onShift(float dx, float dy) {
            Logger.d(TAG, "[onShift] hor: " + dx + " ver: " + dy);
            // The values are assigned, not added, so they are taken as the total pan from the
            // helper's baseline.
            shiftX = dx;
            shiftY = dy;

            updateMatrix();
            postDrawFrame();
        }

        @Override
        public void onRotateEnd(int angle) {

        }

        private void updateMatrix() {
            matrix.setScale(scale, scale);
            // The rotation is about the centre of the scaled bitmap before translation, so that
            // centre stays fixed and offset still puts it on viewCenter.
            matrix.postRotate(rotation, imageCenter.x * scale, imageCenter.y * scale);
            matrix.postTranslate(offset.x + shiftX, offset.y + shiftY);
        }
    };

    // save the cropped image to the pictures dir and return its path as result
    private void saveCrop() {
        final File parent = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // With no external files directory, this returns without setting a result or finishing.
        if (parent == null) {
            Logger.w(TAG, "[save] external file path is not ready");
            return;
        }

        final String path = parent.getAbsolutePath() + File.separator +
                System.currentTimeMillis() + ".jpg";
        // Bitmap.createBitmap with a matrix sizes its output to the bounds of the transformed
        // image and drops the translation. A 1000 by 800 bitmap at scale 0.5 rotated by 90 becomes
        // 400 by 500, the same as w and h in computeCropRect.
        Bitmap scaled = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), matrix, true);

        Logger.d(TAG, "[save] scaled. width: " + scaled.getWidth() +
                " height: " + scaled.getHeight());

        final Rect cropRect = computeCropRect();

        // An empty or inverted crop returns and leaves the activity open.
        if (cropRect.right - cropRect.left <= 0 || cropRect.bottom - cropRect.top <= 0) {
            return;
        }

        final Bitmap result = Bitmap.createBitmap(scaled, cropRect.left, cropRect.top,
                cropRect.right - cropRect.left, cropRect.bottom - cropRect.top);

        Logger.d(TAG, "[save] crop. width: " + result.getWidth() +
                " height: " + result.getHeight());

        // save bitmap to jpg file
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // JPEG at quality 100. An IOException is logged, and the stream is closed in finally
            // either way.
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.e(TAG, "[save] io exception", e);
        } finally {
            MediaUtils.closeQuietly(out);
        }

        Logger.d(TAG, "[save] image saved path: " + path);

        // set result data
        final Intent intent = new Intent();
        intent.putExtra(IMAGE_PATH_KEY, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    // get the crop rect based on rotation, scale and offset
    private Rect computeCropRect() {
        final Rect clipRect = new Rect();

        // get rect of cropView
        clipRect.left = cropView.getLeft();
        clipRect.top = cropView.getTop();
        clipRect.right = cropView.getRight();
        clipRect.bottom = cropView.getBottom();
        Logger.d(TAG, "[getCropRect] view rect: " + clipRect);

        // get scaled image rect already rotated
        final Rect bitmapRect = new Rect();
        final int w, h;
        // compute image bounds when rotated
        if (rotation == 90 || rotation == 270) {
            w = (int) (imageCenter.y * scale * 2);
            h = (int) (imageCenter.x * scale * 2);
        } else {
            w = (int) (imageCenter.x * scale * 2);
            h = (int) (imageCenter.y * scale * 2);
        }

        // The scaled bitmap is centred on viewCenter, so only the pan moves it. offset is not
        // needed here.
        bitmapRect.left = viewCenter.x - w / 2 + (int)shiftX;
        bitmapRect.top = viewCenter.y - h / 2 + (int)shiftY;
        bitmapRect.right = bitmapRect.left + w;
        bitmapRect.bottom = bitmapRect.top + h;

        Logger.d(TAG, "[getCropRect] bitmap rect: " + bitmapRect);

        // create cropRect
        final Rect cropRect = new Rect();

        // Each edge of the crop frame is clamped to the bitmap and made relative to its top-left
        // corner. Frame 100,200 to 700,1000 over a bitmap spanning 0,100 to 1080,1180 gives
        // 100,100 to 700,900, a 600 by 800 region.
        if (clipRect.left > bitmapRect.left) {
            cropRect.left = clipRect.left - bitmapRect.left;
        } else {
            cropRect.left = 0;
        }

        if (clipRect.top > bitmapRect.top) {
            cropRect.top = clipRect.top - bitmapRect.top;
        } else {
            cropRect.top = 0;
        }

        if (clipRect.right > bitmapRect.right) {
            cropRect.right = w;
        } else {
            cropRect.right = w - (bitmapRect.right - clipRect.right);
        }

        if (clipRect.bottom > bitmapRect.bottom) {
            cropRect.bottom = h;
        } else {
            cropRect.bottom = clipRect.bottom - bitmapRect.top;
        }

        Logger.d(TAG, "[getCropRect] cropRect: " + cropRect);

        return cropRect;
    }

    private final View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetImage();
        }
    };

    private final View.OnClickListener rotateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 270 plus 90 wraps to 0.
            rotation = (rotation + 90) % 360;
            // The current matrix is turned in place about the view centre. updateMatrix rebuilds
            // it from rotation later, so both paths agree.
            matrix.postRotate(90, viewCenter.x, viewCenter.y);
            postDrawFrame();
        }
    };

    private final View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveCrop();
        }
    };
}
