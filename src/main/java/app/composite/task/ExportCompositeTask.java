/*
 * Exports a project built by an earlier step to a file, running ComposeExportManager on the
 * manager's task executor. Export progress is rescaled to continue on from a given start
 * percentage and is sent as step 2. The finished path is stored on the project before succeed.
 * Errors come from the callback's onItem or from a non-zero return of export, and both go through
 * fail.
 */
package app.composite.task;

import app.composite.CompositeManager;
import composite.events.CompositeEvents;
import app.engine.task.ResultCallback;
import app.composite.util.thread.TaskExecutor;

import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.export.ComposeExportManager;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import xiaoying.engine.slideshowsession.QSlideShowSession;

public class ExportCompositeTask extends BaseCompositeTask {

    private QSlideShowSession slideShow;
    /**
     * The percentage already reached before export begins, used as the floor of the rescaled
     * progress.
     */
    private int startProgress;

    /**
     * The project is cast to CompositeProjectImpl, so any other ICompositeProject type throws
     * ClassCastException. A null project passes the cast but leaves slideShow null.
     */
    public ExportCompositeTask(CompositeModel model, ICompositeProject project, int startProgress, ICompositeResultListener listener) {
        super(model, listener);
        this.project = (CompositeProjectImpl) project;
        if (project != null) {
            slideShow = ((CompositeProjectImpl) project).getSlideShow();
        }
        this.startProgress = startProgress;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
    }

    @Override
    public void onSucceeded() {
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * The inherited start only reports the type and calls the empty prepare, so this method must
     * be called for any export to run.
     */
    public void startExport() {
        CompositeManager.getInstance().getTaskExecutor().execute(new TaskExecutor.Task2() {
            @Override
            public void runTask() {
                int start = startProgress;
                CompositeEvents.reportKeyNode("cloud_export", "0", System.currentTimeMillis());
                ComposeExportManager manager = new ComposeExportManager(new ResultCallback() {
                    // Tracks the highest value sent so far, so repeated or falling values are not
                    // forwarded.
                    public int lastProgress = 0;

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress) {
                        // Map export progress onto the range between the start progress and 100
                        int pro = start + (100 - start) * progress / 100;
                        if (lastProgress < pro) {
                            lastProgress = pro;
                            notifyProgress(2, lastProgress);
                        }
                    }

                    @Override
                    public void onItem(int errorCode, String errorMsg) {
                        CompositeEvents.reportKeyNodeError("cloud_export", "2", System.currentTimeMillis(), errorCode, errorMsg);
                        fail(errorCode, errorMsg);
                    }

                    @Override
                    public void onFile(String path) {
                        // Sends the final step 3 at 100 before succeed, because updateState never
                        // sends progress for SUCCESS.
                        notifyProgress(3, 100);
                        CompositeEvents.reportKeyNode("cloud_export", "1", System.currentTimeMillis());
                        project.setExportPath(path);
                        succeed();
                    }

                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onEnd() {

                    }
                });
                // EXPORT has no entry in progressOf, so the listener first sees step 2 with
                // progress 0.
                updateState(CompositeState.EXPORT);
                int result = manager.export(slideShow, model);
                // export runs on the executor thread, and any non-zero return is passed on to fail
                // as the error code.
                if (result != 0) {
                    fail(result, "导出失败～");
                }
            }
        });
    }
}
