package com.selterel.garvotia.module.service.update;

import android.graphics.Bitmap;

/**
 * Told whether an image loaded.
 */
public interface IImageLoadSuccess {

    void onImageLoadSuccess(Bitmap bitmap);

    void onImageLoadFailed();
}
