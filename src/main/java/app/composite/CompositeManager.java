/*
 * Runs composition of a CompositeModel. compose first asks the template config service whether
 * this template must be composed in the cloud. startComposite then starts a cloud task, starts a
 * local task, or queues a template download; the download and install callbacks come back to
 * startTask or deliverFailure. The singleton also wraps the cloud query, list and delete
 * endpoints, hands out engine SDK services and keeps the session id. init must run before compose,
 * because templateLoader is created only there; release destroys the running tasks and clears the
 * session id.
 */
package app.composite;

import android.content.Context;
import android.text.TextUtils;

import app.composite.api.CompositeApi;
import app.composite.cache.TemplateCache;
import app.composite.queue.TaskQueue;
import composite.events.CompositeEvents;
import app.composite.task.CloudCompositeTask;
import app.composite.task.CompositeTask;
import app.composite.task.CompositeTask2;
import app.composite.task.ExportCompositeTask;
import app.composite.util.CompositePathConfig;
import app.composite.util.CompositeUtils;
import app.composite.util.thread.TaskExecutor;
import app.template.api.TemplateApi;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryListResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateConfigResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.UUID;

import xiaoying.engine.QEngine;

public class CompositeManager {
    private static String TAG = "_CompositeManager";
    private Context context;
    private String sessionId;
    private TaskQueue templateLoader;
    private final TaskExecutor taskExecutor = new TaskExecutor();
    /**
     * Latest task started by startTask. Each call replaces it, and only this latest one is reached
     * by cancelTask and destroyed by release.
     */
    private CompositeTask currentTask;
    /**
     * Set by startProjectComposite and kept apart from currentTask, so release can destroy an
     * export and a compose task together.
     */
    private CompositeTask projectTask;
    /**
     * Holds the config query's disposable from onSubscribe until onComplete disposes it and clears
     * it.
     */
    private Disposable subscription;

    /**
     * Private, so the holder's static field is the only instance.
     */
    private CompositeManager() {
    }

    /**
     * Returns the instance built when CompositeManagerHolder is first initialized.
     */
    public static CompositeManager getInstance() {
        return CompositeManager.CompositeManagerHolder.getInstance();
    }

    /**
     * Builds a cloud or local task for the model and starts it at once. Called from
     * startComposite, and from TemplateInstallCallback once a downloaded template is installed.
     */
    void startTask(CompositeModel model, boolean cloudCompound, ICompositeResultListener listener) {
        if (cloudCompound) {
            currentTask = new CloudCompositeTask(model, listener);
        } else {
            currentTask = new CompositeTask2(model, listener);
        }
        currentTask.start();
    }

    /**
     * 合成前，先查询是否强制走云端
     */
    private void queryForceCloud(CompositeModel model, ICompositeResultListener listener) {
        // Asks for the ForceCloudCompound config of this one template code, subscribing on the io
        // scheduler. compose returns before the answer arrives, and startComposite runs later from
        // the observer.
        TemplateApi.queryTemplateConfig(Collections.singletonList("ForceCloudCompound"),
                Collections.singletonList(model.getTemplateCode()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<TemplateConfigResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscription = disposable;
                    }

                    @Override
                    public void onNext(TemplateConfigResponse response) {
                        // Any non-empty data list counts as forced cloud. For example, one entry
                        // sets forceCloud true and goes straight to a cloud task. An unsuccessful
                        // response or an empty list sets it false, and the route check decides
                        // instead. The flag is stored on the model, so a later compose with the
                        // same model skips this query.
                        if (response.success && response.data != null && response.data.size() > 0) {
                            model.setForceCloud(true);
                            CompositeManager.this.startComposite(model, true, listener);
                        } else {
                            model.setForceCloud(false);
                            CompositeManager.this.startComposite(model, false, listener);
                        }
                        CompositeEvents.reportTemplateConfigSuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed config query does not fail the composition. It continues with
                        // cloudCompound false and leaves forceCloud unchanged, so
                        // resolveCompositeMode and the template cache still decide the route.
                        CompositeEvents.reportTemplateConfigFailure(model, e.getMessage());
                        CompositeManager.this.startComposite(model, false, listener);
                    }

                    @Override
                    public void onComplete() {
                        if (subscription != null) {
                            subscription.dispose();
                            subscription = null;
                        }
                    }
                });
    }

    /**
     * The cloud route wins when it is forced or when resolveCompositeMode reports 2. A local task
     * runs only when the template is already cached. Otherwise a download is queued, and its
     * callbacks later start a local task or deliver a failure.
     */
    private void startComposite(CompositeModel model, boolean cloudCompound, ICompositeResultListener listener) {
        if (cloudCompound || resolveCompositeMode(model) != 0) {
            this.startTask(model, true, listener);
        } else if (TemplateCache.hasTemplate(model.getTemplateCode())) {
            this.startTask(model, false, listener);
        } else {
            templateLoader.enqueue(new TemplateDownloadTask(this, model, listener));
        }
    }

    /**
     * Gives the listener a project built from the model and 0 along with the error. A null
     * listener makes this a no-op.
     */
    void deliverFailure(CompositeModel model, int errorCode, String errorMessage, ICompositeResultListener listener) {
        if (listener != null) {
            ICompositeProject project = new CompositeProjectImpl(0, model);
            listener.onFailure(project, errorCode, errorMessage);
        }
    }

    /**
     * 取消云端合成
     */
    public void cancelTask() {
        if (currentTask != null && currentTask instanceof CloudCompositeTask) {
            ((CloudCompositeTask) currentTask).startComposite();
        }
    }

    /**
     * 查询换脸合成
     */
    public Observable<TencentCompositeQueryResponse> queryTencentComposite(CompositeModel model, String businessId, String taskId) {
        // Copies the ids, the model's user state and its melt face type into the request, and
        // returns the API observable without subscribing to it.
        TencentCompositeQueryRequest request = new TencentCompositeQueryRequest();
        request.setBusinessId(businessId);
        request.setTaskId(taskId);
        request.setUserState(model.getUserState());
        request.setType(model.getMeltFaceType());
        return CompositeApi.queryTencentComposite(request);
    }

    /**
     * 查询合成结果
     */
    public Observable<BaseResponse> queryCloudStatus(String businessId, String taskId) {
        return CompositeApi.queryCloudStatus(businessId, taskId);
    }

    /**
     * Returns 0 when the template may be composed locally, 2 otherwise.
     */
    public int resolveCompositeMode(CompositeModel model) {
        // Both checks must return 0 for local composition. Any other result from either check
        // gives 2; for example, a rule result of 0 with an engine-function result of 1 still gives
        // 2.
        int validateRuleResult = CompositeUtils.validateProject(model.getTemplateRule());
        int checkTemplateResult = CompositeUtils.checkEngineFunctions(model.getTemplateExtend());
        if (validateRuleResult == 0 && checkTemplateResult == 0) {
            return 0;
        }
        return 2;
    }

    /**
     * 开始合成
     */
    public void compose(CompositeModel model, ICompositeResultListener listener) {
        // A null model is dropped, so the listener gets no callback at all.
        if (model == null) {
            return;
        }
        // A model already marked forceCloud skips the config query.
        if (model.isForceCloud()) {
            startComposite(model, true, listener);
        } else {
            queryForceCloud(model, listener);
        }
    }

    /**
     * 删除云端合成的任务
     */
    public Observable<BaseResponse> deleteCloudTask(String cloudId) {
        return CompositeApi.deleteCloudTask(cloudId);
    }

    public void composeProject(CompositeModel model, ICompositeProject project,
                               ICompositeResultListener listener) {
        // Mode 0 is passed to ExportCompositeTask unchanged.
        startProjectComposite(model, project, 0, listener);
    }

    public void startProjectComposite(
            CompositeModel model,
            ICompositeProject project,
            int mode,
            ICompositeResultListener listener) {
        // Replaces projectTask with a new export task and starts it at once.
        projectTask = new ExportCompositeTask(model, project, mode, listener);
        ((ExportCompositeTask) projectTask).startExport();
    }

    /**
     * 查询所有合成列表
     */
    public Observable<CloudCompositeQueryListResponse> queryCloudCompositeList(int pageSize,
                                                                      int current, int readStatus) {
        return CompositeApi.queryCloudCompositeList(pageSize, current, readStatus);
    }

    /**
     * 单个查询接口
     */
    public Observable<CloudCompositeQueryResponse> queryCloudComposite(String cloudId, boolean isChecked) {
        return CompositeApi.queryCloudComposite(cloudId, isChecked);
    }

    /**
     * 查询某个合成
     */
    public Observable<CloudCompositeQueryListResponse.Data> queryCloudCompositeItem(String cloudId) {
        return CompositeApi.queryCloudCompositeItem(cloudId);
    }

    public Context getContext() {
        return context;
    }

    public IESDownloader getDownloader() {
        return ESSdkManager.getDownloader();
    }

    public TaskQueue getTemplateLoader() {
        return templateLoader;
    }

    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public QEngine getQEngine() {
        return ESSdkManager.getQEngine();
    }

    public IESUploader getUploader() {
        return ESSdkManager.getUploader();
    }

    public String getSessionId() {
        // Creates a new UUID when none is set. That happens after release clears it, so each
        // release is followed by a fresh session id.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    /**
     * Stores the application context rather than the one passed in, builds the download queue,
     * sets up the path config and starts a new session id. Calling it again replaces the queue and
     * the id.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.templateLoader = new TaskQueue();
        CompositePathConfig.getInstance().init(this.context);
        this.sessionId = UUID.randomUUID().toString();
    }

    /**
     * Destroys and drops both tasks and clears the session id. context and templateLoader are
     * kept, so compose can still run afterwards.
     */
    public void release() {
        if (currentTask != null) {
            currentTask.onDestroy();
            currentTask = null;
        }
        if (projectTask != null) {
            projectTask.onDestroy();
            projectTask = null;
        }
        sessionId = null;
    }

    /**
     * Holder idiom: the instance is built only when getInstance first touches this class.
     */
    private static class CompositeManagerHolder {
        private static final CompositeManager instance = new CompositeManager();

        private CompositeManagerHolder() {
        }

        public static CompositeManager getInstance() {
            return instance;
        }
    }
}
