/*
 * Declares the editor service contract: entry points that open an editor from camera,
 * picture-in-picture, template, Mast, Vvc, banner or album sources. It also covers engine loading,
 * project setup, export dialogs and the template wheel. Each opener takes the launching activity
 * and the inputs gathered before it as separate parameters, typically selected paths, a from name
 * and a source. The engine load flag is exposed through a setter and getter pair next to
 * asyncLoadEngineSdk.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.camera.bean.CameraStickerObject;
import com.lorlavia.mobile.tools.service.camera.bean.PipRecordOutParams;
import com.lorlavia.mobile.tools.service.camera.bean.RecordOutParams;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public interface IEditorService extends IBaseService {

    /**
     * The key's string value is its own name.
     */
    String BUNDLE_KEY_EXPORT_HD_TYPE = "BUNDLE_KEY_EXPORT_HD_TYPE";

    enum OpenType {
        New,
        Draft
    }

    void openNormalEditorForCamera(Activity activity, ToolActivitiesParams typeParams, MusicOutParams musicOutParams,
                                   RecordOutParams recodParams, MaterialInfo materialInfo, ArrayList<CameraStickerObject> objects);

    /**
     * models, selPaths, path and extratFrame are passed as ArrayLists, and supportFuncs as a
     * HashSet.
     */
    void openMastTemplateEditor(Activity mastMastActivity, ArrayList<ClipEngineModel> models, VidTemplate template,
                                GalleryOutParams params, ArrayList<String> selPaths, ArrayList<String> path, ArrayList<String> extratFrame,
                                String from, String fullFromName, HashSet<String> supportFuncs, String source);

    void openTemplateEditor(Activity activity, VidTemplate template, ToolActivitiesParams cameraParams,
                            MusicOutParams musicParams, GalleryOutParams params, ArrayList<String> selPaths,
                            MaterialInfo materialInfo, String from, String fullFromName, HashSet<String> _supportFuncs, String source);

    /**
     * Takes the same parameters as openMastTemplateEditor except the supportFuncs set.
     */
    void openLocalMastTemplateEditor(Activity mastMastActivity, ArrayList<ClipEngineModel> models, VidTemplate template,
                                     GalleryOutParams params, ArrayList<String> selPaths, ArrayList<String> path, ArrayList<String> extratFrame, String from, String fullFromName, String source);

    void openVvcTemplateEditor(Activity activity, VidTemplate template, String form, String fullFromName, ArrayList<String> selPaths, String source);

    void initProject(ArrayList<ClipEngineModel> clips, ArrayList<String> extraPaths, VidTemplate vidTemplate);

    /**
     * Paired with getEngineLoadState; how the flag relates to asyncLoadEngineSdk is left to
     * implementations.
     */
    void setEngineLoadState(boolean state);

    boolean getEngineLoadState();

    void openNormalEditorForPip(Activity activity, PipRecordOutParams params, Bundle pipSelectInfo);

    void asyncLoadEngineSdk();

    /**
     * Has exactly the same parameter list as openMastTemplateEditor.
     */
    void startMatting(Activity configMastActivity, ArrayList<ClipEngineModel> models, VidTemplate template,
                      GalleryOutParams params, ArrayList<String> selPaths, ArrayList<String> path, ArrayList<String> extratFrame,
                      String from, String fullFromName, HashSet<String> supportFuncs, String source);

    /**
     * Shares the activity, sID and OnExpItemClickCB parameters with showHdExportUnlockDlg and adds
     * the movie flag.
     */
    void showHDExpDialog(FragmentActivity context, int sID, OnExpItemClickCB onClickCB, boolean movie);

    void setExportingCoverWh(View coverView, VidTemplate template);

    void setTemplateWheelLoadData(List<VidTemplate> all);

    void showRecommendPopupWindow(AppCompatActivity activity, View mBtnExportSave, int shareFrom, String from, String sceneType, VidTemplate vidTemplate);

    /**
     * position is passed alongside templateList, while setTemplateWheelLoadData takes a list on
     * its own.
     */
    void startTemplateWheel(Activity activity, List<VidTemplate> templateList, int position, String from, String fullFromName, String source, boolean needShowTitle);

    /**
     * Interface fields are implicitly public, static and final, so these four keys are
     * compile-time string constants open to every caller.
     */
    final String TEMPLATE_CATEGORY_ID = "template_category_id";
    final String TEMPLATE_CATEGORY_NAME = "template_category_name";
    final String TEMPLATE_FROM = "template_from";
    final String TEMPLATE_FROM_POS = "template_from_pos";

    void openTemplateEditorFromBanner(FragmentActivity baseActivity, String fromName, String SceneType, String categoryId, String categoryName);

    /**
     * Same parameter list as openTemplateEditorFromBanner; SceneType and categoryId are plain
     * strings.
     */
    void openTemplateEditorFromAlbum(FragmentActivity baseActivity, String fromName, String SceneType, String categoryId, String categoryName);

    /**
     * 展示高级导出解锁提示对话框
     */
    void showHdExportUnlockDlg(FragmentActivity activity, int sID, OnExpItemClickCB onClickCB);
}
