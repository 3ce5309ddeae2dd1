/*
 * Opens the gallery picker screens for template and VVC flows by packing caller parameters into
 * intent extras. Parcelable arguments are keyed by their class's fully qualified name and the rest
 * by fixed string keys, so the receiving activities must read exactly these keys. Two methods
 * start GalleryTemplateActivity without a result, one starts it for a result with request code 1,
 * and the VVC variant starts GalleryForVvcActivity with the caller's own request code. The
 * lifecycle hooks are empty.
 */
package com.selterel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.dorritro.GalleryForVvcActivity;
import com.selterel.dorritro.GalleryTemplateActivity;

import java.util.ArrayList;
import java.util.HashSet;

import routing.RouterBranch;
import routing.RouteService;

@RouteService(branch = @RouterBranch(name = "com.selterel.tool.picker.PickerRouterMap"),
        leafType = LeafType.SERVICE)
public class GalleryServiceImpl implements IGalleryService {

    /**
     * Copies every entry of the caller's bundle into the intent and requests no result.
     */
    @Override
    public void openGalleryForTemplate(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, GalleryTemplateActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Unlike the longer openGalleryForTemplate overload, this sends no default image list and no
     * template_from, and it forces the guide off. The result comes back to the caller's
     * onActivityResult with request code 1.
     */
    @Override
    public void openGalleryForTemplateResult(Activity context, MusicOutParams musicOutParams, ToolActivitiesParams toolActivitiesParams, MaterialInfo info, GalleryOutParams outParams, int maxImageCount, TemplateType type, VidTemplate vidTemplate, int fromType, String templateCategoryId, String templateCategoryName, String albumFrom) {
        Intent intent = new Intent(context, GalleryTemplateActivity.class);
        Bundle extras = new Bundle();
        // The editor type extra is fixed to Lyric, whatever template type is passed.
        extras.putString(EditorType.class.getName(), EditorType.Lyric.name());
        extras.putParcelable(MusicOutParams.class.getName(), musicOutParams);
        extras.putParcelable(ToolActivitiesParams.class.getName(), toolActivitiesParams);
        extras.putParcelable(MaterialInfo.class.getName(), info);
        extras.putParcelable(GalleryOutParams.class.getName(), outParams);
        extras.putInt("max_select_number", maxImageCount);
        extras.putSerializable("template_type", type);
        extras.putParcelable(VidTemplate.class.getName(), vidTemplate);
        extras.putInt("select_again_flag", fromType);
        extras.putString("template_category_id", templateCategoryId);
        extras.putString("template_category_name", templateCategoryName);
        extras.putString("template_album_from", albumFrom);
        extras.putBoolean("template_show_guide", false);
        intent.putExtras(extras);
        context.startActivityForResult(intent, 1);
    }

    /**
     * The request code is put into the extras as request_code_value and is also passed to
     * startActivityForResult, so the opened screen can read the same code the caller receives in
     * onActivityResult.
     */
    @Override
    public void openVvcGalleryForResult(Activity activity, GalleryOutParams outParams,
                                        ArrayList<String> defaultImageList, int maxImageCount,
                                        VidTemplate template, String templateCategoryId,
                                        String templateCategoryName, int requestCode,
                                        String fromAlbum, String from, boolean showGuide) {
        Intent intent = new Intent(activity, GalleryForVvcActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable(GalleryOutParams.class.getName(), outParams);
        extras.putInt("max_select_number", maxImageCount);
        extras.putParcelable(VidTemplate.class.getName(), template);
        extras.putStringArrayList("ARG_DEFAULT_IMAGE_LIST", defaultImageList);
        extras.putString("template_category_id", templateCategoryId);
        extras.putString("template_category_name", templateCategoryName);
        extras.putInt("request_code_value", requestCode);
        extras.putString("template_album_from", fromAlbum);
        extras.putString("template_from", from);
        extras.putBoolean("template_show_guide", showGuide);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries the same extras as the result variant plus default images, template_from, a
     * caller-set guide flag and optional edit operations, but uses startActivity, so no result
     * returns.
     */
    @Override
    public void openGalleryForTemplate(Activity context,MusicOutParams musicOutParams, ToolActivitiesParams toolActivitiesParams, MaterialInfo info, GalleryOutParams outParams, ArrayList<String> defaultImageList, int maxImageCount, TemplateType type, VidTemplate vidTemplate,int fromType,String templateCategoryId,String templateCategoryName,String fromAlbum,HashSet<String> editOperation,String from,boolean showGuide) {
        Intent intent = new Intent(context, GalleryTemplateActivity.class);
        Bundle extras = new Bundle();
        extras.putString(EditorType.class.getName(), EditorType.Lyric.name());
        extras.putParcelable(MusicOutParams.class.getName(), musicOutParams);
        extras.putParcelable(ToolActivitiesParams.class.getName(), toolActivitiesParams);
        extras.putParcelable(MaterialInfo.class.getName(), info);
        extras.putParcelable(GalleryOutParams.class.getName(), outParams);
        extras.putStringArrayList("ARG_DEFAULT_IMAGE_LIST", defaultImageList);
        extras.putInt("max_select_number", maxImageCount);
        extras.putSerializable("template_type",type);
        extras.putParcelable(VidTemplate.class.getName(), vidTemplate);
        extras.putInt("select_again_flag",fromType);
        extras.putString("template_category_id",templateCategoryId);
        extras.putString("template_category_name",templateCategoryName);
        extras.putString("template_album_from",fromAlbum);
        extras.putString("template_from",from);
        extras.putBoolean("template_show_guide",showGuide);
        // When the set is null, the edit_opration key is left absent instead of stored; the
        // receiver must use this exact key spelling.
        if(editOperation != null) {
            extras.putSerializable("edit_opration",editOperation);
        }
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * The service lifecycle hooks onCreate, onRelease and onStop do nothing here.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }


}
