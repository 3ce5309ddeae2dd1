/*
 * Runs a single video export of the current editing project and reports its outcome through an
 * ExportCallback. init gathers the engine session, engine context and current project, creates the
 * ExportEngine once, and calls startExport the first time all three are present. startExport fills
 * in a missing export size, raises the persisted error counter, then exports either the session's
 * storyboard or the project file with its template. Engine events come back through an anonymous
 * listener, which updates the project on success, saves it when the config asks for a draft, and
 * forwards a status code to the callback.
 */
package app.export2;

import android.content.Context;

import com.privatra.dorritro.library.commonutils.MediaUtils;
import com.privatra.xiaoying.common.MSize;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import logging.Logger;

import runtime.AppRuntime;
import runtime.EngineContext;

import xiaoying.engine.storyboard.QStoryboard;

import project.ProjectInfo;

import editor.ExportController;
import editor.ExportEngine;
import editor.ProjectData;
import engine.AppEngineSession;
import engine.ExportConfig;

public class ProjectExportVideoMgr {
    public EngineContext engineContext = null;
    public static final String TAG = "ProjectExportVideoMgr";
    public interface ExportCallback {
        void onResult(int status, int errId, String filePath);

        void onProgress(int progress);
    }

    /**
     * These are the status codes passed to ExportCallback.onResult. Success is -1, so a non-zero
     * status does not by itself mean failure.
     */
    public static final int STATUS_CANCELLED = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_SUCCESS = -1;
    public Context context;
    public ExportEngine exportEngine;
    public ExportConfig exportParams;
    public ExportCallback callback;
    public AppEngineSession engineSession = null;
    public ProjectInfo project;
    /**
     * Set once the export has been launched, so repeated init calls do not start a second export.
     * Each early return in init leaves it false, so a later init call can retry; exportParams is
     * stored even then.
     */
    public boolean exportStarted = false;

    public ProjectExportVideoMgr(Context context) {
        this.context = context;
    }

    /**
     * exportEngine is created only in init, so cancel and pause rely on init having passed the
     * session and context checks.
     */
    public void cancel() {
        exportEngine.stop();

    }

    public void pause() {
        exportEngine.pause();
    }

    public void setCallback(ExportCallback callback) {
        this.callback = callback;
    }

    public void init(ExportConfig exportParams) {
        this.exportParams = exportParams;
        engineSession = AppEngineSession.getInstance();
        if (engineSession == null) return;

        engineContext = AppRuntime.getInstance().getEngineContext();
        if (engineContext == null) return;

        if (exportEngine == null) {
            exportEngine = new ExportEngine(engineContext);
        }
        project = engineSession.getCurrentProject();
        if (project == null) return;

        if (!exportStarted) {
            exportStarted = true;
            startExport(exportParams);
        }
    }

    public final void startExport(ExportConfig exportParams) {
        ExportController.ExportListener listener = new ExportController.ExportListener() {
            @Override
            public void onCancel() {
                Logger.debug(TAG, "=== onExportCancel ");
                if (callback != null) {
                    // On cancel, the third argument carries the fixed text "export cancel" rather
                    // than a file path.
                    callback.onResult(STATUS_CANCELLED, 0, "export cancel");
                }
            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onSuccess(String filePath) {
                Logger.debug(TAG, "=== onExportSuccess ");
                MediaUtils.scanFiles(context, new String[]{filePath}, null, null);
                if (project != null) {
                    project.outputPath = filePath;
                    // The project record is updated before the optional save below, so a saved
                    // draft already holds the output path and status 2.
                    project.status = 2;
                }
                // This reads the exportParams passed to startExport, captured by the listener, not
                // the field set in init.
                if (exportParams.isSaveDraft) {
                    engineSession.save();
                }

                if (callback != null) {
                    callback.onResult(STATUS_SUCCESS, 0, filePath);
                }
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

        // The caller's config is changed in place: it takes the project's stream width and height,
        // or 368 by 640 when the project data or its info is missing.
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
        // The counter is checked right after the increment. If 3 is stored from earlier unbalanced
        // starts, this call makes it 4 and turns pref_encode off before exporting.
        if (ExportErrorFlag.getExportErrorFlag() > 3) {
            PreferenceUtils.putBoolean("pref_encode", false);
        }

        int nRet;
        QStoryboard storyboard = engineSession.getStoryboard();
        // With no storyboard in the session, the engine exports from the project URL and template
        // path instead.
        if (storyboard == null) {
            nRet = exportEngine.exportProject(project.strPrjURL, project.templatePath, exportParams);
        } else {
            nRet = exportEngine.exportStoryboard(project.strPrjURL, storyboard, exportParams);
        }
        // Any non-zero return leaves the counter one higher, and no callback is invoked for that
        // case here.
        if (nRet == 0) {
            ExportErrorFlag.setExportErrorFlag(ExportErrorFlag.getExportErrorFlag() - 1);
        }
    }
}
