/*
 * Runs one template export session: parseArguments loads the template and upload parameters, fills
 * a TemplateEntity record and reads the time limit, and the export entry points then start a cloud
 * composite, an editor export, a VVC export or a cover watermark export. Results flow back through
 * LiveData for state, events, progress and debug text, and through the shared fields
 * localVideoPath, noWaterMarkPath and templateEntity. In make mode, a successful picture or GIF
 * cloud composite continues through exportWithEngine into an engine project and then
 * startEditorExport. Several flows hold back completion until exportTimeLimit has passed since
 * exportStartTime, polling once per second on a shared timerDisposable. Each path persists the
 * record through saveTemplateEntity and sends analytics events.
 */
package com.garvotia.mast.export;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.FileUtils;
import com.privatra.dorritro.library.commonutils.MediaUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.xiaoying.common.MSize;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExportOpListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.dorritro.ad.WatermarkAdHelper;
import com.dordeno.dorritro.db.entity.TemplateEntity;
import com.dordeno.dorritro.eventbus.TemplateMakeEvent;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.utils.SimCardUtil;
import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.tools.service.IEditorExportService;
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.editor.ExportResultBean;
import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.selterel.mobile.engineapi.api.IEngineService;
import com.selterel.garvotia.module.service.RecommendService;
import com.garvotia.mast.bean.RemoteShareWaterMarkConfig;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import schedulers.SchedulerProvider;

import project.ProjectInfo;

import runtime.EngineContext;
import runtime.AppRuntime;

import xiaoying.engine.QEngine;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;

import app.event.EventBusHelper;
import events.TemplateExportEvent;

import engine.MessageListener;
import editor.ProjectData;
import engine.AppEngineSession;
import editor.ExportController;

import appcontext.AppContextHolder;
import export.ExportUtils;
import feedback2.FilePathUtils;
import remoteconfig.ConfigManager;
import logging.Logger;
import pagesource.PageSourceHolder;
import app.editor.project.ProjectManager;
import vvc.engine.project.watermark.WatermarkIdlWrapper;
import app.cloud.template.download.CloudCompositeTask;
import cloud.ralsavan.result.CompositeResult;
import database.TemplateDbManager;

import app.cover.CoverApi;
import app.cover.CoverHelper;
import app.cover.StoryboardCoverExporter;

/**
 * State is kept in public fields that UI code reads directly; parseArguments must run first
 * because most methods dereference template and uploadParams without null checks.
 */
public class VideoExportViewModel extends ViewModel {

    /**
     * Export modes stored in exportType and ExportEvent.mode; TYPE_PICTURE and TYPE_GIF make the
     * cloud stage fill only the first half of the progress bar, and in make mode they continue
     * into an engine export.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_GIF = 3;

    /**
     * Values for ExportEvent.key: START is posted before the cloud task is submitted, SUCCESS
     * after composite success (possibly delayed by the time limit), FAIL from onFailure.
     */
    public static final String CLOUD_EXPORT_STATE_START = "cloud_export_state_start";
    public static final String CLOUD_EXPORT_STATE_SUCCESS = "cloud_export_state_success";
    public static final String CLOUD_EXPORT_STATE_FAIL = "cloud_export_state_fail";

    /**
     * Code placed in the success ExportEvent; failure events carry the cloud error code instead.
     */
    public static final int SUCCESS_CODE = 200;

    /**
     * onFailure matches the first three of these codes to failType 1, 2 and 3 on both the entity
     * and the template event; any other code, this one included, gets failType 0.
     */
    public static final int ERROR_CODE_LIMIT = 10902007;
    public static final int ERROR_CODE_SECOND = 10902008;
    public static final int ERROR_CODE_THIRD = 10902009;
    public static final int ERROR_CODE_FOURTH = 10902003;

    // 一周的毫秒数
    public static final long ONE_WEEK_MILLIS = 604800000L;

    /**
     * Read from the Bundle in parseArguments and never replaced afterwards.
     */
    public VidTemplate template;
    /**
     * 导出状态
     */
    public MutableLiveData<ExportState> exportStateLiveData = new MutableLiveData<>();

    /**
     * 导出事件
     */
    public MutableLiveData<ExportEvent> exportEventLiveData = new MutableLiveData<>();

    /**
     * 导出进度
     */
    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    /**
     * Fed only by onProgress, and only when the "debug_show_task_id" preference is true.
     */
    public MutableLiveData<String> debugInfoLiveData = new MutableLiveData<>();

    /**
     * When null, startCloudExport returns early for cloud templates; when present, its first file
     * serves as the thumbnail fallback in sendTemplateEvent and fillTemplateEntity.
     */
    public GalleryOutParams galleryParams;

    /**
     * A value of 1 means HD: getResolutionName returns "720", isHdExport is true, and the value
     * goes to the cloud task and, through the project-saved message, to startEditorExport.
     */
    public int hdType;

    /**
     * Parsed from the Bundle; on cloud success its path, duration, size, thumb and type fields are
     * overwritten with the composite result.
     */
    public UploadTemplateParams uploadParams;
    /**
     * Acquired lazily in exportWithEngine; the messageHandler dereferences it, so engine messages
     * assume exportWithEngine has already run.
     */
    public AppEngineSession editorSession;

    /**
     * Passed as the text list to the cloud composite task.
     */
    public ArrayList<String> cloudTextList;
    // 导出的本地路径
    public String localVideoPath = "";
    // 导出的本地无水印文件路径
    public String noWaterMarkPath = "";
    // 云端导出的路径
    public String cloudVideoPath = "";
    // 导出的类型
    public int exportType;

    /**
     * A single slot shared by the cloud, cover and editor completion timers; each timer disposes
     * whatever is stored here once the time limit is exceeded, so a newer timer replaces an older
     * reference.
     */
    public Disposable timerDisposable;

    // 是否已经开始导出
    public boolean exportStarted = false;
    /**
     * Passed unchanged to the cloud composite task.
     */
    public ArrayList<ImageFacePoint> facePoints;
    /**
     * Performs the delete and upsert calls made by saveTemplateEntity and onProgress.
     */
    public final TemplateDbManager templateRepository = new TemplateDbManager();
    /**
     * The one record this session persists; its make flag is set to 0, 1, 2 or 5 by the flows
     * below, and saveTemplateEntity decides from that flag whether to delete or upsert it.
     */
    public final TemplateEntity templateEntity = new TemplateEntity();
    /**
     * Together with isPreview, gates sendTemplateEvent; makeMode also decides the saved make flag
     * and whether picture or GIF results go on to the engine stage.
     */
    public boolean makeMode = false;
    public boolean isPreview = false;
    /**
     * Bound to the main looper so that saveTemplateEntity can post the make event one second later
     * from any thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Supplies the QEngine for clip creation and is passed to the session's create and save calls;
     * taken lazily from AppRuntime.
     */
    public EngineContext engineHolder;
    /**
     * Created from the cloud result video in exportWithEngine; its real duration sets the length
     * of the clip inserted into the engine project.
     */
    public QClip mainClip;

    /**
     * Milliseconds; stays 0 until parseArguments multiplies the configured seconds by 1000. With
     * 0, each time-limit check passes on the first timer tick.
     */
    public long exportTimeLimit = 0L;
    /**
     * Set only when the cloud task is built; the cover and editor completion timers compare
     * against it as well, so before any cloud export it remains 0 and their limit checks pass at
     * once.
     */
    public long exportStartTime = 0L;
    /**
     * False when the upload params ask for a watermark; startCloudExport sends needWater only when
     * this is false and freeWaterMark is also false.
     */
    public boolean noWaterMark = true;

    // 引擎会话的回调消息
    public final MessageListener messageHandler = new MessageListener() {
        // Drives the engine project in order: created leads to continueProject, ready (or either
        // of the two numeric codes) leads to inserting the clip and saving, saved leads to
        // startEditorExport, and failed (or the other numeric code) posts Fail.
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case AppEngineSession.MSG_PROJECT_CREATED:
                    // Passes message.arg2 and this listener back so that the next project message
                    // also arrives here.
                    editorSession.continueProject(message.arg2, this, true);
                    break;
                case AppEngineSession.MSG_PROJECT_READY:
                case 268443651:
                case 268443657: {
                    // Inserts the no-watermark video over its full length from mainClip, so
                    // mainClip must already have been created by exportWithEngine.
                    editorSession.insertVideoClip(noWaterMarkPath, AppRuntime.getInstance().getEngineContext(), 0, 0,
                            mainClip.getRealVideoDuration(), 0, false);
                    ProjectData projectData = editorSession.getProjectData();
                    if (projectData != null) {
                        ProjectInfo projectInfo = projectData.projectInfo;
                        if (projectInfo != null) {
                            // Marks the project as a Lyric editor project before saving; skipped
                            // when project data or info is missing.
                            projectInfo.editorType = EditorType.Lyric.getValue();
                        }
                    }
                    // Saving is what leads to MSG_PROJECT_SAVED and therefore to the editor export
                    // with the current hdType.
                    editorSession.saveProject(engineHolder, this, true, false);
                    break;
                }
                case AppEngineSession.MSG_PROJECT_SAVED:
                    startEditorExport(hdType);
                    break;
                case AppEngineSession.MSG_PROJECT_FAILED:
                // Both failure messages only post Fail; unlike the editor export failure, the
                // entity is not updated here.
                case 268443655:
                    exportStateLiveData.postValue(ExportState.Fail);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts the shared TemplateMakeEvent instance; saveTemplateEntity schedules this call one
     * second after each save.
     */
    public static void postTemplateMakeEvent() {
        EventBusHelper.getInstance().post(TemplateMakeEvent.getInstance());
    }

    /**
     * Second stage for picture and GIF results in make mode: cloud picture templates skip the
     * engine and get the cover watermark export, while the rest build an engine project around
     * videoPath and let messageHandler carry it through to startEditorExport.
     */
    public void exportWithEngine(String videoPath){
        if (template.isCloudPicture()){
            startWatermarkExport();
        }else {
            // An empty path returns quietly with no state posted, so observers see no Fail.
            if (TextUtils.isEmpty(videoPath)){
                return;
            }
            // The session and engine context are created once and reused on later calls.
            if (editorSession == null){
                editorSession = AppEngineSession.getInstance();
                editorSession.init(AppContextHolder.getContext());
            }
            if (engineHolder == null){
                engineHolder = AppRuntime.getInstance().getEngineContext();
            }
            QEngine engine = engineHolder.getEngine();
            mainClip = ModuleServiceMgr.getService(IEngineService.class).getCommonEngineService().createClip(videoPath, engine);
            // Creation is asynchronous; the following steps run in messageHandler as project
            // messages arrive.
            editorSession.createProject(engineHolder,messageHandler);
        }
    }


    /**
     * Exports the current editor project into a temporary "noWater" folder and records the output
     * as the no-watermark file; Start is posted right after the export is launched, so it may
     * reach observers after early progress values.
     */
    public void startNoWaterExport() {
        IEditorExportService editorExportService =
                ModuleServiceMgr.getService(IEditorExportService.class);
        IEditorExportService.ExportParams exportParams = new IEditorExportService.ExportParams();
        exportParams.privateState = 0;
        // If the subfolder cannot be created, the export falls back to the parent temp directory.
        exportParams.exportPath = ExportUtils.getTempExportDir() + File.separator + "noWater";
        File file = new File(exportParams.exportPath);
        if (!file.exists()) {
            if (!file.mkdirs()){
                exportParams.exportPath = ExportUtils.getTempExportDir();
            }
        }
        exportParams.editorExportListener = new EditorExportListener() {
            @Override
            public void exportFailed(int status, String msg) {
                exportStateLiveData.postValue(ExportState.Fail);
            }

            @Override
            public void exportFinished(ExportResultBean exportResultBean) {
                // The entity is updated and saved before Complete is posted, so observers of
                // Complete see a persisted path.
                noWaterMarkPath = exportResultBean.getExportUrl();
                templateEntity.setVideoNoWaterMarkPath(exportResultBean.getExportUrl());
                saveTemplateEntity();
                exportStateLiveData.postValue(ExportState.Complete);
            }

            @Override
            public void exportProgress(int percent) {
                progressLiveData.postValue(percent);
            }

            // Cancellation posts no state, so observers keep whatever state they last received.
            @Override
            public void exportCancel() {

            }
        };
        editorExportService.startExport(exportParams);
        exportStateLiveData.postValue(ExportState.Start);
    }

    /**
     * Identical to startNoWaterExport except that it calls startSlideExport; the same folder
     * fallback and listener behaviour apply.
     */
    public void startSlideNoWaterExport(){
        IEditorExportService editorExportService =
                ModuleServiceMgr.getService(IEditorExportService.class);
        IEditorExportService.ExportParams exportParams = new IEditorExportService.ExportParams();
        exportParams.privateState = 0;
        exportParams.exportPath = ExportUtils.getTempExportDir() + File.separator + "noWater";
        File file = new File(exportParams.exportPath);
        if (!file.exists()) {
            if (!file.mkdirs()){
                exportParams.exportPath = ExportUtils.getTempExportDir();
            }
        }
        exportParams.editorExportListener = new EditorExportListener() {
            @Override
            public void exportFailed(int status, String msg) {
                exportStateLiveData.postValue(ExportState.Fail);
            }

            @Override
            public void exportFinished(ExportResultBean exportResultBean) {
                noWaterMarkPath = exportResultBean.getExportUrl();
                templateEntity.setVideoNoWaterMarkPath(exportResultBean.getExportUrl());
                saveTemplateEntity();
                exportStateLiveData.postValue(ExportState.Complete);
            }

            @Override
            public void exportProgress(int percent) {
                progressLiveData.postValue(percent);
            }

            @Override
            public void exportCancel() {

            }
        };
        editorExportService.startSlideExport(exportParams);
        exportStateLiveData.postValue(ExportState.Start);
    }

    /**
     * VVC 导出
     */
    public void startVvcExport() {
        // Builds a unique .mp4 name in the export directory from the controller prefix, "_vvc" and
        // the normal-type tag.
        String exportPath = FilePathUtils.createUniquePath(ExportUtils.getExportDir(),
                ExportController.NAME_PREFIX + "_vvc" + ExportController.getTypeTag(ExportType.normal), ".mp4", 0);
        // Exports the current VVC project at 15 fps; the resolution and the watermark wrapper are
        // set to 0 and 0L.
        ProjectManager.getInstance().getVvcProject()
                .createExportAPI()
                .setResolution(0)
                .setFps(15)
                .setExportPath(exportPath)
                .setWatermarkIdlWrapper(new WatermarkIdlWrapper(0L))
                .export(new IVVCExportOpListener() {

            @Override
            public void onPreExport() {
            }

            @Override
            public void onGoingExport(int progress) {
                // Progress values below 1 are not forwarded, so a 0 reported at the start never
                // reaches the bar.
                if (progress >= 1) {
                    progressLiveData.postValue(progress);
                }
            }

            @Override
            public void onFinishExport(String srcFilePath, long processTime) {
                // The exported file becomes the no-watermark path and is saved to the entity
                // before Complete is posted.
                noWaterMarkPath = srcFilePath;
                templateEntity.setVideoNoWaterMarkPath(srcFilePath);
                saveTemplateEntity();
                exportStateLiveData.postValue(ExportState.Complete);
            }

            @Override
            public void onFailExport(int errorCode) {
                exportStateLiveData.postValue(ExportState.Fail);
            }

            @Override
            public void onCancelExport() {
            }

            @Override
            public void onSessionStatus(QSessionState status) {
            }
        });
        // Posted after the export call returns, so it can arrive after the first progress updates.
        exportStateLiveData.postValue(ExportState.Start);
    }

    public MutableLiveData<ExportEvent> getExportEventLive() {
        return exportEventLiveData;
    }

    public int getExportType() {
        return exportType;
    }

    public MutableLiveData<Integer> getProgressLive() {
        return progressLiveData;
    }

    public MutableLiveData<ExportState> getStateLive() {
        return exportStateLiveData;
    }

    /**
     * 获取模板信息
     */
    public VidTemplate getTemplate() {
        return template;
    }

    /**
     * 获取分享的水印配置信息
     */
    public RemoteShareWaterMarkConfig getShareWaterMarkConfig() {
        // Reads the debug config key in debug builds and the release key otherwise, mapped onto
        // RemoteShareWaterMarkConfig.
        return ConfigManager.getInstance().getConfig(AppConfig.IS_DEBUG ? "debug_share_water_v_4_0_5" : "RELEASE_SHARE_WATER_V_4_0_5",
                RemoteShareWaterMarkConfig.class);
    }

    /**
     * 获取相册参数
     */
    public GalleryOutParams getGalleryParams() {
        return galleryParams;
    }

    /**
     * 获取参数
     */
    public UploadTemplateParams getUploadTemplateParams() {
        return uploadParams;
    }

    /**
     * 获取本地导出路径
     */
    public String getLocalVideoPath() {
        return localVideoPath;
    }

    /**
     * 获取无水印文件路径
     */
    public String getNoWaterMarkFile() {
        return noWaterMarkPath;
    }

    /**
     * 获取云端导出路径
     */
    public String getCloudVideoPath() {
        return cloudVideoPath;
    }

    /**
     * Only hdType 1 gives "720"; 0 and any other value give "480".
     */
    public final String getResolutionName() {
        return hdType == 1 ? "720" : "480";
    }

    /**
     * Starts from the template's declared size and replaces it with the engine-probed size of the
     * file when probing succeeds; if probing returns null, for example on an unreadable path, the
     * template size is returned.
     */
    public MSize getVideoSize(String path) {
        int vWidth = template.getWidth();
        int vHeight = template.getHeight();
        QVideoInfo videoInfo = QUtils.getVideoInfo(AppRuntime.getInstance().getEngineContext().getEngine(), path);
        if (videoInfo != null) {
            // 3、4 分别为宽和高
            vWidth = videoInfo.get(3);
            vHeight = videoInfo.get(4);
        }
        return new MSize(vWidth, vHeight);
    }

    /**
     * uploadParams is dereferenced without a null check, so the Bundle must contain
     * "upload_template_params".
     */
    public void parseArguments(Bundle variables) {
        template = variables.getParcelable(VidTemplate.class.getName());
        galleryParams = variables.getParcelable(GalleryOutParams.class.getName());
        cloudTextList = variables.getStringArrayList("cloud_template_text_list");
        uploadParams = variables.getParcelable("upload_template_params");
        facePoints = variables.getParcelableArrayList("face_point_list");
        localVideoPath = uploadParams.getVideoPath();
        // When a watermark is requested, the supplied video doubles as the no-watermark source and
        // noWaterMark becomes false; otherwise the no-watermark path starts empty.
        if (uploadParams.getIsNeedWaterMark() == 1) {
            noWaterMarkPath = uploadParams.getVideoPath();
            noWaterMark = false;
        } else {
            noWaterMarkPath = "";
            noWaterMark = true;
        }

        // Writes the initial record; cloud templates get make flag 1 and the first gallery file as
        // thumbnail, other templates get flag 5.
        fillTemplateEntity(1);
        hdType = variables.getInt("BUNDLE_KEY_EXPORT_HD_TYPE", 0);
        // The config value is in seconds: a configured 8 gives an 8000 ms limit. Debug and test
        // builds read the debug key.
        exportTimeLimit = ConfigManager.getInstance().getNumber(AppConfig.IS_DEBUG
                || AppConfig.IS_TEST_BUILD ? "debug_export_limit_v_1_1_8"
                : "RELEASE_EXPORT_LIMIT_V_1_1_8") * 1000;
    }

    /**
     * With make flag 2 outside make mode the record is deleted; otherwise, in make mode a flag of
     * 1 becomes 2 when both video paths are empty and 0 when either is set, and the record is
     * upserted. Example: makeMode true, flag 1, video path "/x.mp4" gives flag 0 and an upsert.
     */
    public void saveTemplateEntity() {
        Logger.log("makeFlag", "makeFlag:" + templateEntity.getMakeFlag());
        if (!makeMode && templateEntity.getMakeFlag() == 2) {
            templateRepository.delete(templateEntity);
        } else {
            if (makeMode && templateEntity.getMakeFlag() == 1) {
                if (TextUtils.isEmpty(templateEntity.getVideoPath()) && TextUtils.isEmpty(templateEntity.getVideoNoWaterMarkPath())) {
                    templateEntity.setMakeFlag(2);
                } else {
                    templateEntity.setMakeFlag(0);
                }
            }
            templateRepository.insertOrUpdate(templateEntity);
        }
        // Runs after either branch, so deletion also triggers the make event one second later.
        mainHandler.postDelayed(() -> postTemplateMakeEvent(), 1000L);
    }

    /**
     * 是否有可用的已经导出的视频
     */
    public boolean hasVideoFile() {
        // A null path is replaced with an empty string because new File(null) throws a
        // NullPointerException.
        if (localVideoPath == null) {
            localVideoPath = "";
        }
        return new File(localVideoPath).exists();
    }


    /**
     * True only for a cloud GIF template whose upload params have the watermark flag set to 1;
     * this case also splits progress into halves.
     */
    public final boolean isGifWaterMarkExport() {
        return uploadParams.getIsNeedWaterMark() == 1 && template.isCloudPictureGif();
    }

    public boolean isHdExport() {
        return hdType == 1;
    }

    /**
     * 是否存在无水印视频
     */
    public boolean hasNoWaterMarkFile() {
        if (noWaterMarkPath == null) {
            noWaterMarkPath = "";
        }
        return new File(noWaterMarkPath).exists();
    }

    /**
     * Example: limit 5000 ms and export started 3000 ms ago gives true; at 5000 ms or more it
     * gives false.
     */
    public boolean isWithinTimeLimit(){
        return System.currentTimeMillis() - exportStartTime < exportTimeLimit;
    }

    /**
     * Posts only in preview or make mode. The thumbnail comes from the upload params, or else from
     * the first gallery file, and the entity id lets receivers find the saved record.
     */
    public final void sendTemplateEvent(boolean success, int failType, String failMsg) {
        if (isPreview || makeMode) {
            TemplateExportEvent event = TemplateExportEvent.newInstance();
            event.setSuccess(success);
            if (!TextUtils.isEmpty(this.getUploadTemplateParams().getThumbPath())) {
                event.setThumbPath(this.getUploadTemplateParams().getThumbPath());
            } else {
                event.setThumbPath(galleryParams.files.get(0));
            }

            event.setTemplateCode(this.getTemplate().getTemplateCode());
            event.setTitle(this.getTemplate().getTitle());
            event.setTcid(this.getTemplate().getTcid());
            event.setSubtype(this.getTemplate().getSubtype());
            event.setFailType(failType);
            event.setFailMsg(failMsg);
            event.setEntityId(templateEntity.getId());
            EventBusHelper.getInstance().post(event);
        }
    }

    /**
     * Sticker, title, filter and music fields are fixed at "0". The template name comes from the
     * template's own title when set and from getTitle otherwise, and "from" falls back to the page
     * source when the upload params leave it empty.
     */
    public final void reportTemplateExport() {
        HashMap<String, String> executeTemplate = new HashMap<>();
        executeTemplate.put("sticker_id", "0");
        executeTemplate.put("sticker_name", "0");
        executeTemplate.put("title_id", "0");
        executeTemplate.put("title_name", "0");
        executeTemplate.put("filter_id", "0");
        executeTemplate.put("filter_name", "0");
        executeTemplate.put("music_id", "0");
        executeTemplate.put("music_name", "0");
        executeTemplate.put("template_id", template.getTtid());
        if (!TextUtils.isEmpty(template.getTitleFromTemplate())) {
            executeTemplate.put("template_name", template.getTitleFromTemplate());
        } else {
            executeTemplate.put("template_name", template.getTitle());
        }


        executeTemplate.put("category_id", uploadParams.getCategoryId());
        executeTemplate.put("category_name", uploadParams.getCategoryName());
        // Cloud picture or GIF templates report their type name; every other template reports
        // "server_theme".
        executeTemplate.put("template_type", template.isCloudPictureOrGif() ? template.getTypeName() : "server_theme");
        executeTemplate.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
        executeTemplate.put("adjusted", !template.isNeedCustomAdjust() ? "no" : "yes");
        executeTemplate.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());

        // Cloud templates always report "none" for text editing; others pass through the upload
        // params' value.
        if (template.isCloud()) {
            executeTemplate.put("text_edited", "none");
        } else {
            executeTemplate.put("text_edited", uploadParams.getTextEdited());
        }
        // The position is added only when it is zero or more.
        if (uploadParams.getFromPos() >= 0) {
            executeTemplate.put("pos", String.valueOf(uploadParams.getFromPos()));
        }
        executeTemplate.put("from", uploadParams.getFrom());
        executeTemplate.put("cache", template.isCurrentCacheData()+"");
        if (TextUtils.isEmpty(executeTemplate.get("from"))) {
            executeTemplate.put("from", PageSourceHolder.getFrom());
        }
        // The same map is sent under two event names, followed by a recommendation action report
        // when that service is available.
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Edit_Operation_Result", executeTemplate);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Video_Export", executeTemplate);
        //结果上报
        RecommendService recommendService = ModuleServiceMgr.getService(RecommendService.class);
        if (recommendService != null && template != null) {
            recommendService.postActionReport("Template_Video_Export", template.getTtid(), uploadParams.getCategoryId(), template.getTraceId());
        }
    }

    /**
     * Sends the error message together with the template's cloud2funny and adjusted flags; the
     * template must not be null here.
     */
    public final void reportExportFail(String error) {
        HashMap<String, String> map = new HashMap<>();
        map.put("error", error);
        map.put("cloud2funny", getTemplate().isCloud2Funny() ? "yes" : "no");
        map.put("adjusted", !getTemplate().isNeedCustomAdjust() ? "no" : "yes");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Export_Fail", map);
    }

    /**
     * Unlike the other reporters this one tolerates null uploadParams and template by skipping
     * their fields; "from" becomes empty when the page source is null.
     */
    public final void reportExportResult(String result) {
        HashMap<String, String> map = new HashMap<>();
        UploadTemplateParams params = this.uploadParams;
        if (params != null) {
            map.put("category_id", params.getCategoryId());
            map.put("category_name", this.uploadParams.getCategoryName());
        }
        if (template != null) {
            map.put("template_id", template.getTtid());
            map.put("template_name",
                    TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
            map.put("template_type", template.getTypeName());
            map.put("template_subtype", template.getSubtype());
            map.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
            map.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
            map.put("crop", !template.isBodySegment() ? "no" : "yes");
            map.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
        }
        map.put("from", PageSourceHolder.getFrom() != null ? PageSourceHolder.getFrom() : "");
        map.put("result", result);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Export_Result", map);
    }

    /**
     * Adds two keys to the caller's map in place before sending it.
     */
    public final void reportExportSuccess(HashMap<String, String> keyMap) {
        keyMap.put("cloud2funny", getTemplate().isCloud2Funny() ? "yes" : "no");
        keyMap.put("adjusted", !getTemplate().isNeedCustomAdjust() ? "no" : "yes");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Export_Success", keyMap);
    }

    /**
     * Requires a non-null template; sends its title and id.
     */
    public void reportSkipWaitingClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("template_name", template.getTitle());
        map.put("template_id", template.getTtid());
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Skip_Waiting_Button_Click", map);
    }

    public void reportSkipWaitingExposure() {
        HashMap<String, String> map = new HashMap<>();
        map.put("template_name", template.getTitle());
        map.put("template_id", template.getTtid());
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Skip_Waiting_Button_Exposure", map);
    }

    public void setPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    public void setMakeMode(boolean makeMode) {
        this.makeMode = makeMode;
    }

    /**
     * Copies template and upload data into the shared entity and saves it at the end; with null
     * uploadParams it returns without saving. The makeFlag argument applies only to cloud or
     * cloud-text templates.
     */
    public final void fillTemplateEntity(int makeFlag) {
        if (uploadParams == null) {
            return;
        }
        templateEntity.setTemplateLongId(template.getTtidLong());
        templateEntity.setTemplateId(template.getTtid());
        templateEntity.setTemplateIcon(template.getIcon());
        templateEntity.setTemplateTitle(template.getTitle());
        templateEntity.setSubtype(template.getSubtype());
        templateEntity.setTcid(template.getTcid());
        templateEntity.setThumbPath(uploadParams.getThumbPath());
        templateEntity.setWidth(uploadParams.getmVideoWidth());
        templateEntity.setHeight(uploadParams.getmVideoHeight());
        // Only a non-empty local path is stored; paths starting with "http" are skipped, so a
        // remote URL never becomes the entity's video path.
        if (!TextUtils.isEmpty(localVideoPath) && !localVideoPath.startsWith("http")) {
            templateEntity.setVideoPath(localVideoPath);
        }
        templateEntity.setVideoNoWaterMarkPath(noWaterMarkPath);
        templateEntity.setVideoType(uploadParams.getmVideoType());
        templateEntity.setMakeTime(System.currentTimeMillis());
        templateEntity.setCategoryId(uploadParams.getCategoryId());
        templateEntity.setDuration(uploadParams.getmVideoDuration());
        templateEntity.setMusicId(uploadParams.getMusicId());
        // For these template kinds the record also keeps the current engine project's URL, but
        // only when a project is open.
        if (template.isMast() || template.isLyric() || template.isBodySegment() || template.isCloudPreProcess() || template.isNeedCustomAdjust()) {
            if (AppEngineSession.getInstance().getCurrentProject() != null) {
                templateEntity.setProjectUrl(AppEngineSession.getInstance().getCurrentProject().strPrjURL);
            }
        }
        if (template.isCloudOrCloudText()) {
            templateEntity.setMakeFlag(makeFlag);
            // For flag 1 the thumbnail becomes the first gallery file, replacing the upload thumb
            // set above; galleryParams must then hold at least one file.
            if (makeFlag == 1) {
                templateEntity.setThumbPath(galleryParams.files.get(0));
            }
        } else {
            // Non-cloud templates of these kinds store the upload video as the no-watermark path,
            // and every non-cloud template gets flag 5 whatever argument was passed.
            if (template.isBodySegment() || template.isCloudPreProcess() || template.isNeedCustomAdjust()) {
                templateEntity.setVideoNoWaterMarkPath(uploadParams.getVideoPath());
            }
            templateEntity.setMakeFlag(5);
        }
        saveTemplateEntity();
    }

    public void setNoWaterMarkPathValue(String noWaterMarkPathValue) {
        this.noWaterMarkPath = noWaterMarkPathValue;
    }

    /**
     * Returns early once a previous run has succeeded, because exportStarted is set only on
     * success; a failed run leaves it false, so the export can be retried.
     */
    public void startCloudExport(int exportType, boolean freeWaterMark) {
        if (exportStarted) {
            return;
        }
        if (template.isCloud() && galleryParams == null) {
            return;
        }
        this.exportType = exportType;
        // needWater is true only when a watermark was requested and freeWaterMark is false; for
        // example noWaterMark=false with freeWaterMark=false sends true. The file type is 2 for
        // cloud pictures and 1 otherwise, and a missing file list is sent as an empty list.
        CloudCompositeTask cloudExportTask = new CloudCompositeTask.Builder()
                .withPicOrGif(template.isCloudPictureOrGif())
                .withExpHDType(hdType)
                .withNeedWater(!noWaterMark && !freeWaterMark)
                .withFileType(template.isCloudPicture() ? 2L : 1L)
                .withLang(template.getLang())
                .withCountry(SimCardUtil.getCountryCode(AppContextHolder.getContext()))
                .withTemplateRule(template.getTemplateRule())
                .withTemplateExtend(template.getTemplateExtend())
                .withTemplateCode(template.getTemplateCode())
                .withTemplateTitle(template.getTitle())
                .withTemplateUrl(template.getDownurl())
                .withLocalImageUrls(galleryParams == null || galleryParams.files == null ? new ArrayList<>() : galleryParams.files)
                .withTextList(cloudTextList)
                .withFacePoints(facePoints)
                .build();
        // This timestamp drives isWithinTimeLimit and every later completion timer; startTime
        // below is kept only for measuring the duration report.
        exportStartTime = System.currentTimeMillis();
        long startTime = System.currentTimeMillis();

        cloudExportTask.setUploadListener(new CloudCompositeTask.CompositeTaskListener() {
            @Override
            public void onSuccess(CompositeResult result) {
                reportExportResult("success");
                cloudVideoPath = result.getRemoteVideoUrl();
                // Picture and GIF templates skip the timing report. Seconds are truncated and size
                // is in whole KB, so 12500 ms and 2,560,000 bytes report "12s" and "2500kb".
                if (!getTemplate().isCloudPictureOrGif()) {
                    //导出成功,上报耗时
                    long elapsedMillis = System.currentTimeMillis() - startTime;

                    long size = 0;
                    // File.length returns 0 for a missing file; the catch covers failures such as
                    // a null result path, which leaves size at 0.
                    try {
                        File file = new File(result.getVideoPath());
                        size = file.length() / 1024;
                    } catch (Exception e) {
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("duration", elapsedMillis / 1000 + "s");
                    map.put("size", size + "kb");
                    reportExportSuccess(map);
                }

                // The upload params now describe the composited file, so later fillTemplateEntity
                // and editor exports use the result's path, thumb and size.
                uploadParams.setPrivateState(0);
                uploadParams.setmVideoDuration((int) result.getDuration());
                uploadParams.setVideoPath(result.getVideoPath());
                uploadParams.setPicturePath(result.getPicturePath());
                uploadParams.setThumbPath(result.getCoverPath());
                uploadParams.setTemplateId(getTemplate().getTtid());
                uploadParams.setmVideoType("template");

                MSize videoSize = getVideoSize(result.getVideoPath());
                uploadParams.setmVideoWidth(videoSize.width);
                uploadParams.setmVideoHeight(videoSize.height);
                localVideoPath = result.getVideoPath();
                // Both paths point to the composite output; startEditorExport later deletes the
                // file at noWaterMarkPath and reassigns the field.
                noWaterMarkPath = result.getVideoPath();
                // Only watermarked cloud pictures are handed to the media scanner here.
                if (uploadParams.getIsNeedWaterMark() == 1 && getTemplate().isCloudPicture()) {
                    MediaUtils.scanFiles(AppContextHolder.getContext(), new String[]{result.getVideoPath()}, null, null);
                }
                ExportEvent event = new ExportEvent();
                event.key = CLOUD_EXPORT_STATE_SUCCESS;
                event.mode = exportType;
                event.code = SUCCESS_CODE;
                // Picture and GIF modes stop at 50 because the engine export later maps its own 0
                // to 100 onto 50 to 100.
                if (exportType == TYPE_PICTURE || exportType == TYPE_GIF || isGifWaterMarkExport()) {
                    progressLiveData.postValue(50);
                } else {
                    progressLiveData.postValue(100);
                }
                // In make mode the entity gets flag 0; pictures and GIFs then go to the engine
                // stage instead of announcing success, while videos send the success template
                // event at once. Outside make mode the entity gets flag 5.
                if (makeMode) {
                    fillTemplateEntity(0);
                    if (exportType == TYPE_PICTURE || exportType == TYPE_GIF) {
                        templateEntity.setVideoNoWaterMarkPath(result.getVideoPath());
                        exportWithEngine(result.getVideoPath());
                    } else {
                        sendTemplateEvent(true, 0, "");
                    }
                } else {
                    fillTemplateEntity(5);
                }
                // Records one timestamp per successful composite for the rolling one-week count.
                recordExportTemplateNum(AppContextHolder.getContext());
                exportStarted = true;
                // Picture and GIF results post the success event at once; videos wait on a
                // one-second timer until the limit has elapsed. Example: limit 10000 ms and
                // composite done at 6000 ms gives a post at the first tick past 10000 ms, around
                // 11 s.
                if (exportType == TYPE_PICTURE || exportType == TYPE_GIF || isGifWaterMarkExport()) {
                    exportEventLiveData.postValue(event);
                } else {
                    timerDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                            .subscribeOn(SchedulerProvider.background())
                            .observeOn(SchedulerProvider.background())
                            .subscribe(l -> {
                                dispatchEvent(event, l);
                            });
                }
            }

            // The event goes out only once more than exportTimeLimit has elapsed since
            // exportStartTime, and the timer is disposed just before posting, so the event is
            // posted once.
            private void dispatchEvent(ExportEvent event, Long tick) throws Exception {
                if (System.currentTimeMillis() - exportStartTime > exportTimeLimit) {
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    exportEventLiveData.postValue(event);
                }
            }

            @Override
            public void onFailure(CompositeState compositeState, String message, int exportErrorCode) {
                // Known error codes set failType 1 to 3 and any other code sets 0; the event is
                // posted, then flag 2 is saved, which deletes the record outside make mode.
                reportExportResult("fail");
                reportExportFail(message);
                ExportEvent event = new ExportEvent();
                event.key = CLOUD_EXPORT_STATE_FAIL;
                event.mode = exportType;
                event.code = exportErrorCode;
                event.message = message;

                if (ERROR_CODE_LIMIT == exportErrorCode) {
                    templateEntity.setFailMsg(message);
                    templateEntity.setFailType(1);
                    sendTemplateEvent(false, 1, message);
                } else if (ERROR_CODE_SECOND == exportErrorCode) {
                    templateEntity.setFailMsg(message);
                    templateEntity.setFailType(2);
                    sendTemplateEvent(false, 2, message);
                } else if (ERROR_CODE_THIRD == exportErrorCode) {
                    templateEntity.setFailMsg(message);
                    templateEntity.setFailType(3);
                    sendTemplateEvent(false, 3, message);
                } else {
                    templateEntity.setFailMsg(message);
                    templateEntity.setFailType(0);
                    sendTemplateEvent(false, 0, message);
                }
                exportEventLiveData.postValue(event);
                templateEntity.setMakeFlag(2);
                saveTemplateEntity();
            }

            @Override
            public void onProgress(int progress, String taskId, String businessId) {
                if (PreferenceUtils.getBoolean(AppContextHolder.getContext(), "debug_show_task_id", false)) {
                    String debugStr = "progress = " + progress + "\n" + "taskId = " + taskId + "\n" + "businessId = " + businessId;
                    debugInfoLiveData.postValue(debugStr);
                }
                // Writes to the database only when a new non-empty task id appears, not on every
                // progress tick.
                if (!TextUtils.isEmpty(taskId) && (!taskId.equals(templateEntity.getTaskId()))) {
                    templateEntity.setTaskId(taskId);
                    templateEntity.setBusinessId(businessId);
                    templateRepository.insertOrUpdate(templateEntity);
                }
                // Picture and GIF modes halve the cloud progress, for example 80 becomes 40,
                // leaving the upper half for the engine export.
                if (exportType == TYPE_PICTURE || exportType == TYPE_GIF || isGifWaterMarkExport()) {
                    progressLiveData.postValue(progress / 2);
                } else {
                    progressLiveData.postValue(progress);
                }

            }
        });
        // The analytics report and the START event both go out before submission, so observers see
        // START before any progress.
        reportTemplateExport();
        ExportEvent event = new ExportEvent();
        event.key = CLOUD_EXPORT_STATE_START;
        event.mode = exportType;
        exportEventLiveData.postValue(event);
        cloudExportTask.submit(5000, 20, 50000, 4, System.currentTimeMillis());
    }

    /**
     * Writes a watermarked cover export into the export directory, reusing the source file name:
     * "/a/b/v.mp4" gives "v.mp4". A path with no slash keeps its whole name, since lastIndexOf
     * returns -1 and the substring starts at 0.
     */
    public final void startWatermarkExport() {
        int nameStartPos = uploadParams.videoPath.lastIndexOf("/") + 1;
        String fileName = uploadParams.videoPath.substring(nameStartPos);
        String outputFilePath = ExportUtils.getExportDir() + File.separator + fileName;
        StoryboardCoverExporter storyboardCoverExporter = new StoryboardCoverExporter();
        storyboardCoverExporter.exportCover("assets_android://xiaoying/watermark/0x4C80000000080F81.xyt", template.getWidth(), template.getHeight(), uploadParams.getVideoPath(), outputFilePath, 0, new CoverApi.CoverCallback() {
            @Override
            public void onStart() {
                exportStateLiveData.postValue(ExportState.Start);
            }

            @Override
            public void onSuccess(QEffect qEffect) {
                // Completion is held back on a one-second timer until the export time limit has
                // elapsed, as in the cloud success path.
                timerDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(SchedulerProvider.background())
                        .observeOn(SchedulerProvider.background())
                        .subscribe(l -> {
                            finishExport(outputFilePath, l);
                        });
            }

            // Runs on each tick; once the limit has passed it disposes the timer, stores the
            // output as both entity paths, sets flag 0 in make mode or 5 otherwise, saves, and
            // posts Complete followed by the success template event.
            private void finishExport(String outputFilePath, Long tick) throws Exception {
                if ((System.currentTimeMillis() - exportStartTime > exportTimeLimit)) {
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    localVideoPath = outputFilePath;
                    templateEntity.setVideoNoWaterMarkPath(localVideoPath);
                    templateEntity.setVideoPath(localVideoPath);
                    if (makeMode) {
                        templateEntity.setMakeFlag(0);
                    } else {
                        templateEntity.setMakeFlag(5);
                    }
                    saveTemplateEntity();
                    exportStateLiveData.postValue(ExportState.Complete);
                    sendTemplateEvent(true, 0, "");

                }
            }

            @Override
            public void onFailed(String error) {
                // Flag 2 makes saveTemplateEntity delete the record when not in make mode and
                // upsert it in make mode.
                templateEntity.setMakeFlag(2);
                saveTemplateEntity();
                exportStateLiveData.postValue(ExportState.Fail);
            }

            @Override
            public void onComplete() {
                // The callback is handed back to CoverHelper once the cover export completes.
                CoverHelper.handleCallback(this);
            }
        });
    }

    /**
     * Keeps a rolling set of export timestamps in preferences: entries older than one week are
     * removed, then now is added. Every entry must be a decimal millisecond value, or
     * Long.parseLong throws; two exports in the same millisecond collapse into one entry because
     * the store is a set.
     */
    public void recordExportTemplateNum(Context context) {
        long now = System.currentTimeMillis();
        Set<String> nums = PreferenceUtils.getStringSet(context, "sp_key_export_template_num", new HashSet<String>());
        Iterator<String> iterator = nums.iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            long numTime = Long.parseLong(s);
            if (numTime < (now - ONE_WEEK_MILLIS)) {
                iterator.remove();
            }
        }
        nums.add(String.valueOf(now));
        PreferenceUtils.putStringSet(context, "sp_key_export_template_num", nums);
    }

    /**
     * Chooses watermarks from the reward state: rewarded users get none, others get the bundled
     * first watermark. The export type follows the template (jpeg, gif or normal), and watermarked
     * GIF uploads also drop the watermarks.
     */
    public final void startEditorExport(int expHDType) {
        IEditorExportService editorExportService =
                ModuleServiceMgr.getService(IEditorExportService.class);

        IEditorExportService.ExportParams exportParams = new IEditorExportService.ExportParams();
        exportParams.privateState = 0;
        WatermarkAdHelper.Companion f = WatermarkAdHelper.Companion;
        if (f.getInstance().isRewarded()) {
            exportParams.firstWaterMarkPath = "";
            exportParams.endWaterMarkPath = "";
        } else {
            if (!f.getInstance().isRewarded()) {
                exportParams.firstWaterMarkPath =
                        "assets_android://xiaoying/watermark/0x4C80000000080F81" + ".xyt";
            }
        }
        exportParams.exportPath = ExportUtils.getExportDir();
        exportParams.expHDType = expHDType;
        if (template.isCloudPicture()) {
            exportParams.expType = ExportType.jpeg;
        } else if (template.isCloudPictureGif()) {
            if (uploadParams.getIsNeedWaterMark() == 1) {
                exportParams.firstWaterMarkPath = "";
                exportParams.endWaterMarkPath = "";
            }
            exportParams.expType = ExportType.gif;
        } else {
            exportParams.expType = ExportType.normal;
        }
        File file = new File(exportParams.exportPath);
        if (!file.exists()) {
            if (!file.mkdirs()){
                exportParams.exportPath = ExportUtils.getExportDir();
            }
        }
        // Success is reported only after the time-limit timer fires, while failure is reported at
        // once.
        exportParams.editorExportListener = new EditorExportListener() {
            @Override
            public void exportFailed(int status, String msg) {
                // Flag 2 causes deletion outside make mode and an upsert in make mode.
                templateEntity.setMakeFlag(2);
                saveTemplateEntity();
                exportStateLiveData.postValue(ExportState.Fail);

            }

            @Override
            public void exportFinished(ExportResultBean exportResultBean) {
                // The earlier no-watermark file is deleted first; the new output then becomes the
                // no-watermark path when rewarded, or the local path otherwise.
                FileUtils.delete(noWaterMarkPath);
                noWaterMarkPath = "";
                if (WatermarkAdHelper.Companion.getInstance().isRewarded()) {
                    noWaterMarkPath = exportResultBean.getExportUrl();
                } else {
                    localVideoPath = exportResultBean.getExportUrl();
                }
                timerDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(SchedulerProvider.background())
                        .observeOn(SchedulerProvider.background())
                        .subscribe(l -> {
                            // Once the limit has passed, the output becomes the local path and
                            // both entity paths, and the flag becomes 0 in make mode or 5
                            // otherwise, before saving and posting Complete.
                            if ((System.currentTimeMillis() - exportStartTime > exportTimeLimit)) {
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                }
                                localVideoPath = exportResultBean.getExportUrl();
                                templateEntity.setVideoNoWaterMarkPath(localVideoPath);
                                templateEntity.setVideoPath(localVideoPath);
                                if (makeMode) {
                                    templateEntity.setMakeFlag(0);
                                } else {
                                    templateEntity.setMakeFlag(5);
                                }
                                saveTemplateEntity();
                                exportStateLiveData.postValue(ExportState.Complete);
                                sendTemplateEvent(true, 0, "");
                            }
                        });
            }

            @Override
            public void exportProgress(int percent) {
                // In picture or GIF mode the engine progress fills the upper half, so 40 becomes
                // 70. The mode is read from the last event set on the LiveData, which postValue
                // updates only after a main-thread hop.
                if (exportEventLiveData.getValue() != null && (exportEventLiveData.getValue().mode == TYPE_PICTURE
                        || exportEventLiveData.getValue().mode == TYPE_GIF || isGifWaterMarkExport())) {
                    progressLiveData.postValue(percent / 2 + 50);
                } else {
                    progressLiveData.postValue(percent);
                }
            }

            @Override
            public void exportCancel() {

            }
        };
        editorExportService.startExport(exportParams);
        exportStateLiveData.postValue(ExportState.Start);
    }

    /**
     * key holds one of the CLOUD_EXPORT_STATE constants and mode holds the export type; code is
     * SUCCESS_CODE or the cloud error code, and message is set only on failure.
     */
    public static class ExportEvent {
        public String key;
        public int mode;
        public int code;
        public String message;
    }

    /**
     * 导出状态
     */
    public enum ExportState {
        Start,
        Complete,
        Fail
    }
}
