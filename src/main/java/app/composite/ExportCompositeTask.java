/*
 * Exports a composite video on the device from an already built project. The constructor takes
 * that project, its slide-show session and a starting progress value. exportVideo runs on the
 * session executor: it builds an export manager whose callback maps export progress into the range
 * from mode to 100, sets the EXPORT state, and starts the export. Success stores the export path
 * and calls succeed; failures come either from the callback or from a non-zero return value.
 * onPrepare is not overridden, so start() only reports the task type, and the export begins only
 * when exportVideo is called.
 */
package app.composite;

import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.export.ComposeExportManager;
import com.dordeno.mobile.engine.composite.local.export.ExportCallback;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import dc.TraceSession;

import composite.events.CompositeEvents;

import lc.TaskScheduler;

import xiaoying.engine.slideshowsession.QSlideShowSession;

/**
 * 本地合成任务，导出视频
 */
public class ExportCompositeTask extends BaseCompositeTask {

    /**
     * The progress value where the export starts, for example 50 when earlier stages already
     * account for half of the bar.
     */
    public int mode; // 导出进度起点
    public QSlideShowSession slideShow; // 动画合成工程

    public ExportCompositeTask(CompositeModel model, ICompositeProject project, int mode, ICompositeResultListener listener) {
        super(model, listener);
        // The project must be a CompositeProjectImpl for the cast to succeed. A null project stays
        // null and slideShow is left null.
        this.project = (CompositeProjectImpl) project;
        if (null != project) {
            this.slideShow = this.project.getSlideShow();
        }
        this.mode = mode;
    }

    @Override
    public int getTaskType() {
        // Type 0 is used in every event report for this task.
        return 0;
    }

    @Override
    public void onSucceed() {
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
    }

    /**
     * 开始导出视频
     */
    public void exportVideo() {
        TraceSession.getInstance().getExecutor().execute(new TaskScheduler.Task() {
            @Override
            public void run() {
                // Copied into a final local so the callback uses the value that was current when
                // the export began.
                final int mode = ExportCompositeTask.this.mode;
                CompositeEvents.reportKeyNode("cloud_export", "0", System.currentTimeMillis());
                ComposeExportManager manager = new ComposeExportManager(new ExportCallback() {
                    private int progress = 0;

                    @Override
                    public void onExportProgress(int integer) {
                        // Maps export progress into the range from mode to 100 with integer
                        // division. For example, with mode 50 and integer 40: 50 * 40 / 100 + 50 =
                        // 70; integer 100 gives 100.
                        int progressTmp = ((100 - mode) * integer / 100 + mode);
                        // Only increases are sent, so repeated or lower values do not move the bar
                        // back.
                        if (progressTmp > progress) {
                            progress = progressTmp;
                            notifyProgress(2, progress);
                        }
                    }

                    @Override
                    public void onExportStart() {
                    }

                    @Override
                    public void onExportCancel() {
                    }

                    @Override
                    public void onExportSuccess(String fullPath) {
                        // Step 3 at 100 is posted before succeed posts its onSuccess callback.
                        notifyProgress(3, 100);
                        CompositeEvents.reportKeyNode("cloud_export", "1", System.currentTimeMillis());
                        project.setExportPath(fullPath);
                        succeed();
                    }

                    @Override
                    public void onExportFailure(int code, String msg) {
                        CompositeEvents.reportKeyNodeError("cloud_export", "2", System.currentTimeMillis(), code, msg);
                        fail(code, msg);
                    }

                    @Override
                    public void onExportRelease() {
                    }
                });
                // EXPORT is not in getProgress, so this posts step 2 with progress 0 before any
                // export progress arrives.
                updateState(CompositeState.EXPORT);
                int ret = manager.startExport(slideShow, model);
                // A non-zero return from startExport is used as the error code itself.
                if (ret != 0) {
                    fail(ret, "导出失败～");
                }
            }
        });
    }
}
