/*
 * Exports the current slideshow project through a SlideProjectExporter and relays its events to an
 * ExportListener as STATUS_* codes. start collects the shared ProjectManager, engine manager,
 * current ProjectItem and slideshow session, rejects a storyboard longer than the engine's export
 * limit with a toast, and only then runs the export, once per instance. runExport registers the
 * relaying callback, fills a default size into the config, raises a persisted failure counter and
 * starts the slideshow export. cancel and pause use the exporter created by start, so they need a
 * start that reached that step.
 */
package app.project.export;

import android.content.Context;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import app.common.ProjectItem;
import app.engine.core.api.project.BaseExporter;
import app.engine.core.api.project.EngineUtils;
import app.engine.core.api.project.ExportConfig;
import app.engine.core.api.project.ProjectData;
import app.engine.core.api.project.ProjectManager;
import app.engine.core.api.project.SlideProjectExporter;
import app.engine.core.api.session.EngineHolder;
import app.engine2.EngineManager;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.privatra.xiaoying.common.MSize;

import xiaoying.engine.slideshowsession.QSlideShowSession;

import logging.Logger;

/**
 * 合成视频处理类
 *
 */
public class SlideProjectExportManager {
    private static final String TAG = "SlideProjectExportVideoMgr";

    public interface ExportListener {
        // 结果-1：成功 0:取消  1:失败    错误码或者视频路径
        void onExportResult(int resultStatus, int resultCode, String path);

        //合成进度
        void onExportProgress(int progress);
    }

    public static final int STATUS_SUCCESS = -1;
    public static final int STATUS_CANCELED = 0;
    public static final int STATUS_FAILED = 1;

    private Context context;

    private ProjectManager project = null;
    private EngineManager engineHandle = null;
    private SlideProjectExporter exportEngine;

    private ExportListener listener;
    private boolean started = false; //避免多次调用
    private ExportConfig exportParams;
    private ProjectItem engineParams;

    public SlideProjectExportManager(Context context) {
        this.context = context;
    }

    public void cancel() {
        exportEngine.cancel();
    }

    public void pause(){
        exportEngine.pause();
    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    public void start(ExportConfig videoExportParamsModel) {
        exportParams = videoExportParamsModel;

        project = ProjectManager.getInstance();
        if (project == null) {
            return;
        }

        engineHandle = EngineHolder.getInstance().getEngineManager();
        if (engineHandle == null) {
            return;
        }

        if (exportEngine == null) {
            exportEngine = new SlideProjectExporter(engineHandle);
        }

        engineParams = project.getCurrentProjectItem();
        if (engineParams == null) {
            return;
        }

        // Unlike the plain project export, a missing slideshow session stops start here, before
        // any duration check.
        if (project.getCurrentSlideShowSession() == null) {
            return;
        }

        if (!started) {
            if (engineParams!=null) {
                // The duration check reads the session from the current ProjectData, a separate
                // lookup from getCurrentSlideShowSession above; a null session or a null
                // storyboard ends start.
                QSlideShowSession slideShow = project.getCurrentProjectData().slideShowSession;
                int maxDurationLimit = EngineUtils.getExportDurationLimit();
                if (slideShow == null||slideShow.GetStoryboard()==null){
                    return;
                }
                // Example: a storyboard duration of 70000 against a limit of 60000 is over the
                // limit and shows the default message, while exactly 60000 passes.
                DurationLimitWarning durationLimitWarning = new DurationLimitWarning(context.getResources(), slideShow.GetStoryboard().getDuration(), maxDurationLimit);
                if (durationLimitWarning.isOverLimit()) {
                    ToastUtils.show(context.getApplicationContext(), durationLimitWarning.getDefaultMessage(), Toast.LENGTH_LONG);
                    // Returning here leaves started false, so a later start call repeats the
                    // check.
                    return;
                }
            }
            started = true;
            runExport(videoExportParamsModel);
        }

    }

    private void runExport(ExportConfig params) {
        BaseExporter.ExportCallback exportListener = new BaseExporter.ExportCallback() {

            //导出成功回调
            @Override
            public void onExportSuccess(final String video_fullPath) {
                Logger.debug(TAG, "=== onExportSuccess ");
                DimenUtils.scanFiles(context, new String[]{video_fullPath}, null, null);

                if (engineParams != null) {
                    engineParams.itemAuthor = video_fullPath;
                    engineParams.itemDuration = 2;
                }
                // Unlike ProjectExportManager, the project is saved on every success, whatever
                // saveProjectAfterExport holds.
                project.saveCurrentProject();

                if (listener != null) {
                    listener.onExportResult(STATUS_SUCCESS, 0, video_fullPath);
                }
            }

            //导出失败回调
            @Override
            public void onExportFailed(final int nErrCode, final String errMsg) {
                Logger.debug(TAG, "=== onExportFailed nErrCode:" + nErrCode + " errMsg:" + errMsg);
                if (listener != null) {
                    listener.onExportResult(STATUS_FAILED, nErrCode, errMsg);
                }

            }

            @Override
            public void onExportStart() {
            }

            @Override
            public void onExportProgress(final int nPercent) {
                Logger.debug(TAG, "=== onExportRunning ");
                if (listener != null) {
                    listener.onExportProgress(nPercent);
                }

            }


            //导出取消回调
            @Override
            public void onExportCancel() {
                Logger.debug(TAG, "=== onExportCancel ");

                if (listener != null) {
                    // Cancel passes null as the path argument, so listeners must not assume a
                    // non-null string.
                    listener.onExportResult(STATUS_CANCELED, 0, null);
                }

            }
        };

        // Fills a missing export size from the current item's itemCount and itemIndex, or a fixed
        // 368 by 640, writing it into the caller's config.
        if (params.exportSize == null) {
            ProjectData info = project.getCurrentProjectData();
            if (info != null && info.projectItem != null) {
                params.exportSize = new MSize(info.projectItem.itemCount, info.projectItem.itemIndex);
            } else {
                params.exportSize = new MSize(368, 640);
            }
        }

        exportEngine.setExportCallback(exportListener);

        // raised before the export and lowered again once it has started fine;
        // after more than 3 unfinished exports the encoder preference is switched off
        ExportErrorFlag.setErrorFlag(ExportErrorFlag.getErrorFlag() + 1);
        // The count is read back after the increment, so with no zero results in between, the
        // fourth start in a row is the first to switch pref_encode off.
        if (ExportErrorFlag.getErrorFlag() > 3) {
            PreferenceUtils.putBoolean("pref_encode", false);
        }

        // The session is fetched again; if it is null by now, the export falls back to the project
        // file at itemPath.
        QSlideShowSession session = project.getCurrentSlideShowSession();
        int iRet;
        if (session == null) {
            iRet = exportEngine.exportProject(engineParams.itemTitle, engineParams.itemPath, params);
        } else {
            iRet = exportEngine.exportSlideShow(engineParams.itemTitle, session, params);
        }
        // Only a zero start result undoes the increment; any other value leaves the counter raised
        // for the next export.
        if (iRet == 0) {
            ExportErrorFlag.setErrorFlag(ExportErrorFlag.getErrorFlag() - 1);
        }
    }
}
