/*
 * A gallery service contract: shared extras keys and a request code, the TemplateType enum, and
 * entry points that open a gallery for a template. A template gallery can be opened from a Bundle
 * the caller has already built, or from individual arguments, or for a result.
 */
package com.lorlavia.mobile.tools.service.gallery;

import android.app.Activity;
import android.os.Bundle;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;

import java.util.ArrayList;
import java.util.HashSet;

public interface IGalleryService extends IBaseService {

    /**
     * The String constants below are extras key names. The code that writes an extra and the code
     * that reads it must use the same constant, so changing a value breaks any Bundle built with
     * the old key.
     */
    int REQUEST_CODE = 1;
    /**
     * Keys are matched by their exact string values as written here, so the values must stay
     * unchanged even where they differ from the constant names.
     */
    String EDIT_OPRATION = "edit_opration";
    String MAX_SELECT_NUMBER = "max_select_number";
    String REQUEST_CODE_VALUE = "request_code_value";

    int LYRIC_MAX_SELECT_NUM = 5;

    String TEMPLATE_CATEGORY_ID = "template_category_id";

    String TEMPLATE_CATEGORY_NAME = "template_category_name";

    String TEMPLATE_FROM = "template_from";

    String TEMPLATE_SHOW_GUIDE = "template_show_guide";

    String TEMPLATE_TYPE = "template_type";

    //album from
    String TEMPLATE_ALBUM_FROM_FLAG = "template_album_from";

    //select again
    String SELECT_AGAIN_FLAG = "select_again_flag";

    String INTENT_KEY_VIDEO_SPEC_LIST = "intent_key_video_spec_list";

    String INTENT_RESULT_KEY_MEDIA_LIST = "intent_result_key_media_list";

    /**
     * Each constant's ordinal() follows declaration order. Inserting a constant before others
     * changes the ordinals of every later constant, for example Cloud from 3 to 4, wherever
     * ordinals are stored or compared.
     */
    public static enum TemplateType {
        /**
         * lyric模板
         */
        Lyric,
        Beats, Mast, Cloud,
        /**
         * 文字云端模板
         */
        CloudText,
        /**
         * 图片云端模板
         */
        CloudPicture,
        /**
         * 动图云端模板
         */
        CloudPictureGif, VVC, UNKNOW;
    }


    /**
     * Opens the template gallery with the extras already in bundle (as EditPhotoHelper builds them).
     */
    void openGalleryForTemplate(final Activity activity, Bundle bundle);

    /**
     * This overload takes the values one by one instead of in a Bundle. It carries both an int
     * requestCode and a separate int requestCodeValue, so callers must pass each into its own
     * slot.
     */
    void openGalleryForTemplate(final Activity activity, MusicOutParams
            musicOutParams, ToolActivitiesParams params, MaterialInfo materialInfo, GalleryOutParams galleryOutParams, ArrayList<String> filePath, int requestCode,
                                TemplateType mType, VidTemplate vidTemplate, int requestCodeValue, String categoryId, String categoryName, String from, HashSet<String> masSet, String from_gallery, boolean showGuide);

    /**
     * The for-result variant takes the same leading arguments but has no filePath, masSet,
     * from_gallery or showGuide parameters.
     */
    void openGalleryForTemplateResult(final Activity activity, MusicOutParams
            musicOutParams, ToolActivitiesParams params, MaterialInfo materialInfo, GalleryOutParams galleryOutParams, int requestCode,
                                      TemplateType mType, VidTemplate vidTemplate, int requestCodeValue, String categoryId, String categoryName, String from);

    /**
     * @param filterPaths 过滤已选操作图片的路径
     */
    void openVvcGalleryForResult(final Activity activity, GalleryOutParams galleryOutParams, ArrayList<String> filterPaths, int requestCodeValue, final VidTemplate vidTemplate, String categoryId, String categoryName, int selectedCount, String from, String from_gallery, boolean showGuide);



}
