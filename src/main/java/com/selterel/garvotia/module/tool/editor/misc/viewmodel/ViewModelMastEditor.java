/*
 * Holds the state of a template-based slideshow editor screen and drives its export and event
 * reporting. loadFromBundle unpacks launch arguments into fields: open type, music and gallery
 * outputs, template, clip models, image lists, category and origin. loadSlideSession captures the
 * engine's slideshow session and its original music, so updateMusic can later restore that music.
 * Music changes go either to the session (updateMusic, clearMusicRange) or to the engine's music
 * API (applyMusicClip). exportWithType builds export parameters and startExport hands them to the
 * export service, whose listener feeds the progress and state LiveData and, on success, fills the
 * upload parameters that openPreview passes on. The report methods assemble string maps, most of
 * them through fillTemplateParams, and send them as key-value events.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.report.ActionReporter;
import com.dordeno.dorritro.ad.WatermarkAdHelper;
import app.video.base.ad.AdManager;
import app.apk.UserBehaviorStats;
import music.TopMusicManager;
import app.common.data.music.db.store.UserMusicStore;
import runtime.AppRuntime;
import engine.AppEngineSession;
import app.engine.core.api.project.WatermarkUtils;
import appcontext.AppContextHolder;
import logging.Logger;
import editor.host.EditorActivityHandler;
import app.editor.sticker.fakelayer.EditorActivitiesHandler;
import app.editor.helper.EditorStatsReporter;
import feedback2.FilePathUtils;

import com.dordeno.dorritro.materialstatistics.MaterialStatisticsManager;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.dordeno.wecycle.module.db.entity.UserMusic;
import com.lorlavia.mobile.tools.service.IEditorExportService;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.ToolStep;
import com.lorlavia.mobile.tools.service.ToolStepParams;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.editor.ExportResultBean;
import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.music.MusicBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.api.project.IProjectService;
import com.selterel.garvotia.module.service.RecommendService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xiaoying.engine.base.QRange;
import xiaoying.engine.slideshowsession.QSlideShowSession;

/**
 * The engine is kept in two places. The engine field is set by setEngine and read by every
 * engine-using method. engineSource is a LiveData fed by postEngine for observers. Posting to
 * engineSource does not update the field, and setEngine does not post.
 */
public class ViewModelMastEditor extends ViewModel {
    private static final String TAG = "ViewModelMastEditor";

    private MutableLiveData<IEnginePro> engineSource = new MutableLiveData<>();

    /**
     * Exposes engineSource under the read-only LiveData type so observers cannot post into it;
     * both names refer to the same object.
     */
    private LiveData<IEnginePro> engineLiveData = engineSource;
    private IEnginePro engine;

    /**
     * editorType and openType come from the bundle and are passed on to EditorStatsReporter;
     * getMaterialFrom switches on editorType.
     */
    private EditorType editorType;
    private IEditorService.OpenType openType;

    private EditorActivityHandler stepController;

    private VidTemplate template;

    private GalleryOutParams galleryOutParams;
    private MusicOutParams musicOutParams;
    private ToolActivitiesParams toolActivitiesParams;
    private MaterialInfo materialInfo;
    private MusicBean musicBean;
    private List<ClipEngineModel> clipEngineModels;
    private ArrayList<String> maskImageList;
    private ArrayList<String> originalImageList;
    private ArrayList<String> defaultImageList;
    private String categoryId;
    private String categoryName;
    private String musicPath;
    private int coverFrame;
    private String from;
    private int fromPos;
    /**
     * Set by loadSlideSession. updateMusic, clearMusicRange and getDefaultMusic do nothing, or
     * return an empty string, while it is null.
     */
    private QSlideShowSession slideShowSession;
    /**
     * sessionMusic and musicRange snapshot the session's music when loadSlideSession runs, so
     * updateMusic with an empty path can put that music back after later changes.
     */
    private String sessionMusic;
    private QRange musicRange;
    /**
     * musicTitle and musicId come from setters and are used by fillTemplateParams only when the
     * current music file has no TopMusic entry.
     */
    private String musicTitle;
    private String musicId;

    /**
     * exportStateLiveData receives Start, Fail and Complete through postValue, so export service
     * callbacks may come from any thread; progressLiveData receives the raw progress integers from
     * exportProgress.
     */
    private MutableLiveData<ExportStateData> exportStateLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    /**
     * Built only in onExportFinished and handed to openPreview.
     */
    private UploadTemplateParams uploadParams;
    private String textEdit = "no";
    /**
     * Reported as text_edited; it stays "none" until setTextEdited is called.
     */
    private String textEdited = "none";

    public LiveData<IEnginePro> getEngineLiveData() {
        return engineLiveData;
    }

    public VidTemplate getTemplate() {
        return template;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Needs a template from loadFromBundle; with none it throws NullPointerException.
     */
    public long getTemplateIdLong() {
        return template.getTtidLong();
    }

    public List<ClipEngineModel> getClipEngineModels() {
        return clipEngineModels;
    }

    /**
     * Does nothing for a null bundle. Parcelable and serializable objects are looked up under the
     * class names of their types, other values under fixed string keys. Absent keys leave fields
     * null, with two exceptions: fromPos becomes 0 because Bundle.getInt defaults to 0, and
     * materialInfo is replaced by an empty MaterialInfo.
     */
    public void loadFromBundle(Bundle args) {
        if (args == null) return;
        openType = (IEditorService.OpenType) args.getSerializable(IEditorService.OpenType.class.getName());
        toolActivitiesParams = args.getParcelable(ToolActivitiesParams.class.getName());
        musicOutParams = args.getParcelable(MusicOutParams.class.getName());
        galleryOutParams = args.getParcelable(GalleryOutParams.class.getName());
        originalImageList = args.getStringArrayList("ARG_ORIGINAL_IMAGE_LIST");
        defaultImageList = args.getStringArrayList("ARG_DEFAULT_IMAGE_LIST");
        ToolStepParams stepParams = args.getParcelable(ToolStepParams.class.getName());
        editorType = (EditorType) args.getSerializable(EditorType.class.getName());
        // A missing ToolStepParams is replaced by one holding the single step UnKnow.
        if (stepParams == null) {
            stepParams = new ToolStepParams();
            stepParams.steps.add(ToolStep.UnKnow);
        }

        materialInfo = args.getParcelable(MaterialInfo.class.getName());
        if (materialInfo == null) {
            materialInfo = new MaterialInfo();
        }


        // Music chosen before the editor opened becomes a MusicBean. Its source start and length
        // come from the music output, auto-confirm is on, and the mix value is 100.
        if (musicOutParams != null) {
            MusicBean bean = new MusicBean();
            bean.setAutoConfirm(true);
            bean.setSrcStartPos(musicOutParams.mMusicStartPos);
            bean.setSrcDestLen(musicOutParams.mMusicLength);
            bean.setFilePath(musicOutParams.mMusicFilePath);
            bean.setLrcFilePath(musicOutParams.lyricPath);
            bean.setMixPresent(100);
            musicBean = bean;
        }
        categoryId = args.getString("template_category_id");
        categoryName = args.getString("template_category_name");
        // A missing position reads as 0, which passes the fromPos >= 0 check in
        // fillTemplateParams, so reports then carry pos "0".
        fromPos = args.getInt("template_from_pos");
        from = args.getString("template_from");

        // A fresh EditorActivitiesHandler is built on each load and parses the activity
        // parameters, which may be null.
        stepController = new EditorActivitiesHandler();
        stepController.parseActivities(toolActivitiesParams);

        template = args.getParcelable("ARG_TEMPLATE");

        clipEngineModels = args.getParcelableArrayList("ARG_CLIP_ENGINE_MODELS");
        maskImageList = args.getStringArrayList("ARG_MASK_IMAGE_LIST");

        // Runs last because it reads the template loaded just above; with no template, coverFrame
        // keeps its previous value, which is 0 on a fresh model.
        updateCoverFrame(template);
    }

    public EditorActivityHandler getStepController() {
        return stepController;
    }

    /**
     * The double from parseCoverFrame is cast to int, which drops any fraction, so 149.9 would
     * become 149.
     */
    private void updateCoverFrame(VidTemplate templateItem) {
        if (templateItem != null) {
            // 算出coverFrame 帧数值
            coverFrame = (int) templateItem.parseCoverFrame(30000.0, 30000);
        }
    }

    /**
     * Static accessors that return the LiveData as raw MutableLiveData; the export listener uses
     * them to reach the enclosing model's fields.
     */
    public static MutableLiveData progressLiveDataOf(ViewModelMastEditor viewModelMastEditor) {
        return viewModelMastEditor.progressLiveData;
    }

    public static MutableLiveData exportStateLiveDataOf(ViewModelMastEditor viewModelMastEditor) {
        return viewModelMastEditor.exportStateLiveData;
    }

    /**
     * Copies a fixed set of keys out of fillTemplateParams into a new map and pins the sticker,
     * title and filter fields to "0". A key the source map lacks is copied as a null value. When
     * no engine is set, fillTemplateParams returns an empty map, so every copied key is null.
     */
    private HashMap<String, String> buildStatParams() {
        HashMap<String, String> map = fillTemplateParams(new HashMap<String, String>());
        HashMap<String, String> params = new HashMap<>();
        params.put("sticker_name", "0");
        params.put("sticker_id", "0");
        params.put("title_name", "0");
        params.put("title_id", "0");
        params.put("music_name", map.get("music_name"));
        params.put("music_id", map.get("music_id"));
        params.put("template_name", map.get("template_name"));
        params.put("template_id", map.get("template_id"));
        params.put("template_type", map.get("template_type"));
        params.put("magic_id", map.get("magic_id"));
        params.put("magic_name", map.get("magic_name"));
        params.put("beats_id", map.get("beats_id"));
        params.put("beats_name", map.get("beats_name"));
        params.put("cloud2funny", map.get("cloud2funny"));
        params.put("category_id", map.get("category_id"));
        params.put("category_name", map.get("category_name"));
        params.put("filter_id", "0");
        params.put("filter_name", "0");
        params.put("adjusted", map.get("adjusted"));
        params.put("traceId", map.get("traceId"));
        params.put("text_edited", map.get("text_edited"));
        return params;
    }

    /**
     * Fills the given map with music, template, category and origin values and returns it. With no
     * engine it returns a new empty map and leaves the argument untouched. Once an engine is set,
     * a non-null template is required.
     */
    private HashMap<String, String> fillTemplateParams(HashMap<String, String> params) {
        if (getEngine() == null) return new HashMap<>();
        MusicBean musicBean = getEngine().getMusicApi().getMusicBean();
        // Music counts only when the engine's bean has a non-empty path that does not end in
        // dummy.mp3; otherwise id and name are both "0". A known path uses the TopMusic id and
        // title. An unknown path uses musicId and musicTitle when both are set, else id "1" and
        // the file name, so "/sdcard/a/song.mp3" gives music_name "song.mp3".
        if (musicBean != null && !TextUtils.isEmpty(musicBean.getFilePath()) && !musicBean.getFilePath().endsWith("dummy.mp3")) {
            TopMusic topMusic = TopMusicManager.getInstance().getByPath(musicBean.getFilePath());
            if (topMusic == null) {
                if (!TextUtils.isEmpty(musicId) && !TextUtils.isEmpty(musicTitle)) {
                    params.put("music_id", musicId);
                    params.put("music_name", musicTitle);
                } else {
                    params.put("music_id", "1");
                    params.put("music_name", getFileName(musicBean.getFilePath()));
                }
            } else {
                params.put("music_id", String.valueOf(topMusic.getId()));
                params.put("music_name", topMusic.getTitle());
            }
        } else {
            params.put("music_id", "0");
            params.put("music_name", "0");
        }
        params.put("template_id", template.getTtid());
        // The title read from the template wins; the plain title is the fallback when that one is
        // empty.
        params.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
        params.put("category_id", categoryId);
        params.put("category_name", categoryName);
        params.put("template_type", template.getTypeName());
        params.put("template_subtype", template.getSubtype());
        params.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
        params.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
        params.put("text_edited", textEdited);
        /**
         * 如果 traceId为null，则需要将其转换为空，传""。
         */
        params.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
        // String concatenation turns the boolean into "true" or "false".
        params.put("cache", "" + template.isCurrentCacheData());
        // A negative fromPos leaves pos out entirely; onExportFinished then fails to parse it and
        // records -1.
        if (fromPos >= 0) {
            params.put("pos", String.valueOf(fromPos));
        }
        params.put("from", from);
        // A null or empty origin is replaced by the reporter's default origin.
        if (TextUtils.isEmpty(params.get("from"))) {
            params.put("from", ActionReporter.INSTANCE.getDefaultFrom());
        }
        return params;
    }

    /**
     * 1 maps to "720"; every other value, including 0 and 2, maps to "480".
     */
    private String resolutionName(int expHDType) {
        return expHDType == 1 ? "720" : "480";
    }


    /**
     * Sets watermark paths, privacy state, output path and a listener on the caller's params, then
     * starts the slideshow export only when an engine is set; without one, nothing is posted or
     * exported. Start is posted and the export event sent before startSlideExport, so observers
     * see Start ahead of any progress.
     */
    private void startExport(final IEditorExportService.ExportParams exportParams) {
        IEditorExportService exportService = ModuleServiceMgr.getService(IEditorExportService.class);

        // Premium users get empty watermark paths for every export type.
        if (WatermarkAdHelper.getInstance().isPremium()) {
            // 高级版 没有水印
            if (exportParams.expType == ExportType.jpeg || exportParams.expType == ExportType.gif) {
                exportParams.firstWaterMarkPath = "";
                exportParams.endWaterMarkPath = "";
            } else {
                exportParams.firstWaterMarkPath = "";
                exportParams.endWaterMarkPath = "";
            }
        } else {
            // For non-premium users, the fixed asset watermarks are set only when the ad manager
            // reports that no watermark is needed; otherwise the params keep whatever paths they
            // were created with.
            if (!AdManager.getInstance().isWatermarkNeeded()) {
                exportParams.firstWaterMarkPath = "assets_android://xiaoying/watermark/0x4C80000000080F81.xyt";
                exportParams.endWaterMarkPath = "assets_android://xiaoying/watermark/0x0100000000080F81.xyt";
            }
        }

        exportParams.privateState = 0;
        exportParams.exportPath = export.ExportUtils.getExportPath();
        // The listener captures exportParams so that completion and failure can report the
        // resolution that was requested.
        exportParams.editorExportListener = new EditorExportListener() {
            @Override
            public void exportFinished(ExportResultBean exportResultBean) {
                onExportFinished(exportResultBean, exportParams);
            }

            @Override
            public void exportCancel() {

            }

            // On failure, the state LiveData gets Fail with the service's error code, then a
            // result event and a failure event carrying the description are sent.
            @Override
            public void exportFailed(int errorCode, String describe) {
                exportStateLiveDataOf(ViewModelMastEditor.this).postValue(new ExportStateData(ExportState.Fail, errorCode));
                reportExportResult("fail", exportParams.expHDType);
                reportExportFail(describe, exportParams.expHDType);
            }

            @Override
            public void exportProgress(int process) {
                progressLiveDataOf(ViewModelMastEditor.this).postValue(process);
            }
        };
        if (getEngine() != null) {
            exportStateLiveData.postValue(new ExportStateData(ExportState.Start, 0));
            reportVideoExport();
            exportService.startSlideExport(exportParams);
        }
    }

    /**
     * Builds uploadParams from the export result and the current template stats, then posts
     * Complete, so an observer that reacts by calling openPreview finds the parameters ready. A
     * null exportParams still posts Complete but skips both the result and success reports.
     */
    public void onExportFinished(ExportResultBean exportResultBean, IEditorExportService.ExportParams exportParams) {

        uploadParams = new UploadTemplateParams();
        uploadParams.videoPath = exportResultBean.getExportUrl();
        uploadParams.thumbPath = exportResultBean.getStrCoverURL();
        uploadParams.mHashTag = exportResultBean.getHashTag();

        uploadParams.mVideoDuration = exportResultBean.getDuration();
        uploadParams.mVideoWidth = exportResultBean.getWidth();
        uploadParams.mVideoHeight = exportResultBean.getHeight();
        uploadParams.privateState = 0;
        uploadParams.mVideoType = "template";
        IProjectService projectService = ModuleServiceMgr.getService(IProjectService.class);
        if (projectService != null) {

            long musicId = getMusicIdFromPath(projectService.getProjectBgMusic(exportResultBean.getPrjUrl()));
            uploadParams.setMusicId(String.valueOf(musicId));
        }

        HashMap<String, String> params = fillTemplateParams(new HashMap<String, String>());
        uploadParams.setMusicId(params.get("music_id"));
        uploadParams.setMusicName(params.get("music_name"));
        uploadParams.setTemplateId(params.get("template_id"));
        uploadParams.setTemplateName(params.get("template_name"));
        uploadParams.setStickerId(params.get("beats_id"));
        uploadParams.setStickerName(params.get("beats_name"));
        uploadParams.setFilterId(params.get("magic_id"));
        uploadParams.setFilterName(params.get("magic_name"));
        uploadParams.setTitleId(params.get("title_id"));
        uploadParams.setTitleName(params.get("title_name"));
        uploadParams.setTemplateType(params.get("template_type"));
        uploadParams.setCategoryId(params.get("category_id"));
        uploadParams.setCategoryName(params.get("category_name"));
        // pos is absent when fromPos is negative; Integer.parseInt(null) throws
        // NumberFormatException, and the catch stores -1.
        try {
            uploadParams.setFromPos(Integer.parseInt(params.get("pos")));
        } catch (Exception e) {
            uploadParams.setFromPos(-1);
        }
        uploadParams.setFrom(from);
        uploadParams.setTextEdited(params.get("text_edited"));

        // Records whether a watermark is needed as 1 or 0, read at completion time.
        if (AdManager.getInstance().isWatermarkNeeded()) {
            uploadParams.setIsNeedWaterMark(1);
        } else {
            uploadParams.setIsNeedWaterMark(0);
        }

        exportStateLiveDataOf(ViewModelMastEditor.this).postValue(new ExportStateData(ExportState.Complete, 0));
        if (exportParams != null) {
            reportExportResult("success", exportParams.expHDType);
        }

        // Export time and size are sent with unit suffixes, so 12 and 2048 become "12s" and
        // "2048kb". The from value here is the template type, not the page origin.
        HashMap<String, String> value = new HashMap<>();
        value.put("duration", exportResultBean.getExportTime() + "s");
        value.put("size", exportResultBean.getVideoSize() + "kb");
        value.put("from", template.getTypeName());
        if (exportParams != null) {
            reportExportSuccess(value, exportParams.expHDType);
        }
    }

    /**
     * Takes the current slideshow session from the engine session singleton and snapshots its
     * music path and range. Call it before updateMusic, so the empty-path restore has something to
     * restore. A null session leaves the previous snapshot in place.
     */
    public void loadSlideSession() {
        slideShowSession = AppEngineSession.getInstance().getSlideShowSession();
        if (slideShowSession != null) {
            sessionMusic = slideShowSession.GetMusic();
            musicRange = slideShowSession.GetMusicRange();
        }
    }

    /**
     * Does nothing without an engine. With one, it needs loadSlideSession to have found a session,
     * because the storyboard's data clip is read from that session.
     */
    public void refreshStoryboard() {
        if (engine == null) return;

        engine.getPlayerApi().getEngineWork().refreshClip(slideShowSession.GetStoryboard().getDataClip(), 11, null);
    }

    /**
     * Unlike the other template reports, this one fixes from to edit_page and needs a non-null
     * template.
     */
    public void reportTemplateAlbumEnter() {
        VidTemplate template = this.template;
        HashMap<String, String> params = new HashMap<>();
        params.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
        params.put("template_id", template.getTtid());
        params.put("template_type", this.template.getTypeName());
        params.put("template_subtype", this.template.getSubtype());
        params.put("category_id", categoryId);
        params.put("category_name", categoryName);
        params.put("from", "edit_page");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Album_Page_Enter", params);

    }

    public void reportVideoExportClick() {
        HashMap<String, String> params = fillTemplateParams(new HashMap<String, String>());
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Video_Export_Click", params);
    }

    /**
     * Sends one of two event names, depending on whether the resolution choice was shown with an
     * ad, each with the buildStatParams map.
     */
    public void reportResolutionExposure(boolean withAd) {
        HashMap<String, String> params = buildStatParams();
        if (withAd) {
            UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Export_Resolution_Exposure_V1_2_9", params);
        } else {
            UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Export_Resolution_No_Exposure_V1_2_9", params);
        }
    }

    /**
     * Adds the chosen resolution to the buildStatParams map before sending.
     */
    public void reportResolutionClick(String resolution) {
        HashMap<String, String> params = buildStatParams();
        params.put("resolution", resolution);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Export_Resolution_Click_V1_2_9", params);
    }

    public void reportTemplateEditOperation(String operation) {
        HashMap<String, String> params = new HashMap<>();
        params.put("template_id", template.getTtid());
        params.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
        params.put("category_id", categoryId);
        params.put("category_name", categoryName);
        params.put("template_type", template.getTypeName());
        params.put("template_subtype", template.getSubtype());
        params.put("operation", operation);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Edit_Operation", params);
    }

    /**
     * With a null template, only category and origin are sent. The crop flag is reported only here
     * and in reportExportResult. The recommendation service is told of the entry only when both it
     * and a template exist.
     */
    public void reportTemplateEditEnter() {
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("category_name", categoryName);
        if (template != null) {
            params.put("template_id", template.getTtid());
            params.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
            params.put("template_type", template.getTypeName());
            params.put("template_subtype", template.getSubtype());
            params.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
            params.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");

            params.put("crop", template.isBodySegment() ? "yes" : "no");
            /**
             * 如果 traceId为null，则需要将其转换为空，传""。
             */
            params.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
            params.put("cache", "" + template.isCurrentCacheData());
        }
        params.put("from", this.from);
        if (TextUtils.isEmpty(params.get("from"))) {
            params.put("from", ActionReporter.INSTANCE.getDefaultFrom());
        }
        //上报edit页面进入事件
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Edit_Page_Enter", params);

        RecommendService recommendService = ModuleServiceMgr.getService(RecommendService.class);
        if (recommendService != null) {
            if (template != null) {
                recommendService.postActionReport("Template_Edit_Page_Enter", template.getTtid(), categoryId, template.getTraceId());
            }
        }
    }

    /**
     * Needs a non-null template; reson goes out unchanged under the error key.
     */
    public void reportExportFail(String reson, int expHDType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("error", reson);
        params.put("resolution", resolutionName(expHDType));
        params.put("template_type", template.getTypeName());
        params.put("template_subtype", template.getSubtype());
        params.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
        params.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Export_Fail", params);
    }

    /**
     * Origin here is always the reporter's default, with null replaced by an empty string, rather
     * than this screen's from value.
     */
    public void reportExportResult(String status, int expHDType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("result", status);
        params.put("resolution", resolutionName(expHDType));
        params.put("category_id", categoryId);
        params.put("category_name", categoryName);
        if (template != null) {
            params.put("template_id", template.getTtid());
            params.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
            params.put("template_type", template.getTypeName());
            params.put("template_subtype", template.getSubtype());
            params.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
            params.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
            params.put("crop", template.isBodySegment() ? "yes" : "no");
            /**
             * 如果 traceId为null，则需要将其转换为空，传""。
             */
            params.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
            params.put("cache", "" + template.isCurrentCacheData());
        }
        params.put("from", ActionReporter.INSTANCE.getDefaultFrom() == null ? "" : ActionReporter.INSTANCE.getDefaultFrom());
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Export_Result", params);
    }

    /**
     * Adds resolution and template flags to the caller's map in place and sends that same map.
     */
    public void reportExportSuccess(HashMap<String, String> value, int expHDType) {
        value.put("resolution", resolutionName(expHDType));
        value.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
        value.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Export_Success", value);
    }

    public void reportMusicLibraryResult() {
        HashMap<String, String> params = new HashMap<>();
        params.put("result", "yes");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Music_Library_Operation_Result", params);
    }

    /**
     * Delegates to EditorStatsReporter with the editorType and openType read by loadFromBundle.
     */
    public void reportMusicOperation(String operation) {
        EditorStatsReporter.getInstance().reportNormalEditOperation(operation, editorType, openType);
    }

    /**
     * Called from startExport just before the export starts. It sends the full template map and,
     * when the service and a template exist, a recommendation action with the template id and
     * trace id.
     */
    public void reportVideoExport() {
        HashMap<String, String> params = fillTemplateParams(new HashMap<String, String>());
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Video_Export", params);
        RecommendService recommendService = ModuleServiceMgr.getService(RecommendService.class);
        if (recommendService != null) {
            if (template != null) {
                recommendService.postActionReport("Template_Video_Export", template.getTtid(), categoryId, template.getTraceId());
            }
        }
    }

    public void setEngine(IEnginePro iEngineService) {
        engine = iEngineService;
    }

    public void setMusicId(String songID) {
        musicId = songID;
    }

    /**
     * Applies the fixed asset watermark to the engine's storyboard and does nothing when the
     * storyboard is null. setEngine must have been called first.
     */
    public void applyWatermark() {
        if (engine.getStoryboard() != null) {
            WatermarkUtils.applyStoryboardWatermark(AppRuntime.getInstance().getEngineContext(), engine.getStoryboard(),
                    "assets_android://xiaoying/watermark/0x4C80000000080F81.xyt");
        }
    }

    public void setMusicOutParams(MusicOutParams musicOutParams) {
        this.musicOutParams = musicOutParams;
    }

    /**
     * Hands the engine's music API a bean whose source window runs from startPostion to
     * endPosition, so 2000 and 17000 give a source length of 15000. The destination starts at 0
     * and the mix value is 0. Needs an engine.
     */
    public void applyMusicClip(String musicPath, int startPostion, int endPosition, long lrcTemplateId) {
        int duration = endPosition - startPostion;
        int realDuration = Math.min(-1, duration);
        MusicBean bean = new MusicBean();
        bean.setFilePath(musicPath);
        bean.setStartPos(0);
        bean.setDestLen(realDuration);
        bean.setSrcStartPos(startPostion);
        bean.setSrcDestLen(duration);
        bean.setMixPresent(0);
        bean.setLrcTemplateId(lrcTemplateId);
        getEngine().getMusicApi().setMusic(bean, null);
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    /**
     * Cancels through the export service only when one is registered.
     */
    public void cancelExport() {
        IEditorExportService exportService = ModuleServiceMgr.getService(IEditorExportService.class);
        if (exportService != null) {
            exportService.cancelExport();
        }
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    /**
     * Keeps the session's current music but sets both range values to 0.
     */
    public void clearMusicRange() {
        if (slideShowSession != null) {
            QRange range = new QRange();
            range.set(0, 0);
            range.set(1, 0);
            slideShowSession.SetMusic(slideShowSession.GetMusic(), range);
        }
    }

    public void setTextEdit(String textEdit) {
        this.textEdit = textEdit;
    }

    /**
     * Works like applyWatermark but passes an empty path; it needs an engine as well.
     */
    public void clearWatermark() {
        if (engine.getStoryboard() != null) {
            WatermarkUtils.applyStoryboardWatermark(AppRuntime.getInstance().getEngineContext(), engine.getStoryboard(),
                    "");
        }
    }

    public void setTextEdited(String textEdited) {
        this.textEdited = textEdited;
    }

    /**
     * Creates fresh params with an empty hashtag and the requested resolution and type;
     * startExport fills in the rest.
     */
    public void exportWithType(int expHDType, ExportType expType) {
        IEditorExportService.ExportParams exportParams = new IEditorExportService.ExportParams();
        exportParams.hashTag = "";
        exportParams.expHDType = expHDType;
        exportParams.expType = expType;
        startExport(exportParams);
    }

    /**
     * Passes uploadParams as last built by onExportFinished, so it belongs after a Complete state.
     */
    public void openPreview(Activity activity, int expHDType) {
        ImAstService imAstService = ModuleServiceMgr.getService(ImAstService.class);
        if (imAstService != null) {
            imAstService.openPreviewPageWithExpType(activity, uploadParams, template, null,
                    null, null, expHDType);
        }
    }

    public int getCoverFrame() {
        return coverFrame;
    }

    /**
     * postValue delivers on the main thread later, and only the latest of several quick posts
     * reaches observers; the engine field is not touched.
     */
    public void postEngine(IEnginePro engine) {
        engineSource.postValue(engine);
    }

    public ArrayList<String> getDefaultImageList() {
        return defaultImageList;
    }

    /**
     * Changes the session's music only when a session is loaded. destLen goes to range index 0 and
     * realDuration to index 1, which the log calls start and end. An empty path restores the
     * snapshot from loadSlideSession, and does nothing when that snapshot lacks a music path or a
     * range.
     */
    public void updateMusic(String musicPath, int destLen, int realDuration) {
        if (slideShowSession != null) {
            if (!TextUtils.isEmpty(musicPath)) {
                Logger.debug(TAG, "music path" + musicPath + " start:" + destLen + " end:" + realDuration);
                QRange range = new QRange();
                range.set(0, destLen);
                range.set(1, realDuration);
                slideShowSession.SetMusic(musicPath, range);
            } else {//空路径 还原到之前音乐
                if (!TextUtils.isEmpty(sessionMusic)) {
                    final QRange musicRange = this.musicRange;
                    if (musicRange != null) {
                        slideShowSession.SetMusic(sessionMusic, musicRange);
                    }
                }
            }
        }

    }

    /**
     * Returns -1 for an empty path or when nothing matches. A file name without extension that
     * starts with id and ends with _sound, such as id42_sound, is looked up in the user music
     * store; any other name is looked up among top music.
     */
    private long getMusicIdFromPath(String bgMusic) {
        if (TextUtils.isEmpty(bgMusic)) {
            return -1;
        }
        String mFileName = FilePathUtils.INSTANCE.getFileNameWithoutExtension(bgMusic);
        if (mFileName.startsWith("id") && mFileName.endsWith("_sound")) {
            UserMusic userMusic = UserMusicStore.getInstance().findUserMusicByPath(bgMusic);
            if (userMusic != null) {
                return userMusic.getId();
            }
        } else {
            TopMusic topMusic = TopMusicManager.getInstance().getByPath(bgMusic);
            if (topMusic != null) {
                return topMusic.getId();
            }
        }
        return -1;
    }

    /**
     * Returns the part after the last slash. A path with no slash comes back whole, since
     * lastIndexOf gives -1 and the start index becomes 0.
     */
    private String getFileName(String filePath) {
        int index = filePath.lastIndexOf("/") + 1;
        if (index != -1) {
            return filePath.substring(index);
        }
        return "";
    }

    /**
     * Returns the session's default music, or an empty string when no session is loaded.
     */
    public String getDefaultMusic() {
        if (slideShowSession != null) {
            return slideShowSession.GetDefaultMusic();
        }
        return "";
    }

    public GalleryOutParams getGalleryOutParams() {
        return galleryOutParams;
    }

    public MusicOutParams getMusicOutParams() {
        return musicOutParams;
    }

    public IEnginePro getEngine() {
        return engine;
    }

    public EditorType getEditorType() {
        return editorType;
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<ExportStateData> getExportStateLiveData() {
        return exportStateLiveData;
    }

    public int getFromPos() {
        return fromPos;
    }

    public String getFrom() {
        return from;
    }

    /**
     * editorType must be non-null, because switching on a null enum throws NullPointerException.
     * Normal maps to gallery_edit, NormalCamera to capture_edit, and any other type to unknow.
     */
    public String getMaterialFrom() {
        switch (editorType) {
            case Normal:
                return MaterialStatisticsManager.From.gallery_edit.name();
            case NormalCamera:
                return MaterialStatisticsManager.From.capture_edit.name();
            default:
                return MaterialStatisticsManager.From.unknow.name();
        }
    }


    public ArrayList<String> getMaskImageList() {
        return maskImageList;
    }

    public ArrayList<String> getOriginalImageList() {
        return originalImageList;
    }

    public String getMusicPath() {
        return musicPath;
    }
}
