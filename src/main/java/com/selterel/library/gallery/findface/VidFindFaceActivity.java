/*
 * Shows a photo, runs the engine's face detector on its file and adds a numbered button for each
 * detected face. Tapping a button turns that face's rectangle centre into an ImageFacePoint,
 * returns it as the OK result to the activity that called start, and closes the screen.
 */
package com.selterel.library.gallery.findface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;
import com.selterel.library.gallery.R;
import com.selterel.library.gallery.VidImageGalleryFragment;

import app.engine.process.FaceDetector;
import xiaoying.engine.base.QFaceDTUtils;

/**
 * Lets the user pick the face to use in a photo with several faces: one button per face found,
 * and the chosen face's centre (in pixels and ten-thousandths of the photo) goes back under
 * EXTRA_FACE_POINT.
 */
public class VidFindFaceActivity extends AppCompatActivity {

    public static final String EXTRA_PATH = "extra_path";
    public static final String EXTRA_FACE_POINT = "extra_face_point";

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, VidFindFaceActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // The point arrives in the caller's onActivityResult under the gallery fragment's
        // FACE_POINT_RESULT_CODE.
        activity.startActivityForResult(intent, VidImageGalleryFragment.FACE_POINT_RESULT_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_gallery_find_face);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        ((ImageView) findViewById(R.id.iv_find_face_photo)).setImageBitmap(BitmapFactory.decodeFile(path));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds-only decode fills outWidth and outHeight with the photo's pixel size without
        // building a second bitmap; the click handlers read them later.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        FaceDetector detector = new FaceDetector();
        QFaceDTUtils.QFaceDTResult result = detector.detectFaces(path);
        // The detector is released straight after detection, and only the plain result is read
        // afterwards.
        detector.release();
        LinearLayout faces = findViewById(R.id.ll_find_face_list);
        // Bounded by both the reported count and the array length, so a count larger than the
        // array cannot index past its end.
        for (int i = 0; i < result.faceCount && i < result.faceinfo.length; i++) {
            QFaceDTUtils.QFaceInfo face = result.faceinfo[i];
            int position = i;
            Button button = new Button(this);
            button.setText(getString(R.string.gallery_find_face_item, i + 1));
            button.setOnClickListener(v -> {
                ImageFacePoint point = new ImageFacePoint();
                // The face rectangle is read in ten-thousandths of the photo, and its midpoint
                // becomes the stored centre.
                int xPercent = (face.faceRect.left + face.faceRect.right) / 2;
                int yPercent = (face.faceRect.top + face.faceRect.bottom) / 2;
                point.setCenterXPercent(xPercent);
                point.setCenterYPercent(yPercent);
                // Long arithmetic keeps the product from overflowing int: a centre of 5000 on a
                // 4000-pixel-wide photo gives 5000 * 4000 / 10000 = 2000 pixels.
                point.setCenterX((int) ((long) xPercent * size.outWidth / 10000));
                point.setCenterY((int) ((long) yPercent * size.outHeight / 10000));
                point.setPosition(position);
                point.setImagePath(path);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_FACE_POINT, point));
                finish();
            });
            faces.addView(button);
        }
    }
}
