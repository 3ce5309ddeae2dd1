/*
 * Runs a single export of the current slideshow project, following the same pattern as
 * ProjectExportVideoMgr but driving a SlideExportEngine with the slideshow session. init requires
 * the engine session, engine context, current project and a slideshow session. It then refuses to
 * export when the slideshow storyboard's duration exceeds ExportUtils.getMaxDuration(), showing a
 * long toast with the limit text instead. startExport fills in a missing export size, raises the
 * persisted error counter, exports the slideshow session, and relays engine events to the
 * SlideExportCallback with the same status codes. On success the project is always saved.
 */
package app.export2;

import android.content.Context;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.privatra.dorritro.library.commonutils.MediaUtils;
import com.privatra.xiaoying.common.MSize;

import logging.Logger;

import runtime.AppRuntime;
import runtime.EngineContext;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import xiaoying.engine.slideshowsession.QSlideShowSession;

import project.ProjectInfo;

import editor.ExportController;
import export.ExportUtils;
import editor.ProjectData;
import engine.AppEngineSession;
import engine.ExportConfig;
import editor.SlideExportEngine;

public class SlideProjectExportVideoMgr {
    public EngineContext engineContext = null;
    public static final String TAG = "SlideProjectExportVideoMgr";

    public interface SlideExportCallback {
        void onResult(int status, int errId, String filePath);

        void onProgress(int progress);
    }

    public static final int STATUS_CANCELLED = 0;
    public static final int STATUS_FAILED = 1;
    /**
     * These are the same codes as the non-slide manager: success is -1, cancel 0 and failure 1.
     */
    public static final int STATUS_SUCCESS = -1;
    public Context context;
    public SlideExportEngine exportEngine;
    public ExportConfig exportParams;
    public SlideExportCallback callback;
    public AppEngineSession engineSession = null;
    public ProjectInfo project;
    /**
     * Set only once export is launched. Early returns in init, including the duration toast, leave
     * it false, so a later init call re-runs every check.
     */
    public boolean exportStarted = false;

    public SlideProjectExportVideoMgr(Context context) {
        this.context = context;
    }

    /**
     * These rely on init having created exportEngine after the session and context checks passed.
     */
    public void cancel() {
        exportEngine.stop();
    }

    public void pause() {
        exportEngine.pause();
    }

    public void setCallback(SlideExportCallback callback) {
        this.callback = callback;
    }

    public void init(ExportConfig exportParams) {
        this.exportParams = exportParams;
        engineSession = AppEngineSession.getInstance();
        if (engineSession == null) return;

        engineContext = AppRuntime.getInstance().getEngineContext();
        if (engineContext == null) return;

        if (exportEngine == null) {
            exportEngine = new SlideExportEngine(engineContext);
        }
        project = engineSession.getCurrentProject();
        // Export also needs a slideshow session here; without one, init stops before any duration
        // check.
        if (project == null || engineSession.getSlideShowSession() == null) return;


        if (!exportStarted) {
            if (project != null) {
                // The duration is read from the project data's slide session, while startExport
                // exports the session returned by getSlideShowSession().
                QSlideShowSession pSession = engineSession.getProjectData().slideSession;
                int limit = ExportUtils.getMaxDuration();

                if (pSession == null || pSession.GetStoryboard() == null) {
                    return;
                } else {
                    DurationLimitText durationLimitText = new DurationLimitText(context.getResources(), pSession.GetStoryboard().getDuration(), limit);
                    // With a limit of 300, a storyboard duration of 300 exports, and 301 shows the
                    // toast and returns without marking the export started.
                    if (durationLimitText.isExceeded()) {
                        // getText() passes -1, so the default limit message is used, and it is
                        // shown through the application context.
                        ToastUtils.show(context.getApplicationContext(), durationLimitText.getText(), Toast.LENGTH_LONG);
                        return;
                    }
                }
            }

            exportStarted = true;
            startExport(exportParams);
        }
    }

    public final void startExport(ExportConfig exportParams) {
        ExportController.ExportListener listener = new ExportController.ExportListener() {

            @Override
            public void onSuccess(String filePath) {
                Logger.debug(TAG, "=== onExportSuccess ");
                MediaUtils.scanFiles(context, new String[]{filePath}, null, null);
                if (project != null) {
                    project.outputPath = filePath;
                    project.status = 2;
                }

                // The project is saved on every success, with no isSaveDraft check as in the
                // non-slide manager.
                engineSession.save();
                if (callback != null) {
                    callback.onResult(STATUS_SUCCESS, 0, filePath);
                }
            }

            @Override
            public void onCancel() {
                Logger.debug(TAG, "=== onExportCancel ");
                if (callback != null) {
                    // Cancel reports a null path, where the non-slide manager sends a fixed text.
                    callback.onResult(STATUS_CANCELLED, 0, null);
                }
            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onError(int nErrCode, String errMsg) {
                Logger.debug(TAG, "=== onExportFailed nErrCode:" + nErrCode + " errMsg:" + errMsg);

                if (callback != null) {
                    callback.onResult(STATUS_FAILED, nErrCode, errMsg);
                }
            }

            @Override
            public void onProgress(int progress) {
                Logger.debug(TAG, "=== onExportRunning ");

                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        };

        if (exportParams.exportSize == null) {
            ProjectData projectData = engineSession.getProjectData();
            if (projectData != null && projectData.projectInfo != null) {
                exportParams.exportSize = new MSize(projectData.projectInfo.streamWidth, projectData.projectInfo.streamHeight);
            } else {
                exportParams.exportSize = new MSize(368, 640);
            }
        }

        exportEngine.setListener(listener);
        // The flag is raised before export and lowered only when export starts successfully
        ExportErrorFlag.setExportErrorFlag(ExportErrorFlag.getExportErrorFlag() + 1);
        if (ExportErrorFlag.getExportErrorFlag() > 3) {
            PreferenceUtils.putBoolean("pref_encode", false);
        }

        int nRet;
        QSlideShowSession session = engineSession.getSlideShowSession();
        // init returns before startExport when this session is null, so the exportProject branch
        // runs only if startExport is called directly or the session has since become null.
        if (session == null) {
            nRet = exportEngine.exportProject(project.strPrjURL, project.templatePath, exportParams);
        } else {
            nRet = exportEngine.exportSession(project.strPrjURL, session, exportParams);
        }

        // A non-zero start leaves the counter one higher, counting toward the threshold of 3
        // above.
        if (nRet == 0) {
            ExportErrorFlag.setExportErrorFlag(ExportErrorFlag.getExportErrorFlag() - 1);
        }
    }
}
