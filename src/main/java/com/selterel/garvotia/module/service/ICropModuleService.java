/*
 * Two ways into the crop screen: one after a gallery pick, carrying an index and an extra Bundle,
 * and one started for a result, carrying the template, its category and a request code.
 */
package com.selterel.garvotia.module.service;

import android.app.Activity;
import android.os.Bundle;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

/**
 * Opens the crop screen for a chosen photo.
 */
public interface ICropModuleService {

    void actionStartCropAfterGoGallery(Activity activity, String imagePath, int index, Bundle bundle);

    void actionStartCropActivityForResult(Activity activity, String path, String type, VidTemplate vidTemplate, String templateCategoryId, String templateCategoryName, int requestCode);
}
