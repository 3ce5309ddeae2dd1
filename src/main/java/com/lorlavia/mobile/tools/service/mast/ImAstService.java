/*
 * A template service contract that opens a preview page from an Activity. It passes upload
 * parameters, a VidTemplate, gallery output, the selected image paths and a list of
 * ImageFacePoint. The second method takes the same arguments plus an int expType.
 */
package com.lorlavia.mobile.tools.service.mast;

import android.app.Activity;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;

import java.util.ArrayList;

/**
 * 模板相关服务
 */
public interface ImAstService extends IBaseService {
    /**
     * Extras key names. The code that writes an extra and the code that reads it must use the same
     * constant.
     */
    String UPLOAD_TEMPLATE_PARAMS = "upload_template_params";
    String FACE_POINT_LIST = "face_point_list";
    String CLOUD_TEMPLATE_TEXT_LIST = "cloud_template_text_list";

    /**
     * 模板预览界面
     */
    void openPreviewPage(Activity activity,
                         UploadTemplateParams uploadTemplateParams,
                         VidTemplate vidTemplate,
                         GalleryOutParams mGalleryOutParams,
                         ArrayList<String> mSelectedImagesList,
                         ArrayList<ImageFacePoint> imageFacePoints);


    /**
     * 模板预览界面
     */
    void openPreviewPageWithExpType(Activity activity,
                                    UploadTemplateParams uploadTemplateParams,
                                    VidTemplate vidTemplate,
                                    GalleryOutParams mGalleryOutParams,
                                    ArrayList<String> mSelectedImagesList,
                                    ArrayList<ImageFacePoint> imageFacePoints,
                                    int expType);

}
