/*
 * Turns export requests into an ExportConfig and runs it through a ProjectExportVideoMgr for
 * normal projects or a SlideProjectExportVideoMgr for slide projects. startExport and
 * startSlideExport build the config. exportProject or exportSlideProject then capture the current
 * project and the start time, attach a callback, log a start event and call init on the manager.
 * The callback passes progress and the final result to the config's listener when it has one,
 * otherwise to the shared listener field, and logs result and hardware-encoding events. The
 * exporting, uploading and double-exporting flags are set only by callers and merely read here.
 */
package com.selterel.mobile.engineapi.export;

import android.os.Build;
import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.xiaoying.common.MSize;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.IEditorExportService;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.editor.ExportResultBean;
import com.lorlavia.mobile.tools.service.engine.ExportType;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

import appcontext.AppContextHolder;

import engine.AppEngineSession;
import engine.ExportConfig;

import export.ExportUtils;

import logging.Logger;


import project.ProjectInfo;

import routing.RouteService;
import routing.RouterBranch;

import app.export2.ProjectExportVideoMgr;
import app.export2.SlideProjectExportVideoMgr;

/**
 * Registered with the router under the given branch as a SERVICE leaf; all export state lives in
 * this instance's fields, so each new export overwrites the listener and manager references left
 * by the previous one.
 */
@RouteService(branch = @RouterBranch(name = "com.selterel.mobile.engineapi.RouterMetaInfo"), leafType = LeafType.SERVICE)
public class EditorExportServiceImpl implements IEditorExportService {

    private static final String TAG = "EditorExportServiceImpl";

    /**
     * Fallback listener used when an ExportConfig carries no editorExportListener; the slide flow
     * also moves the config's listener here and clears it after a finish or failure.
     */
    private EditorExportListener listener;

    /**
     * Changed only through setExporting; the export methods here never touch it, so it reflects
     * only what callers report.
     */
    public boolean isExporting ;

    /**
     * Cleared by setUploading(false), so it only holds a value while uploading is reported as on.
     */
    public String mCurrentUploadingProject;

    public boolean isUploading;

    /**
     * Chooses between the success for second and success for first result values in normal-export
     * analytics; slide exports always report first.
     */
    public boolean isDoubleExporting;

    /**
     * Replaced on every exportProject call and set to null by cancelExport.
     */
    public ProjectExportVideoMgr projectExportVideoMgr;

    /**
     * Replaced on every exportSlideProject call and cancelled by cancelExport.
     */
    public SlideProjectExportVideoMgr slideProjectExportVideoMgr;

    /**
     * Does nothing, so a running export is left going; cancelExport is what stops the managers.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public void setExportListener(EditorExportListener listener) {
        this.listener = listener;
    }

    @Override
    public void setExporting(boolean isExporting) {
        this.isExporting = isExporting;
    }

    @Override
    public boolean isExporting() {
        return this.isExporting;
    }

    /**
     * Copies the caller's parameters field by field into a fresh ExportConfig and hands it to
     * exportProject; the result callback later reads desc, hashTag, editType and the export size
     * from this config.
     */
    @Override
    public void startExport(IEditorExportService.ExportParams exportParams) {
        ExportConfig params = new ExportConfig();
        params.lWaterMarkID = exportParams.lWaterMarkID;
        params.firstWaterMarkPath = exportParams.firstWaterMarkPath;
        params.endWaterMarkPath = exportParams.endWaterMarkPath;
        params.exportPath = exportParams.exportPath;
        if (exportParams.exportSize != null) {
            // A new MSize is built from width and height so the config does not share the caller's
            // size object; a null size is simply not copied.
            params.exportSize = new MSize(exportParams.exportSize.width, exportParams.exportSize.height);
        }

        params.desc = exportParams.desc;
        params.expHDType = exportParams.expHDType;
        params.digitalWMDeviceId = exportParams.digitalWMDeviceId;
        params.digitalWMProductId = exportParams.digitalWMProductId;
        params.digitalWMUserId = exportParams.digitalWMUserId;
        params.editorExportListener = exportParams.editorExportListener;
        // outputOption is not taken from the caller; it is always the ExportUtils default.
        params.outputOption = ExportUtils.getDefaultOutputOption();
        params.expType = exportParams.expType;
        params.hashTag = exportParams.hashTag;
        params.editType = exportParams.editType;
        params.isVideoUseTheme = exportParams.isVideoUseTheme;

        params.atUserId = exportParams.atUserId;
        params.atUsername = exportParams.atUsername;
        params.atVideoId = exportParams.atVideoId;
        params.privateState = exportParams.privateState;

        params.exportUrl = exportParams.exportUrl;
        params.isSaveDraft = exportParams.isSaveDraft;
        this.exportProject(params);
    }

    /**
     * Builds a smaller config than startExport: hashTag, editType, the at-user fields,
     * privateState, exportUrl, isSaveDraft, isVideoUseTheme and outputOption are not copied, so
     * the slide result bean carries whatever ExportConfig holds for hashTag and editType.
     */
    @Override
    public void startSlideExport(IEditorExportService.ExportParams exportParams) {
        ExportConfig params = new ExportConfig();
        params.lWaterMarkID = exportParams.lWaterMarkID;
        params.firstWaterMarkPath = exportParams.firstWaterMarkPath;
        params.endWaterMarkPath = exportParams.endWaterMarkPath;
        params.exportPath = exportParams.exportPath;
        if (exportParams.exportSize != null) {
            params.exportSize = new MSize(exportParams.exportSize.width, exportParams.exportSize.height);
        }
        params.desc = exportParams.desc;
        params.expHDType = exportParams.expHDType;
        params.expType = exportParams.expType;
        params.digitalWMDeviceId = exportParams.digitalWMDeviceId;
        params.digitalWMProductId = exportParams.digitalWMProductId;
        params.digitalWMUserId = exportParams.digitalWMUserId;
        params.editorExportListener = exportParams.editorExportListener;
        this.exportSlideProject(params);
    }

    /**
     * Cancels whichever of the two managers exists and drops the project manager reference.
     */
    @Override
    public void cancelExport() {
        if (projectExportVideoMgr != null) {
            projectExportVideoMgr.cancel();
            projectExportVideoMgr = null;
        }
        if (slideProjectExportVideoMgr != null) {
            slideProjectExportVideoMgr.cancel();
        }
    }

    /**
     * Maps expType to the start event's type value: gif, jpeg and audio by name, and anything
     * else, including null, to video.
     */
    private String getExpMediaType(ExportConfig exportType) {
        String mediaType = "video";
        if (exportType.expType == ExportType.gif) {
            mediaType = "gif";
        } else if (exportType.expType == ExportType.jpeg) {
            mediaType = "jpeg";
        } else if (exportType.expType == ExportType.audio) {
            mediaType = "audio";
        }

        return mediaType;
    }

    /**
     * Parses the text with a NumberFormat for the hin/IND locale and returns the Number's
     * toString; if parsing fails the stack trace is printed and the text null is returned, since
     * null + "" yields that string.
     */
    private String replaceArabicNumbers(String arabicNumber) {
        Locale locale = new Locale("hin", "IND");
        NumberFormat nf = NumberFormat.getInstance(locale);
        Number number = null;
        try {
            number = nf.parse(arabicNumber);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return number + "";
    }

    /**
     * Starts a normal export: reads the current project and the start time once, creates a fresh
     * manager, attaches a callback that treats resultCode -1 as success, 0 as cancel and anything
     * else as failure, logs a start event and finally calls init(params).
     */
    public void exportProject(ExportConfig params) {
        // Captured once here; the callbacks later read title, duration, stream size, URL and
        // thumbnail from this same object even if the session moves to another project.
        ProjectInfo projectInfo = AppEngineSession.getInstance().getCurrentProject();
        // Start time for the elapsed seconds reported both as exportTime in the result bean and as
        // the duration analytics value.
        long exportStart = System.currentTimeMillis();
        projectExportVideoMgr = new ProjectExportVideoMgr(AppContextHolder.get());
        projectExportVideoMgr.setCallback(new ProjectExportVideoMgr.ExportCallback() {
            @Override
            public void onResult(int resultCode, int errorCode, String message) {
                // 解析message导出视频大小
                HashMap<String, String> useHwMap = new HashMap<>();
                // Hardware-encoding values are read from preferences when the result arrives, not
                // at start, and are sent for every outcome.
                boolean useHardware = PreferenceUtils.getBoolean("pref_encode", false);
                int export_p = PreferenceUtils.getInt(AppContextHolder.get(), "sp_key_export_p", -1);
                useHwMap.put("isUseHW", String.valueOf(useHardware));
                useHwMap.put("isSupportHW", PreferenceUtils.getBoolean(AppContextHolder.get(), "sp_key_is_support_hw", false) ? "support" : "no");
                useHwMap.put("resolution", String.valueOf(export_p));
                HashMap<String, String> map = new HashMap<>();
                // -1 is the success code; message is then used as the output file path.
                if (resultCode == -1) {
                    // A null or empty title becomes an empty string in the result bean.
                    String prj = TextUtils.isEmpty(projectInfo.strPrjTitle) ? "" : projectInfo.strPrjTitle;
                    long duration = projectInfo.iPrjDuration;
                    int destWidth = projectInfo.streamWidth;
                    int destHeight = projectInfo.streamHeight;
                    float size = 0;
                    try {
                        File file = new File(message);
                        long fileSize = file.length();
                        // File.length returns 0 for a missing file, giving 0 MB; 3,145,728 bytes
                        // gives 3,145,728 / 1024 / 1024 = 3.0 MB, formatted as 3.00.
                        size = (float) fileSize / 1024f / 1024f;
                        Logger.debug(TAG, "videoSize:" + String.format("%.2f", size));
                        // video_size is the two-decimal MB text passed through
                        // replaceArabicNumbers; if anything in this block throws, size stays 0 and
                        // video_size is left out of the event.
                        map.put("video_size", replaceArabicNumbers(String.format("%.2f", size)));
                    } catch (Throwable tr) {
                    }
                    // The .m4a suffix of the output path is the only test for audio; every other
                    // path is reported as video.
                    String type = message.endsWith(".m4a") ? "audio" : "video";
                    map.put("type", type);
                    // Thousands of the project duration, truncated: 65,400 gives 65.
                    map.put("video_duration", String.valueOf(duration / 1000));
                    // When neither listener is set, none of this runs, including the duration,
                    // model and result analytics values.
                    if (listener != null || params.editorExportListener != null) {
                        Logger.info(TAG, "=== onExportResult: exportUrl " + message);
                        Logger.info(TAG,
                                "=== onExportResult: mProjectItem.strPrjThumbnail "
                                        + projectInfo.strPrjThumbnail);
                        // A null export size falls back to the project's stream width and height
                        // for the result bean.
                        MSize iExpHDType = ExportUtils.getExportSize(params);
                        int exportWidth = iExpHDType == null ? destWidth : iExpHDType.width;
                        int exportHeight = iExpHDType == null ? destHeight : iExpHDType.height;
                        // The cast applies to the millisecond difference before the division, so
                        // 12,345 ms becomes 12 seconds.
                        int exportTime = (int) (System.currentTimeMillis() - exportStart) / 1000;
                        Logger.debug("UploadTest","导出所需时间："+((System.currentTimeMillis() - exportStart) / 1000)
                                + " 视频时长："+duration
                                + " 宽度:"+destWidth+" 高度:"+destHeight+" 导出宽度:"+exportWidth+" 导出高度:"+exportHeight+" 文件大小:"+size);
                        map.put("duration", String.valueOf(((System.currentTimeMillis() - exportStart) / 1000)));
                        map.put("model", Build.MODEL);
                        // Reads the double-exporting flag as it is when the result arrives, which
                        // can differ from the start event's value if a caller changed it in
                        // between.
                        map.put("result", isDoubleExporting() ? "success for second" : "success for first");
                        // The config's own listener takes precedence over the shared field; the
                        // size passed is MB times 1024, truncated, so 3.0 MB gives 3072.
                        if (params.editorExportListener != null) {
                            params.editorExportListener.exportFinished(new ExportResultBean(message,
                                    projectInfo.strPrjURL,
                                    projectInfo.strPrjThumbnail, prj, params.desc,
                                    params.hashTag,
                                    duration, exportWidth, exportHeight,
                                    params.editType, exportTime, (int) (size * 1024)));
                        } else if (listener != null) {
                            listener.exportFinished(new ExportResultBean(message, projectInfo.strPrjURL,
                                    projectInfo.strPrjThumbnail, prj, params.desc,
                                    params.hashTag, duration, exportWidth, exportHeight, params.editType, exportTime, (int) (size * 1024)));
                        }
                    }
                } else if (resultCode == 0) {
                    // A cancel reaches only the shared listener, never the config's listener, and
                    // adds no result entry to the event map.
                    if (listener != null) {
                        listener.exportCancel();
                    }
                } else {
                    // Any code other than -1 or 0 is a failure; message is recorded as failMsg and
                    // passed on with errorCode.
                    map.put("result", "fail");
                    map.put("failMsg", message);
                    if (params.editorExportListener != null) {
                        params.editorExportListener.exportFailed(errorCode, message);
                    } else if (listener != null) {
                        listener.exportFailed(errorCode, message);
                    }
                }
                // The service is looked up afresh for each check and send; both events go out for
                // every outcome, and map has no result entry on cancel or when no listener was
                // set.
                if (getUserBehaviorService() != null) {
                    getUserBehaviorService().onKVEvent(AppContextHolder.get(), "Video_Export_Result_V1_5_0", map);
                    getUserBehaviorService().onKVEvent(AppContextHolder.get(), "event_use_hw_v2_6_1", useHwMap);
                }
            }

            @Override
            public void onProgress(int progress) {
                Logger.info(TAG, "=== onExportProgress" + ":" + progress);
                // Progress follows the same precedence as results: the config listener first, the
                // shared field otherwise.
                if (params.editorExportListener != null) {
                    params.editorExportListener.exportProgress(progress);
                } else if (listener != null) {
                    listener.exportProgress(progress);
                }

            }
        });
        // The start event is skipped when no user-behaviour service is registered, but init still
        // runs.
        if (getUserBehaviorService() != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", getExpMediaType(params));
            map.put("result", isDoubleExporting() ? "success for second" : "success for first");
            getUserBehaviorService().onKVEvent(AppContextHolder.get(), "Video_Export_Start_V1_5_0", map);
        }
        // Called last, after the callback is attached and the start event is logged.
        projectExportVideoMgr.init(params);
    }

    /**
     * Same flow as exportProject but with a SlideProjectExportVideoMgr; the result analytics carry
     * no type entry, always report success for first, and the shared listener is cleared after a
     * finish or failure.
     */
    public void exportSlideProject(ExportConfig params) {
        // Moves the config's listener into the shared field and nulls it in the config, so the
        // callbacks reach it through the field; this replaces any listener set earlier.
        if (params.editorExportListener != null) {
            setExportListener(params.editorExportListener);
            params.editorExportListener = null;
        }
        ProjectInfo projectInfo = AppEngineSession.getInstance().getCurrentProject();
        long exportStart = System.currentTimeMillis();
        slideProjectExportVideoMgr = new SlideProjectExportVideoMgr(AppContextHolder.get());
        slideProjectExportVideoMgr.setCallback(new SlideProjectExportVideoMgr.SlideExportCallback() {
            @Override
            public void onResult(int success, int errorCode, String message) {
                // 解析message导出视频大小
                HashMap<String, String> useHwMap = new HashMap<>();
                boolean useHardware = PreferenceUtils.getBoolean("pref_encode", false);
                int export_p = PreferenceUtils.getInt(AppContextHolder.get(), "sp_key_export_p", -1);
                useHwMap.put("isUseHW", String.valueOf(useHardware));
                useHwMap.put("isSupportHW", PreferenceUtils.getBoolean(AppContextHolder.get(), "sp_key_is_support_hw", false) ? "support" : "no");
                useHwMap.put("resolution", String.valueOf(export_p));
                HashMap<String, String> map = new HashMap<>();
                if (success == -1) {
                    String prj = TextUtils.isEmpty(projectInfo.strPrjTitle) ? "" : projectInfo.strPrjTitle;
                    long duration = projectInfo.iPrjDuration;
                    int destWidth = projectInfo.streamWidth;
                    int destHeight = projectInfo.streamHeight;
                    float size = 0;
                    try {
                        File file = new File(message);
                        long fileSize = file.length();
                        size = (float) fileSize / 1024f / 1024f;
                        Logger.debug(TAG, "videoSize:" + String.format("%.2f", size));
                        map.put("video_size", replaceArabicNumbers(String.format("%.2f", size)));
                    } catch (Throwable tr) {
                    }
                    map.put("video_duration", String.valueOf(duration / 1000));
                    if (listener != null || params.editorExportListener != null) {
                        Logger.info(TAG, "=== onExportResult: exportUrl " + message);
                        Logger.info(TAG,
                                "=== onExportResult: mProjectItem.strPrjThumbnail "
                                        + projectInfo.strPrjThumbnail);
                        MSize iExpHDType = ExportUtils.getExportSize(params);
                        int exportWidth = iExpHDType == null ? destWidth : iExpHDType.width;
                        int exportHeight = iExpHDType == null ? destHeight : iExpHDType.height;
                        int exportTime = (int) (System.currentTimeMillis() - exportStart) / 1000;
                        Logger.debug("UploadTest","导出所需时间："+exportTime
                                + " 视频时长："+duration
                                + " 宽度:"+destWidth+" 高度:"+destHeight+" 导出宽度:"+exportWidth+" 导出高度:"+exportHeight+" 文件大小:"+size);
                        map.put("duration", String.valueOf(((System.currentTimeMillis() - exportStart) / 1000)));
                        map.put("model", Build.MODEL);
                        // Unlike exportProject, this does not consult isDoubleExporting.
                        map.put("result", "success for first");
                        if (params.editorExportListener != null) {
                            ExportResultBean exportResultBean = new ExportResultBean(message,
                                    projectInfo.strPrjURL,
                                    projectInfo.strPrjThumbnail, prj, params.desc,
                                    params.hashTag,
                                    duration, exportWidth, exportHeight,
                                    params.editType, exportTime, (int) (size * 1024));
                            params.editorExportListener.exportFinished(exportResultBean);
                        } else if (listener != null) {
                            listener.exportFinished(new ExportResultBean(message, projectInfo.strPrjURL,
                                    projectInfo.strPrjThumbnail, prj, params.desc,
                                    params.hashTag, duration, exportWidth, exportHeight, params.editType, exportTime, (int) (size * 1024)));
                            // Cleared so a later export does not report to this listener unless it
                            // is set again.
                            listener = null;
                        }
                    }
                } else if (success == 0) {
                    // On cancel the shared listener is notified but kept.
                    if (listener != null) {
                        listener.exportCancel();
                    }
                } else {
                    map.put("result", "fail");
                    map.put("failMsg", message);
                    if (params.editorExportListener != null) {
                        params.editorExportListener.exportFailed(errorCode, message);
                    } else if (listener != null) {
                        listener.exportFailed(errorCode, message);
                        // Cleared after a failure, just as after a success.
                        listener = null;
                    }
                }
                if (getUserBehaviorService() != null) {
                    getUserBehaviorService().onKVEvent(AppContextHolder.get(), "Video_Export_Result_V1_5_0", map);
                    getUserBehaviorService().onKVEvent(AppContextHolder.get(), "event_use_hw_v2_6_1", useHwMap);
                }
            }

            @Override
            public void onProgress(int progress) {
                Logger.info(TAG, "=== onExportProgress" + ":" + progress);
                if (params.editorExportListener != null) {
                    params.editorExportListener.exportProgress(progress);
                } else if (listener != null) {
                    listener.exportProgress(progress);
                }
            }
        });
        // The slide start event has only a type entry, without the first-or-second result value.
        if (getUserBehaviorService() != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", getExpMediaType(params));
            getUserBehaviorService().onKVEvent(AppContextHolder.get(), "Video_Export_Start_V1_5_0", map);
        }
        slideProjectExportVideoMgr.init(params);
    }

    /**
     * Looked up through ModuleServiceMgr on every call; callers treat null as no registered
     * service and skip their events.
     */
    public XYUserBehaviorService getUserBehaviorService() {
        return ModuleServiceMgr.getService(XYUserBehaviorService.class);
    }

    @Override
    public String getCurrentUploadingProject() {
        return mCurrentUploadingProject;
    }

    @Override
    public void setCurrentUploadingProject(String uploadingProject) {
        mCurrentUploadingProject = uploadingProject;
    }

    @Override
    public void setUploading(boolean isUploading) {
        this.isUploading = isUploading;
        // Turning uploading off also forgets which project was uploading.
        if (!isUploading) {
            mCurrentUploadingProject = null;
        }
    }

    @Override
    public boolean isUploading() {
        return this.isUploading;
    }

    @Override
    public void setDoubleExporting(boolean isDoubleExporting) {
        this.isDoubleExporting = isDoubleExporting;
    }

    @Override
    public boolean isDoubleExporting() {
        return this.isDoubleExporting;
    }

    /**
     * True if any of the three caller-maintained flags is set.
     */
    @Override
    public boolean isUploadingOrExporting() {
        return this.isUploading || this.isExporting || this.isDoubleExporting;
    }

}
