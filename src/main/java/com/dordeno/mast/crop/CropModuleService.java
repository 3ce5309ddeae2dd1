package com.dordeno.mast.crop;

import android.app.Activity;
import android.os.Bundle;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.service.ICropModuleService;
import com.selterel.library.gallery.crop.ImageCropActivity;

/**
 * The crop module: opens the crop screen for a photo, framed to the template's width/height
 * ratio. The cropped file's path comes back in the result under ImageCropActivity.IMAGE_PATH_KEY.
 */
public class CropModuleService implements ICropModuleService {

    /** The code the gallery also crops with (VidImageGalleryFragment.CROP_IMAGE_RESULT_CODE). */
    public static final int CROP_IMAGE_REQUEST_CODE = 1;
    private static final float DEFAULT_RATIO = 0.75f;

    @Override
    public void actionStartCropAfterGoGallery(Activity activity, String imagePath, int index, Bundle bundle) {
        VidTemplate template = bundle == null ? null : bundle.getParcelable(VidTemplate.class.getName());
        ImageCropActivity.start(activity, imagePath, CROP_IMAGE_REQUEST_CODE,
                ratioOf(template));
    }

    @Override
    public void actionStartCropActivityForResult(Activity activity, String path, String type, VidTemplate vidTemplate,
                                                 String templateCategoryId, String templateCategoryName, int requestCode) {
        ImageCropActivity.start(activity, path, requestCode, ratioOf(vidTemplate));
    }

    private static float ratioOf(VidTemplate template) {
        if (template == null || template.getWidth() <= 0 || template.getHeight() <= 0) {
            return DEFAULT_RATIO;
        }
        return (float) template.getWidth() / template.getHeight();
    }
}
