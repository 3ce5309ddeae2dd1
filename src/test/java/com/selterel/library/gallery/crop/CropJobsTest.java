package com.selterel.library.gallery.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.privatra.status.video.edit.AppDriver;
import com.selterel.garvotia.module.service.ICropModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crop a photo: the crop module opens the crop screen for a photo and a square template, the
 * user moves the photo and taps "done", and the cropped JPEG's path comes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropJobsTest {

    @Test
    public void doneReturnsThePhotoCroppedToTheTemplateRatio() throws Exception {
        Activity home = AppDriver.startToHome();
        File photo = new File(home.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VidTemplate template = new VidTemplate();
        template.setWidth(720);
        template.setHeight(720);
        ModuleServiceMgr.getService(ICropModuleService.class).actionStartCropActivityForResult(
                home, photo.getPath(), "photo", template, "", "", 1);

        Activity crop = AppDriver.launch(AppDriver.nextStarted(home, 1000));
        SurfaceView surface = crop.findViewById(AppDriver.id("surface_source"));
        // The platform tells the screen that its surface is ready.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        }
        AppDriver.idle(1000);
        AppDriver.screenshot(crop.getWindow().getDecorView(), new File("target/screens/crop.png"));
        // The user drags the photo 100 px down.
        View touch = crop.findViewById(AppDriver.id("preview_layout_fake"));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200, 0));
        AppDriver.idle(200);
        crop.findViewById(AppDriver.id("iv_crop_ok")).performClick();

        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getStringExtra(ImageCropActivity.IMAGE_PATH_KEY), size);
        // The 800x600 photo fits the 320 px wide view as 320x240, in a 320x320 frame; 100 px
        // lower, 180 px of it stay inside the frame.
        View frame = crop.findViewById(AppDriver.id("image_crop"));
        assertEquals(320, frame.getWidth());
        assertEquals(320, frame.getHeight());
        assertEquals(320, size.outWidth);
        assertEquals(180, size.outHeight);
    }
}
