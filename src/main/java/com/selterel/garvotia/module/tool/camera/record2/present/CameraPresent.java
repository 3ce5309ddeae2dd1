package com.selterel.garvotia.module.tool.camera.record2.present;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

/**
 * The camera screen's presenter, as its fragment drives it through the fragment's life.
 */
public interface CameraPresent {
    void init(Fragment fragment);

    void release();

    ICameraPreviewView.PreviewCallback getPreviewListener();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void bindView(ICameraPreviewView previewView);

    StickerPresent.Request getRequest();

    void onDestroy();

    void onPause();

    void onResume();
}
