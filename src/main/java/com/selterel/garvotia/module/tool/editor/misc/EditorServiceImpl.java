/*
 * Opens the app's editor, matting, VVC and template-wheel screens by packing each request's
 * arguments into an Intent, and loads the engine SDKs in the background. Most launch methods share
 * lastOpen as a 3-second debounce, so a second launch inside that window is silently dropped.
 * asyncLoadEngineSdk runs native, basic, VVC and composite setup on a task executor, then sets
 * flagEngineLoaded. openTemplateEditorFromBanner either proceeds at once or polls that flag until
 * it turns true. Template codes from banners or the album are resolved through ITemplateService2,
 * then handed to the template wheel or the gallery. The VVC composite listener can block its
 * calling thread on a latch while a cloud composite task runs.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import core.extension.creation.engine.config.EngineConfigHolder;
import core.extension.creation.engine.xyt.XytAssets;
import routing.RouterBranch;
import routing.RouteService;
import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import logging.Logger;
import app.editor.slideshow.ProjectMakingAssistant;
import app.editor.helper.CoverLayout;
import app.dalritec.ExportUnlockDialogs;
import core.lite.module.creation.tool.editor.misc.wheel.TemplateWheelHelper;
import commonutils.file.BuildFlags;
import core.sdk.engine.loader.EngineSetup;
import core.sdk.engine.loader.NativeLibInit;
import loading.LoadingUtils;
import adclient.AdIdConfig;
import app.apk.UserBehaviorStats;
import cloud.ralsavan.result.CompositeResult;
import app.cloud.template.download.CloudCompositeTask;

import com.dordeno.engine.component.enginebasic.ESSdkClient;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel;
import com.dordeno.mobile.cloud.template.upload.UploadProvider;
import com.dordeno.mobile.component.facelandmark.QEFaceClient;
import com.dordeno.mobile.component.taldedex.QETaldeDexClient;
import com.dordeno.mobile.component.seghead.QESegHeadClient;
import com.dordeno.mobile.component.segment.QESegmentClient;
import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.engine.composite.CompositeSdkClient;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.dorritro.config.VvcCropStyleConfig;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.camera.bean.CameraStickerObject;
import com.lorlavia.mobile.tools.service.camera.bean.PipRecordOutParams;
import com.lorlavia.mobile.tools.service.camera.bean.RecordOutParams;
import com.lorlavia.mobile.tools.service.engine.IVvcEditorService;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.garvotia.module.tool.editor.misc.dialog.RecommendPopupWindow;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import com.selterel.garvotia.module.tool.editor.misc.ui.EditorActivity;
import com.selterel.garvotia.module.tool.editor.misc.ui.LocalMastActivity;
import com.selterel.garvotia.module.tool.editor.misc.ui.MattingActivity;
import com.selterel.garvotia.module.tool.editor.misc.ui.VVCEditorActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import xiaoying.utils.QStreamAssets;

@RouteService(
        leafType = LeafType.SERVICE,
        branch = @RouterBranch(name = "com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap")
)
public class EditorServiceImpl implements IEditorService {

    private static final String TAG = "EditorServiceImpl";

    /**
     * Volatile because it is written on the executor thread in asyncLoadEngineSdk and read from the
     * main-thread polling callback in openTemplateEditorFromBanner.
     */
    private volatile boolean flagEngineLoaded = false;
    /**
     * Wall-clock time in milliseconds of the last launch that got past the debounce.
     * openTemplateEditor, openNormalEditorForCamera, startMatting and openLocalMastTemplateEditor
     * read and write it, and openNormalEditorForPip reads it. Example: a launch at 10,000 stores
     * 10,000. A call at 12,500 sees 2,500 < 3000 and returns. A call at 13,000 sees 3,000, which
     * is not below 3000, so it proceeds.
     */
    private long lastOpen = 0;

    /**
     * Guards initQStreamAssets. It turns true only after native_Init returns without throwing, so
     * a failed init is tried again on the next call.
     */
    private boolean s_QStreamAssetsInited = false;

    /**
     * Holds the engine-polling subscription from openTemplateEditorFromBanner. Each new banner
     * request disposes the previous one, so at most one poll is live through this field.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Launches EditorActivity for a downloaded template. The categoryName and id travel as plain
     * extras, and the from argument is not put on the Intent.
     */
    @Override
    public void openTemplateEditor(Activity activity,
                                   VidTemplate vidTemplate,
                                   ToolActivitiesParams toolActivitiesParams,
                                   MusicOutParams musicOutParams,
                                   GalleryOutParams galleryOutParams,
                                   ArrayList<String> defaultImageList,
                                   MaterialInfo materialInfo,
                                   String categoryId,
                                   String categoryName,
                                   HashSet<String> opration,
                                   String from) {
        // Debounce check against the shared lastOpen. Rapid repeat taps within three seconds of
        // any recorded launch end here with no feedback.
        if ((System.currentTimeMillis() - lastOpen) < 3000) {
            return;
        }

        lastOpen = System.currentTimeMillis();
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.putExtra("ARG_TEMPLATE", vidTemplate);
        intent.putExtra(OpenType.class.getName(), OpenType.New);
        // Lyric templates open in Template mode and every other template in TemplateBeats mode.
        // The mode is stored under EditorType's class name as the key.
        if (vidTemplate.isLyric()) {
            intent.putExtra(EditorType.class.getName(), EditorType.Template);
        } else {
            intent.putExtra(EditorType.class.getName(), EditorType.TemplateBeats);
        }
        intent.putExtra(MaterialInfo.class.getName(), materialInfo);
        intent.putExtra("ARG_DEFAULT_IMAGE_LIST", defaultImageList);
        intent.putExtra("template_category_id", categoryId);
        intent.putExtra("template_category_name", categoryName);

        intent.putExtra("edit_opration", opration);

        // Null optional params are left off the Intent entirely rather than stored as null extras.
        if (toolActivitiesParams != null) {
            intent.putExtra(ToolActivitiesParams.class.getName(), toolActivitiesParams);
        }

        if (musicOutParams != null) {
            intent.putExtra(MusicOutParams.class.getName(), musicOutParams);
        }

        if (galleryOutParams != null) {
            intent.putExtra(GalleryOutParams.class.getName(), galleryOutParams);
        }

        activity.startActivity(intent);
    }

    @Override
    public void openMastTemplateEditor(Activity activity,
                                       ArrayList<ClipEngineModel> clipEngineModel,
                                       VidTemplate template,
                                       GalleryOutParams galleryOutParams,
                                       ArrayList<String> originalImageList,
                                       ArrayList<String> defaultImageList,
                                       ArrayList<String> maskImageList,
                                       String categoryId,
                                       String categoryName,
                                       HashSet<String> opration,
                                       String from) {
        // Builds the mast-template editor launch with no debounce. The category, source and
        // operation set go through a Bundle merged into the same Intent, with opration stored as
        // Serializable.
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.putExtra("ARG_CLIP_ENGINE_MODELS", clipEngineModel);
        intent.putExtra(EditorType.class.getName(), EditorType.TemplateMast);
        intent.putExtra(OpenType.class.getName(), OpenType.New);
        intent.putExtra("ARG_TEMPLATE", template);
        intent.putExtra("ARG_ORIGINAL_IMAGE_LIST", originalImageList);
        intent.putExtra("ARG_DEFAULT_IMAGE_LIST", defaultImageList);
        intent.putExtra("ARG_MASK_IMAGE_LIST", maskImageList);
        intent.putExtra(GalleryOutParams.class.getName(), galleryOutParams);
        Bundle bundle = new Bundle();
        bundle.putString("template_category_id", categoryId);
        bundle.putString("template_category_name", categoryName);
        bundle.putString("template_from", from);
        bundle.putSerializable("edit_opration", opration);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Camera flavour of the editor launch: NormalCamera mode plus sticker objects sent as a
     * Parcelable list.
     */
    @Override
    public void openNormalEditorForCamera(Activity activity, ToolActivitiesParams toolActivitiesParams, MusicOutParams musicOutParams, RecordOutParams recordOutParams,  MaterialInfo materialInfo, ArrayList<CameraStickerObject> stickObject) {
        if ((System.currentTimeMillis() - lastOpen) < 3000) {
            return;
        }
        // lastOpen is stamped before recordOutParams is checked. A call with null recordOutParams
        // therefore still starts the three-second window, even though it opens nothing.
        lastOpen = System.currentTimeMillis();
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.putExtra(OpenType.class.getName(), OpenType.New);
        intent.putExtra(EditorType.class.getName(), EditorType.NormalCamera);
        intent.putExtra(MaterialInfo.class.getName(), materialInfo);
        intent.putParcelableArrayListExtra(CameraStickerObject.class.getName(), stickObject);

        if (toolActivitiesParams != null) {
            intent.putExtra(ToolActivitiesParams.class.getName(), toolActivitiesParams);
        }

        if (musicOutParams != null) {
            intent.putExtra(MusicOutParams.class.getName(), musicOutParams);
        }

        //相机的RecordOutParams不能为空
        if (recordOutParams != null) {
            intent.putExtra(RecordOutParams.class.getName(), recordOutParams);
            activity.startActivity(intent);
        } else {
            Logger.log("EditorService", "启动相机编辑必须包含 recordOutParams");
        }
    }

    /**
     * PIP launch. It obeys the shared debounce window set by the other launch methods.
     */
    @Override
    public void openNormalEditorForPip(Activity activity, PipRecordOutParams pipRecordOutParams, Bundle extras) {
        if ((System.currentTimeMillis() - lastOpen) < 3000) {
            return;
        }
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.putExtra(EditorType.class.getName(), EditorType.PIP);
        intent.putExtra(IEditorService.OpenType.class.getName(), IEditorService.OpenType.New);
        // The caller's extras are merged first and the PipRecordOutParams extra is written
        // afterwards. If extras hold the same key, the params value wins.
        intent.putExtras(extras);
        intent.putExtra(PipRecordOutParams.class.getName(), pipRecordOutParams);
        activity.startActivity(intent);
    }

    @Override
    public void setEngineLoadState(boolean engineLoaded) {
        flagEngineLoaded = engineLoaded;
    }

    @Override
    public boolean getEngineLoadState() {
        return flagEngineLoaded;
    }

    /**
     * Opens a template by code once the engine is ready. Without a ready engine it shows a loading
     * UI and waits, checking the flag every 100 ms.
     */
    @Override
    public void openTemplateEditorFromBanner(FragmentActivity activity, String templateCode, String tcid, String subtype, String from) {
        // Fast path: once asyncLoadEngineSdk has set the flag, the template is fetched straight
        // away.
        if (flagEngineLoaded) {
            prepareTemplateData(activity, templateCode, tcid, subtype, from);
        } else {
            LoadingUtils.show(activity);
            // Cancels any poll left from an earlier banner tap, so two polls cannot both fire
            // prepareTemplateData.
            if (mDisposable != null) mDisposable.dispose();
            // poll until the engine has finished loading
            mDisposable = Observable.interval( 100, TimeUnit.MILLISECONDS)
                .subscribeOn( io.reactivex.schedulers.Schedulers.io())
                .observeOn( io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // RxJava's interval first emits after one period and then every 100 ms. The
                    // flag is read on the main thread. Example: if loading ends at 350 ms, the
                    // ticks at 100, 200 and 300 do nothing, and the 400 ms tick proceeds.
                    if(flagEngineLoaded){
                        // The subscription is disposed before dismissing and fetching, so later
                        // ticks cannot open the template a second time.
                        if(mDisposable != null) mDisposable.dispose();
                        LoadingUtils.dismiss();
                        prepareTemplateData(activity, templateCode, tcid, subtype, from);
                    }
                });
        }
    }

    /**
     * Launches VVCEditorActivity with every argument in one Bundle. The template is keyed by
     * VidTemplate's class name and the media paths by "medias".
     */
    @Override
    public void openVvcTemplateEditor(Activity activity, VidTemplate vidTemplate, String categoryId, String categoryName,
                                      ArrayList<String> medias, String from) {
        Intent intent = new Intent(activity, VVCEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(VidTemplate.class.getName(), vidTemplate);
        bundle.putString("template_category_id", categoryId);
        bundle.putString("template_category_name", categoryName);
        bundle.putString("template_from", from);
        bundle.putStringArrayList("medias", medias);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Resolves the template code to a VidTemplate through ITemplateService2, passing false as the
     * first argument. On success it opens the template wheel on that single template. Errors are
     * logged, and the loading UI shown here is dismissed on both success and error.
     */
    private void prepareTemplateData(FragmentActivity activity, String templateCode, String tcid, String subtype, String from) {
        LoadingUtils.showLoading(activity, "", false);
        ITemplateService2 templateService = ModuleServiceMgr.getService(ITemplateService2.class);
        templateService.getVidTemplateAsync(false, templateCode, tcid, subtype, new RetrofitCallback<VidTemplate>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Logger.log("EditorServiceImpl", "[openTemplateEditorFromBanner] onError " + msg);
                LoadingUtils.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(VidTemplate vidTemplate) {
                // The fetched template's ttid and trace id are stored in AdIdConfig's static
                // fields. A missing trace id becomes an empty string, so adIdSecondary is never
                // null from this path.
                AdIdConfig.adIdPrimary = vidTemplate.getTtid();
                AdIdConfig.adIdSecondary = vidTemplate.getTraceId() == null ? "" : vidTemplate.getTraceId();
                LoadingUtils.dismiss();
                List<VidTemplate> list = new LinkedList<>();
                list.add(vidTemplate);
                // The template is wrapped in a one-element list at position 0 with empty category
                // id and name. needRequest(from) decides whether the wheel may request further
                // pages.
                startTemplateWheel(activity, list, 0, "", "", from, needRequest(from));
            }
        });
    }

    /**
     * Same lookup as the banner path but uses the overload without the boolean and does not wait
     * for the engine. It sends the result to the gallery so the user can pick images for it.
     */
    @Override
    public void openTemplateEditorFromAlbum(FragmentActivity activity, String templateCode, String tcid, String subtype, String from) {
        LoadingUtils.showLoading(activity, "", false);
        ITemplateService2 templateService = ModuleServiceMgr.getService(ITemplateService2.class);
        templateService.getVidTemplateAsync(templateCode, tcid, subtype, new RetrofitCallback<VidTemplate>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Logger.log("EditorServiceImpl", "[openTemplateEditorFromBanner] onError " + msg);
                LoadingUtils.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(VidTemplate vidTemplate) {
                AdIdConfig.adIdPrimary = vidTemplate.getTtid();
                AdIdConfig.adIdSecondary = vidTemplate.getTraceId() == null ? "" : vidTemplate.getTraceId();
                LoadingUtils.dismiss();
                // Cloud-text templates open the gallery in CloudText mode, and all others in Cloud
                // mode. The number of images to pick comes from the template.
                IGalleryService.TemplateType type = vidTemplate.isCloudText() ?
                        IGalleryService.TemplateType.CloudText : IGalleryService.TemplateType.Cloud;
                gotoGallery(activity, vidTemplate, type, vidTemplate.getTemplateImgLength(), from);
            }
        });
    }

    /**
     * Dismisses loading once more and opens the gallery service for template image picking. A
     * fresh MaterialInfo and a true final flag are passed, and the subject argument travels in the
     * caller's from value.
     */
    private void gotoGallery(Activity activity, VidTemplate vidTemplate, IGalleryService.TemplateType type, int imgNeedNum, String subject) {
        LoadingUtils.dismiss();
        ModuleServiceMgr.getService(IGalleryService.class)
                .openGalleryForTemplate(activity,
                        null,
                        null,
                        new MaterialInfo(), null,
                        null,
                        imgNeedNum,
                        type,
                        vidTemplate,
                        0, "", "", "", null,
                        subject, true);
    }

    /**
     * True only for the five listed source values. For example, "banner" gives true and "search"
     * gives false. The argument must not be null, because equals is called on it directly.
     */
    private boolean needRequest(String categoryId) {
        return categoryId.equals("notification") || categoryId.equals("topBanner") ||
                categoryId.equals("startup_banner") || categoryId.equals("banner") || categoryId.equals("deeplink");
    }

    @Override
    public void setTemplateWheelLoadData(List<VidTemplate> list) {
        // Stores the list in TemplateWheelHelper's companion, not on an Intent.
        TemplateWheelHelper.Companion.setLoadData(list);
    }

    @Override
    public void setExportingCoverWh(View coverParent, VidTemplate template) {
        CoverLayout.INSTANCE.adjustCover(coverParent,template);
    }

    /**
     * Opens the template wheel. The list is too large for the Intent, so TemplateWheelHelper
     * carries it instead, and it is stored there before the activity starts. The start position is
     * written under both "ARG_POSITION" and "template_from_pos".
     */
    @Override
    public void startTemplateWheel(Activity activity, List<VidTemplate> list, int position, String categoryId, String categoryName, String from, boolean needRequestNextPage) {
        Intent intent = new Intent(activity, TemplateWheelActivity.class);
        TemplateWheelHelper.Companion.setTemplateList(list);
        intent.putExtra("ARG_POSITION", position);
        intent.putExtra("ARG_TAG_CATEGORY_ID", categoryId);
        intent.putExtra("ARG_TAG_CATEGORY_TITLE", categoryName);
        intent.putExtra("ARG_TAG_FROM", from);
        intent.putExtra("template_from_pos", position);
        intent.putExtra("ARG_NEED_REQUEST_NEXT_PAGE", needRequestNextPage);
        activity.startActivity(intent);
    }

    @Override
    public void initProject(ArrayList<ClipEngineModel> clipEngineModels, ArrayList<String> selectedPhotoList, VidTemplate template) {
        // Delegates slideshow project setup to the shared ProjectMakingAssistant instance.
        ProjectMakingAssistant.getInstance().initSlideShowProject(clipEngineModels, selectedPhotoList, template);
    }

    @Override
    public void showHDExpDialog(FragmentActivity activity, int unLockResolution, OnExpItemClickCB callback, boolean can) {
        // Thin delegate to the export dialog launcher, with the caller's flag passed through
        // unchanged.
        ExportUnlockDialogs.Launcher.showExportDialog(activity, unLockResolution, callback, can);
    }


    @Override
    public void showHdExportUnlockDlg(FragmentActivity activity, int unLockResolution, OnExpItemClickCB callback) {
        // The unlock dialog launcher takes the resolution before the activity, which is the
        // reverse of this method's parameter order.
        ExportUnlockDialogs.Launcher.showUnlockDialog(unLockResolution, activity, callback);
    }

    @Override
    public void showRecommendPopupWindow(AppCompatActivity activity, View contentView, int dialogId, String title,
                                         String desc, VidTemplate template) {
        // Shows a template recommendation popup centred over contentView and logs a
        // Tem_Pop_Exposure event. The template must not be null, because its ttid is read for the
        // event.
        RecommendPopupWindow popupWindow = new RecommendPopupWindow(activity, dialogId);
        popupWindow.setData(title, desc, template);
        // The popup is registered as a lifecycle observer of the activity. Dismissing it removes
        // that registration, so the activity's lifecycle does not keep reaching a closed popup.
        popupWindow.setOnDismissListener(() -> activity.getLifecycle().removeObserver(popupWindow));
        // Gravity 17 is Android's Gravity.CENTER, so the popup is centred over contentView with no
        // offset.
        popupWindow.showAtLocation(contentView, 17, 0, 0);
        activity.getLifecycle().addObserver(popupWindow);
        // Event parameters are the dialog id converted to text and the template ttid.
        HashMap<String, String> map = new HashMap<>();
        map.put("Pop_up_id", "" + dialogId);
        map.put("Pop_template_id", template.getTtid());
        UserBehaviorStats.getUserBehaviorService().onKVEvent(activity, "Tem_Pop_Exposure", map);
    }

    /**
     * Opens MattingActivity with the same extras as openMastTemplateEditor in TemplateMast mode,
     * but behind the shared three-second debounce.
     */
    @Override
    public void startMatting(Activity activity,
                             ArrayList<ClipEngineModel> clipEngineModel,
                             VidTemplate template,
                             GalleryOutParams galleryOutParams,
                             ArrayList<String> originalImageList,
                             ArrayList<String> defaultImageList,
                             ArrayList<String> maskImageList,
                             String categoryId,
                             String categoryName,
                             HashSet<String> opration,
                             String from) {
        if ((System.currentTimeMillis() - lastOpen) < 3000) {
            return;
        }
        lastOpen = System.currentTimeMillis();

        Intent intent = new Intent(activity, MattingActivity.class);
        intent.putExtra("ARG_CLIP_ENGINE_MODELS", clipEngineModel);
        intent.putExtra(EditorType.class.getName(), EditorType.TemplateMast);
        intent.putExtra(OpenType.class.getName(), OpenType.New);
        intent.putExtra("ARG_TEMPLATE", template);
        intent.putExtra("ARG_ORIGINAL_IMAGE_LIST", originalImageList);
        intent.putExtra("ARG_DEFAULT_IMAGE_LIST", defaultImageList);
        intent.putExtra("ARG_MASK_IMAGE_LIST", maskImageList);
        intent.putExtra(GalleryOutParams.class.getName(), galleryOutParams);
        Bundle bundle = new Bundle();
        bundle.putString("template_category_id", categoryId);
        bundle.putString("template_category_name", categoryName);
        bundle.putString("template_from", from);
        bundle.putSerializable("edit_opration", opration);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Debounced launch of LocalMastActivity with the mast extras. Unlike startMatting and
     * openMastTemplateEditor, it sends no edit_opration set.
     */
    @Override
    public void openLocalMastTemplateEditor(Activity activity,
                                            ArrayList<ClipEngineModel> clipEngineModel,
                                            VidTemplate template,
                                            GalleryOutParams galleryOutParams,
                                            ArrayList<String> originalImageList,
                                            ArrayList<String> defaultImageList,
                                            ArrayList<String> maskImageList,
                                            String categoryId,
                                            String categoryName,
                                            String from) {
        if ((System.currentTimeMillis() - lastOpen) < 3000) {
            return;
        }
        lastOpen = System.currentTimeMillis();

        Intent intent = new Intent(activity, LocalMastActivity.class);
        intent.putExtra("ARG_CLIP_ENGINE_MODELS", clipEngineModel);
        intent.putExtra(EditorType.class.getName(), EditorType.TemplateMast);
        intent.putExtra(OpenType.class.getName(), OpenType.New);
        intent.putExtra("ARG_TEMPLATE", template);
        intent.putExtra("ARG_ORIGINAL_IMAGE_LIST", originalImageList);
        intent.putExtra("ARG_DEFAULT_IMAGE_LIST", defaultImageList);
        intent.putExtra("ARG_MASK_IMAGE_LIST", maskImageList);
        intent.putExtra(GalleryOutParams.class.getName(), galleryOutParams);
        Bundle bundle = new Bundle();
        bundle.putString("template_category_id", categoryId);
        bundle.putString("template_category_name", categoryName);
        bundle.putString("template_from", from);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Runs all engine setup on the task executor in a fixed order, and flips flagEngineLoaded only
     * at the very end. Pollers therefore never see true before every init step has returned. If a
     * step throws, the runnable ends before that line and the flag keeps its previous value.
     */
    @Override
    public void asyncLoadEngineSdk() {
        ThreadPoolTaskManagerKt.getTaskExecutor().execute(() -> {
            initSo();
            basicSdkInit();
            vvcSdkinit();
            localPreSdkinit();
            flagEngineLoaded = true;
        });
    }

    /**
     * Native libraries are initialised before the engine setup call and the stream-asset binding.
     * The assets come from the application context's AssetManager, not from an activity.
     */
    private void initSo() {
        NativeLibInit.init(AppContextHolder.getContext());
        EngineSetup.setup(23);

        initQStreamAssets(AppContextHolder.getContext().getApplicationContext().getAssets());
    }

    /**
     * Synchronized together with the flag, so concurrent callers bind the assets at most once per
     * instance.
     */
    private synchronized void initQStreamAssets(AssetManager assetManager) {
        if (s_QStreamAssetsInited) {
            return;
        }

        // The manager is set on QStreamAssets before native_Init is called.
        QStreamAssets.mAssetManager = assetManager;
        // Catching Throwable also traps Errors such as UnsatisfiedLinkError from the native call.
        // The flag then stays false and the exception is only printed.
        try {
            QStreamAssets.native_Init("assets_android://", assetManager);
            s_QStreamAssetsInited = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the basic engine client with the user id from EngineConfigHolder. Engine events
     * are forwarded to UserBehaviorStats with the application context, and downloads and uploads
     * are routed through UploadProvider.
     */
    private void basicSdkInit() {
        ESSdkClient.getInstance()
                .init(AppContextHolder.getContext(),
                        new ESSdkClient.ClientConfig()
                                .setUid(EngineConfigHolder.getInstance().getParams().getUid())
                                .setEventReport((eventID, map) -> {
                                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), eventID, map);
                                })
                                .setDownloader(UploadProvider::downloadFile)
                                .setUploader(UploadProvider::uploadFile)
                );
    }

    private void localPreSdkinit() {
        CompositeSdkClient.getInstance().init(AppContextHolder.getContext());
    }

    //vvc
    private void vvcSdkinit() {
        XySDKClient.getInstance()
                .init(
                        AppContextHolder.getContext(),
                        new XySDKClient.VeSdkInitData()
                                .setCompositeListener((xyCompositeModel, callback) -> {
                                    if (xyCompositeModel == null ) {
                                        return;
                                    }
                                    // Every branch below counts the latch down exactly once. The
                                    // cloud branch does so only from the listener, so the await
                                    // further down holds this thread until onSuccess or
                                    // onFailure runs. The await has no timeout, so the listener
                                    // must report on every outcome.
                                    CountDownLatch countDownLatch = new CountDownLatch(1);
                                        // model is assigned twice, so it is not effectively final.
                                        // The anonymous listener below therefore captures the copy
                                        // finalModel instead.
                                        MediaMissionModel model = null;

                                        // Only clip or PIP models with a media mission model can
                                        // go through cloud compositing. Every other case counts
                                        // down at once and is reported unchanged through
                                        // callback.onSuccess.
                                        if (xyCompositeModel.isClipOrPip()) {
                                            model = xyCompositeModel.getMediaMissionModel();
                                            if (model != null) {
                                                VidTemplate vidTemplate = null;
                                                // The template is looked up only when a code is
                                                // present. hexToLong turns the hex template code
                                                // into the long ttid that the template service is
                                                // keyed by.
                                                if (!TextUtils.isEmpty(xyCompositeModel.getTemplateCode())) {
                                                    vidTemplate = ModuleServiceMgr.getService(ITemplateService2.class)
                                                            .getVidTemplateByTtidLong(TemplateServiceUtils.hexToLong(xyCompositeModel.getTemplateCode()));
                                                }
                                                // Cloud compositing runs only when the template was
                                                // found and the composite model carries template
                                                // info with a non-empty rule. Otherwise the local
                                                // file is used as is.
                                                if (vidTemplate != null && xyCompositeModel.getTemplateInfo() != null && !TextUtils.isEmpty(xyCompositeModel.getTemplateInfo().getRule())) {
                                                    // The task uploads the single local file of the
                                                    // mission model. The template's language, rule and
                                                    // download URL are added, along with the device's
                                                    // SIM country code.
                                                    CloudCompositeTask cloudCompositeTask = new CloudCompositeTask.Builder()
                                                            .withPicOrGif(true)
                                                            .withFileType(2L)
                                                            .withLang(vidTemplate.getLang())
                                                            .withTemplateRule(vidTemplate.getTemplateRule())
                                                            .withTemplateUrl(vidTemplate.getDownurl())
                                                            .withCountry(SimCardUtil.getCountryCode(AppContextHolder.getContext()))
                                                            .withTemplateCode(xyCompositeModel.getTemplateCode())
                                                            .withLocalImageUrls(Arrays.asList(model.getFilePath()))
                                                            .withAiFx(true)
                                                            .build();
                                                    MediaMissionModel finalModel = model;
                                                    cloudCompositeTask.setUploadListener(new CloudCompositeTask.CompositeTaskListener() {
                                                        @Override
                                                        public void onProgress(int progress, String taskId, String businessId) {

                                                        }

                                                        @Override
                                                        public void onSuccess(CompositeResult compositeResult) {
                                                            // On success, both the composite path and the
                                                            // mission model's file path are switched to the
                                                            // generated video path before the waiting thread is
                                                            // released.
                                                            xyCompositeModel.setPath(compositeResult.getVideoPath());
                                                            finalModel.setFilePath(compositeResult.getVideoPath());
                                                            xyCompositeModel.setMediaMissionModel(finalModel);
                                                            countDownLatch.countDown();
                                                        }

                                                        @Override
                                                        public void onFailure(CompositeState compositeState, String message, int errorCode) {
                                                            // On failure, the composite falls back to the
                                                            // original local file and the model is still
                                                            // reported through callback.onSuccess, not
                                                            // onFailure.
                                                            xyCompositeModel.setPath(finalModel.getFilePath());
                                                            xyCompositeModel.setMediaMissionModel(finalModel);
                                                            countDownLatch.countDown();
                                                        }
                                                    });

                                                    cloudCompositeTask.submit(
                                                            2500,
                                                            20,
                                                            50000,
                                                            4,
                                                            System.currentTimeMillis());
                                                } else {
                                                    // No cloud pass: the local file path is used
                                                    // directly and the latch is released at once.
                                                    xyCompositeModel.setPath(model.getFilePath());
                                                    xyCompositeModel.setMediaMissionModel(model);
                                                    countDownLatch.countDown();
                                                }
                                            } else {
                                                countDownLatch.countDown();
                                            }
                                        } else {
                                            countDownLatch.countDown();
                                        }
                                        try {
                                            // Blocks the listener's calling thread until one of
                                            // the branches above has counted down. Only an
                                            // interrupt during this wait is reported through
                                            // callback.onFailure.
                                            countDownLatch.await();
                                            callback.onSuccess(xyCompositeModel);
                                        } catch (InterruptedException e) {
                                            callback.onFailure(e);
                                            e.printStackTrace();
                                        }

                                })
                                .setCropLevel(getCropLevel())
                );
        QESegmentClient.init(AppContextHolder.getContext());
        QEFaceClient.init(AppContextHolder.getContext());
        QESegHeadClient.init(AppContextHolder.getContext());
        QETaldeDexClient.init(AppContextHolder.getContext());
        QESmartClient.init(AppContextHolder.getContext());

        XytManager.init(AppContextHolder.getContext());
        XytManager.installAsset(XytAssets.ASSET_DIR, new XytInstallListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Picks the crop level for the current VVC template from remote config, and falls back to 5.
     * Debug and test builds read the debug key, while others read the release key. The ttid stays
     * null when no VVC editor service is registered.
     */
    private int getCropLevel() {
        IVvcEditorService vvcEditorService = ModuleServiceMgr.getService(IVvcEditorService.class);
        String ttid = null;
        if (vvcEditorService != null) {
            ttid = vvcEditorService.getTtid();
        }
        VvcCropStyleConfig vvcCropStyleConfig = ConfigManager.getInstance().getConfig(BuildFlags.IS_DEBUG|| BuildFlags.IS_TEST?"debug_vvc_crop_style_v_1_1_9": "RELEASE_VVC_CROP_STYLE_V_1_1_9",VvcCropStyleConfig.class);
        if (vvcCropStyleConfig != null && vvcCropStyleConfig.getCropItems() != null) {
            // Linear scan where the first matching item wins. Example: items a→3 and b→7 with ttid
            // "b" return 7, while ttid "c" matches nothing and falls through to 5.
            for (int i = 0; i < vvcCropStyleConfig.getCropItems().size(); i++) {
                VvcCropStyleConfig.CropItem cropItem = vvcCropStyleConfig.getCropItems().get(i);
                // Objects.equals also matches a null ttid against an item whose ttid is null.
                if (Objects.equals(ttid, cropItem.ttid)) {

                    return cropItem.cropLevel;
                }
            }
        }

        // Default used when the config is absent, has no item list, or has no item for this ttid.
        return 5;
    }
}
