/*
 * Holds the lyric template editor's inputs and its export. initArguments reads the intent, builds
 * the photo project and puts any picked music on the shared slide-show session. setEnginePro must
 * be called before the engine-dependent methods do anything. startExport saves the session and
 * hands the project to the export service, whose callbacks post the stage and progress and store
 * the result and share parameters that gotoSharePage and updateCover use. Every report goes
 * through templateParams, so each event carries the same template, category and operation fields.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dordeno.dorritro.ad.WatermarkAdHelper;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.IEditorExportService;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.editor.ExportResultBean;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.misc.manager.EditPhotoHelper;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.selterel.mobile.engineapi.api.IEnginePro;

import java.util.ArrayList;
import java.util.HashMap;

import app.apk.UserBehaviorStats;
import audiotask.ExportTaskInfo;
import engine.AppEngineSession;
import xiaoying.engine.base.QRange;
import xiaoying.engine.slideshowsession.QSlideShowSession;

/**
 * State of the lyric template editor (TemplateEditorFragment): the template and photos it was
 * opened with, the music on the project, and the export, whose stage and progress the fragment
 * observes.
 */
public class ViewModelTemplateEditor extends ViewModel {

    /**
     * Written only through postValue here, so the export callbacks may post from any thread.
     * Observers see the latest value, and posts made close together can merge into one.
     */
    private final MutableLiveData<ExportStateData> exportState = new MutableLiveData<>();
    private final MutableLiveData<Integer> exportProgress = new MutableLiveData<>();
    /**
     * Null until setEnginePro is called. Without it, startExport does nothing, getMusicDuration is
     * 0 and getCurrentTheme is null.
     */
    private IEnginePro enginePro;
    private VidTemplate template;
    private MusicOutParams musicOutParams;
    private GalleryOutParams galleryOutParams;
    private ArrayList<String> defaultImageList;
    private String categoryId;
    private String categoryName;
    private String from;
    private int fromPos;
    private String defaultMusicPath;
    private String musicPath;
    private String musicId;
    private String musicTitle;
    /**
     * Starts empty so that templateParams never puts null under operation.
     */
    private String operations = "";
    private ExportTaskInfo currentTheme;
    private UploadTemplateParams uploadParams;

    /** Reads what EditorServiceImpl.openTemplateEditor put in the intent. */
    public void initArguments(Bundle args) {
        template = args.getParcelable("ARG_TEMPLATE");
        musicOutParams = args.getParcelable(MusicOutParams.class.getName());
        galleryOutParams = args.getParcelable(GalleryOutParams.class.getName());
        defaultImageList = args.getStringArrayList("ARG_DEFAULT_IMAGE_LIST");
        categoryId = args.getString("template_category_id");
        categoryName = args.getString("template_category_name");
        // Bundle.getInt gives 0 when the key is absent.
        fromPos = args.getInt("template_from_pos");
        from = args.getString("template_from");
        // The project is built before the music is applied. setMusic only acts if AppEngineSession
        // has a slide-show session by then; otherwise the picked music is not put on the project.
        EditPhotoHelper.makeProject(template, galleryOutParams);
        if (musicOutParams != null) {
            // Set only here, so it keeps the opening track even after a later setMusic puts
            // another one on the session.
            defaultMusicPath = musicOutParams.mMusicFilePath;
            setMusic(musicOutParams.mMusicFilePath, musicOutParams.mMusicStartPos, musicOutParams.mMusicLength, null, -1L);
        }
    }

    public void setEnginePro(IEnginePro enginePro) {
        this.enginePro = enginePro;
    }

    public IEnginePro getEnginePro() {
        return enginePro;
    }

    public AppEngineSession getEditSession() {
        return AppEngineSession.getInstance();
    }

    public VidTemplate getTemplate() {
        return template;
    }

    public GalleryOutParams getGalleryOutParams() {
        return galleryOutParams;
    }

    /** The music the gallery hands back to the editor. */
    public MusicOutParams getGalleryCategory() {
        return musicOutParams;
    }

    /** The template's default photos, for the gallery. */
    public ArrayList<String> getGalleryFrom() {
        return defaultImageList;
    }

    public String getFromPage() {
        return categoryId;
    }

    public String getFromPosition() {
        return categoryName;
    }

    public int getCropFrom() {
        return fromPos;
    }

    public String getExtraInfo() {
        return from;
    }

    public EditorType getMusicFrom() {
        return EditorType.Template;
    }

    /** The template title, which the music picker shows. */
    public String getSelectedMusicId() {
        return template == null ? "" : template.getTitle();
    }

    /** The project's length (ms): the music is cut to it. */
    public int getMusicDuration() {
        // Zero when the engine or its storyboard is missing, for example before setEnginePro.
        return enginePro == null || enginePro.getStoryboard() == null ? 0 : enginePro.getStoryboard().getDuration();
    }

    public int getCoverPosition() {
        return 0;
    }

    /** The music on the project now, or null. */
    public String getMusicPath() {
        // Read from the session on each call, so it follows the last SetMusic; it is null when
        // there is no session.
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        return session == null ? null : session.GetMusic();
    }

    public String getDefaultMusicPath() {
        return defaultMusicPath;
    }

    /** Puts the music on the project, from start for duration (ms). */
    public void setMusic(String path, int start, int duration, String waveformPath, long lyricTemplateId) {
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        if (session != null) {
            // The range runs from start for duration: start 2000 and duration 15000 play the track
            // from 2 s for 15 s.
            session.SetMusic(path, new QRange(start, duration));
        }
    }

    public void updateMusicParams(String path, int start, int duration, String waveformPath) {
        // Replaces the whole params object and keeps only the old lyric path, which is null when
        // no params existed yet.
        musicOutParams = new MusicOutParams(start, duration, path, musicOutParams == null ? null : musicOutParams.lyricPath);
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public void updateOperations(String operations) {
        this.operations = operations;
    }

    public ExportTaskInfo getCurrentTheme() {
        // Asked of the engine's theme API on each call.
        return enginePro == null ? null : enginePro.getThemeLyricApi().getCurrentTheme();
    }

    public void onThemeApplied(ExportTaskInfo theme) {
        currentTheme = theme;
    }

    public LiveData<ExportStateData> getExportState() {
        return exportState;
    }

    public LiveData<Integer> getExportProgress() {
        return exportProgress;
    }

    /** Saves the project and exports it through the export service. */
    public void startExport() {
        IEditorExportService exportService = ModuleServiceMgr.getService(IEditorExportService.class);
        // Returns without posting any stage, so observers hear nothing when the service or engine
        // is missing.
        if (exportService == null || enginePro == null) {
            return;
        }
        IEditorExportService.ExportParams params = new IEditorExportService.ExportParams();
        params.hashTag = "";
        params.editorExportListener = new EditorExportListener() {
            @Override
            public void exportProgress(int progress) {
                exportProgress.postValue(progress);
            }

            @Override
            public void exportFinished(ExportResultBean result) {
                // The result and share parameters are stored before Complete is posted, so an
                // observer reacting to Complete can already use getExportResult or gotoSharePage.
                exportResult = result;
                uploadParams = new UploadTemplateParams();
                uploadParams.videoPath = result.getExportUrl();
                uploadParams.thumbPath = result.getStrCoverURL();
                exportState.postValue(new ExportStateData(ExportState.Complete, 0));
                report("Template_Export_Success");
            }

            @Override
            public void exportFailed(int errorCode, String reason) {
                // The int error code widens to the long that ExportStateData holds.
                exportState.postValue(new ExportStateData(ExportState.Fail, errorCode));
                report("Template_Export_Fail");
            }

            // Posts nothing, so Start stays the last stage observers saw.
            @Override
            public void exportCancel() {
            }
        };
        // Resolution and watermark go on the params before the session is saved and the export
        // starts.
        applyExportOptions(params);
        // Start is posted before saving, so it reaches observers ahead of any progress or result
        // the export posts.
        exportState.postValue(new ExportStateData(ExportState.Start, 0));
        AppEngineSession.getInstance().save();
        exportService.startSlideExport(params);
    }

    /** Opens the share page with the exported video. */
    public void gotoSharePage(Activity activity) {
        ImAstService service = ModuleServiceMgr.getService(ImAstService.class);
        if (service != null) {
            // uploadParams stays null until an export finishes, so a call before that passes null
            // parameters to the share page.
            service.openPreviewPage(activity, uploadParams, template, galleryOutParams, defaultImageList, null);
        }
    }

    /** The player has shown the project for the first time: the page counts as entered. */
    public void onPlayerFirstInit() {
        reportEnterPage();
    }

    public void reportEnterPage() {
        report("Template_Edit_Enter");
    }

    public void reportClick(String button) {
        HashMap<String, String> params = templateParams();
        params.put("button", button);
        UserBehaviorStats.reportEventWithMap("Template_Edit_Click", params);
    }

    public void reportPhotoEdit() {
        report("Template_Edit_Photo");
    }

    public void reportMusicChanged() {
        HashMap<String, String> params = templateParams();
        // A missing id or title is sent as an empty string.
        params.put("music_id", musicId == null ? "" : musicId);
        params.put("music_name", musicTitle == null ? "" : musicTitle);
        UserBehaviorStats.reportEventWithMap("Template_Edit_Music_Change", params);
    }

    private void report(String event) {
        UserBehaviorStats.reportEventWithMap(event, templateParams());
    }

    /**
     * ttid and name appear only with a template, while category_id and operation always appear,
     * empty when unset. With no template and no category the map is {category_id="",
     * operation=""}.
     */
    private HashMap<String, String> templateParams() {
        HashMap<String, String> params = new HashMap<>();
        if (template != null) {
            params.put("ttid", template.getTtid());
            params.put("name", template.getTitle());
        }
        params.put("category_id", categoryId == null ? "" : categoryId);
        params.put("operation", operations);
        return params;
    }

    // ---- Export: resolution, watermark, cover ----

    private int expHDType;
    /**
     * Set by exportFinished; null until an export has completed.
     */
    private ExportResultBean exportResult;
    /**
     * Holds no value at first; only finishCoverExport writes it, and always with true.
     */
    private final MutableLiveData<Boolean> coverExported = new MutableLiveData<>();

    /** 1 exports in 720p, 0 in 480p. */
    public void setExpHDType(int expHDType) {
        // Read when startExport builds its params, so it must be set before the export starts;
        // left unset it stays 0, which gives 480p.
        this.expHDType = expHDType;
    }

    public ExportResultBean getExportResult() {
        return exportResult;
    }

    /** The chosen resolution; the watermark unless the user is pro or has watched the reward ad. */
    private void applyExportOptions(IEditorExportService.ExportParams params) {
        params.expHDType = expHDType;
        WatermarkAdHelper watermarkHelper = WatermarkAdHelper.getInstance();
        // Both paths stay unset, so no watermark is added, when the user is premium or rewarded.
        // The helper is checked at export time, so a reward earned any time before startExport
        // counts.
        if (!watermarkHelper.isPremium() && !watermarkHelper.isRewarded()) {
            params.firstWaterMarkPath = "assets_android://xiaoying/watermark/0x4C80000000080F81.xyt";
            params.endWaterMarkPath = "assets_android://xiaoying/watermark/0x0100000000080F81.xyt";
        }
    }

    /** The export's cover goes with the video to the share page. */
    public void updateCover(ExportResultBean result, String coverPath) {
        if (uploadParams != null && result != null) {
            // Takes coverPath when one is given, otherwise the export's cover URL. Nothing changes
            // before an export has completed or when the result is null.
            uploadParams.thumbPath = coverPath != null ? coverPath : result.getStrCoverURL();
        }
    }

    public LiveData<Boolean> getCoverExported() {
        return coverExported;
    }

    public void finishCoverExport() {
        // setValue, unlike the export's postValue calls, must run on the main thread.
        coverExported.setValue(true);
    }

    public void reportResolutionClick(String resolution) {
        HashMap<String, String> params = templateParams();
        params.put("resolution", resolution);
        UserBehaviorStats.reportEventWithMap("Export_Resolution_Click_V1_2_9", params);
    }

    public void reportExportResult(String result, int expHDType) {
        HashMap<String, String> params = templateParams();
        params.put("result", result);
        // 1 maps to "720", and any other value, such as 0 or 2, maps to "480".
        params.put("resolution", expHDType == 1 ? "720" : "480");
        UserBehaviorStats.reportEventWithMap("Template_Export_Result", params);
    }
}
