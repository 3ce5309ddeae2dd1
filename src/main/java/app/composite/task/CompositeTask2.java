/*
 * Builds a composite project from a template rule and an image list on the template loader's
 * queue, then either hands it to direct export or saves it as a project file. prepare works out
 * the cache directory and a timestamped .prj path and copies the template id, rule and images from
 * the model. Only then does it enqueue the work, because the queued code reads those fields
 * through the static getters. The queued task parses the rule, pre-processes the images into an
 * effect list and output, and creates the session. State moves through IDEL, PRE_HANDLE,
 * CREATE_PROJECT and, when saving, SAVE_PROJECT; each failure calls fail with a code and stops the
 * run.
 */
package app.composite.task;

import android.text.TextUtils;

import app.composite.CompositeManager;
import app.composite.util.CompositePathConfig;
import app.engine.util.FileUtils;
import app.engine.output.PreHandleOutput;
import app.composite.core.project.ProjectCreator;
import app.composite.queue.TaskQueue;
import app.composite.core.rule.ProjectData;
import composite.events.CompositeEvents;
import app.composite.util.CompositeUtils;

import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.localpre.LocalPre;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import xiaoying.engine.base.IQSessionStateListener;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.slideshowsession.QSlideShowSession;

public class CompositeTask2 extends BaseCompositeTask {

    /**
     * Set in prepare from the model's template code read as hexadecimal; it is -1 when that code
     * is empty or cannot be parsed.
     */
    private long templateId;
    // 模板规则
    private String templateRule;
    // 图片
    private List<String> imageList;
    // 保存的工程文件
    private String projectFile;

    /**
     * An invalid model is reported as 201 through fail at once, but only if a listener was given;
     * the object is built either way.
     */
    public CompositeTask2(CompositeModel model, ICompositeResultListener listener) {
        super(model, listener);
        if (!isValid(model)) {
            if (this.listener != null) {
                fail(201, "合成参数错误～");
            }
        }
    }

    /**
     * The work runs on the template loader's queue, so prepare returns before the project exists.
     * Results reach the listener only through fail, succeed or the export manager.
     */
    private void runCompositeTask() {
        CompositeManager.getInstance().getTemplateLoader().enqueue(new TaskQueue.Task2() {
            @Override
            public void run() {
                ProjectData projectData = ProjectData.parse(getTemplateRule(CompositeTask2.this));
                // The rule must give both data and a config, because the config drives the
                // pre-processing below.
                if (projectData == null || projectData.config == null) {

                    fail(201, "规则错误~");
                    return;
                }

                //预处理
                updateState(CompositeState.PRE_HANDLE);
                // processTasks fills effectList and output, which ProjectCreator.create then
                // consumes, so pre-processing must finish before project creation.
                ArrayList<String> effectList = new ArrayList<>();
                PreHandleOutput output = new PreHandleOutput();
                LocalPre localPre = new LocalPre();
                int preResult = localPre.processTasks(cacheKey, getImageList(CompositeTask2.this), effectList, model, output, projectData.config);
                // release runs before the result is checked, so a failed run also frees the
                // pre-processor.
                localPre.release();
                if (preResult != 0) {
                    fail(preResult, "本地合成预处理错误～");
                    return;
                }

                //合成工程
                updateState(CompositeState.CREATE_PROJECT);
                // The key-node marker is "0" at start, "1" on success and "2" on error, where it
                // also carries the engine's code.
                CompositeEvents.reportKeyNode("cloud_make", "0", System.currentTimeMillis());
                QEComposePrjResult sessionResult = ProjectCreator.create(getTemplateId(CompositeTask2.this), effectList, output, model);
                if (!sessionResult.isSuccess()) {
                    CompositeEvents.reportKeyNodeError("cloud_make", "2", System.currentTimeMillis(), sessionResult.errCode, "创建工程错误～");
                    fail(sessionResult.errCode, "创建工程错误～");
                    return;
                } else {
                    CompositeEvents.reportKeyNode("cloud_make", "1", System.currentTimeMillis());
                }

                // With no model the run ends here without calling succeed or fail.
                if (model == null) {
                    return;
                }

                // Direct export gives the session result and 75 to the manager, which then reports
                // to the listener, so succeed is not called on this branch.
                if (model.isDirectExport()) {
                    // 直接导出
                    project.setCompositeResult(sessionResult);
                    CompositeManager.getInstance().startProjectComposite(model, project, 75, listener);
                } else {
                    // 保存工程文件
                    updateState(CompositeState.SAVE_PROJECT);
                    // Any non-zero save code becomes the failure code, and onFailed then deletes
                    // this file.
                    int saveResult = saveStoryboard(getProjectFile(CompositeTask2.this), sessionResult.slideShowSession);
                    if (saveResult != 0) {
                        fail(saveResult, "保存工程错误～");
                        return;
                    }
                    // prjPath is set only on this saving branch, and onSucceeded reports it.
                    sessionResult.prjPath = getProjectFile(CompositeTask2.this);
                    project.setCompositeResult(sessionResult);
                    // 回调结果
                    succeed();
                }
            }
        });
    }

    /**
     * Unless SaveStoryboard gives a non-zero code, which is returned at once, blocks the calling
     * thread until the session reports status 4, then returns the code SaveStoryboard gave.
     * Without a storyboard it returns 1044487 and writes nothing. Parent
     * directories are made before saving.
     */
    public static int saveStoryboard(String projectPath, QSlideShowSession session) {
        // The flag covers a status 4 callback that arrives before this thread reaches the wait; in
        // that case the wait is skipped.
        final Object lock = new Object();
        final AtomicBoolean isConditionSatisfy = new AtomicBoolean(false);
        if (session.GetStoryboard() == null) {
            return 1044487;
        }

        FileUtils.makeDirs(FileUtils.getParent(projectPath));

        // The listener answers 1044487 for a null state and 0 otherwise; only status 4 releases
        // the waiting thread.
        int ret = session.SaveStoryboard(projectPath, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState qSessionState) {
                if (qSessionState == null) {
                    return 1044487;
                }
                int status = qSessionState.getStatus();
                if (4 == status) {
                    synchronized (lock) {
                        isConditionSatisfy.set(true);
                        lock.notify();
                    }
                }
                return 0;
            }
        });

        if (ret != 0) {
            return ret;
        }

        // 等待保存完成的回调
        synchronized (lock) {
            try {
                if (!isConditionSatisfy.get()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        // This line is reached only with ret at 0, so a finished save returns 0.
        return ret;
    }

    @Override
    public void onFailed(int resultCode, String msg) {
        // Deletes this run's project file only; the per-template directory is shared.
        FileUtils.delete(projectFile);
    }

    @Override
    public void onSucceeded() {
        CompositeEvents.reportCompositeSuccess(model, getType(), project.getPrjPath());
    }

    @Override
    public int getType() {
        // The same 0 is passed to CompositeProjectImpl in prepare and to the success report.
        return 0;
    }

    @Override
    public void prepare() {
        // 缓存路径
        updateState(CompositeState.IDEL);
        // Example: work directory "/files/Composite/" and template code "0x1A" give
        // "/files/Composite/0x1A/". A model project path is joined directly, so without a trailing
        // separator it merges with the template code.
        if (TextUtils.isEmpty(model.getPrjPath())) {
            cacheKey = CompositePathConfig.getInstance().getWorkDir() + model.getTemplateCode() + File.separator;
        } else {
            cacheKey = model.getPrjPath() + model.getTemplateCode() + File.separator;
        }
        FileUtils.makeDirs(cacheKey);
        // 生成路径
        long timeStamp = System.currentTimeMillis();
        // The millisecond timestamp gives each run its own file inside the template directory that
        // runs share.
        projectFile = cacheKey + "PRJ_" + timeStamp + ".prj";
        FileUtils.makeDirs(projectFile);
        project = new CompositeProjectImpl(getType(), model);
        templateId = CompositeUtils.parseHexId(model.getTemplateCode());
        templateRule = model.getTemplateRule();
        imageList = model.getImageList();
        // 执行合成逻辑
        runCompositeTask();
    }


    /**
     * These static getters let the queued anonymous task read this task's fields. Before prepare
     * has run they return null, or 0 for the id.
     */
    public static String getTemplateRule(CompositeTask2 task) {
        return task.templateRule;
    }

    public static List getImageList(CompositeTask2 task) {
        return task.imageList;
    }

    public static long getTemplateId(CompositeTask2 task) {
        return task.templateId;
    }

    public static String getProjectFile(CompositeTask2 task) {
        return task.projectFile;
    }
}
