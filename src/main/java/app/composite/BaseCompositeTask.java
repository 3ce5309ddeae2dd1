/*
 * Shared lifecycle for composite tasks. start() reports the task type and calls the onPrepare
 * hook, which subclasses use to begin their own stages. Each stage change goes through
 * updateState, which stores the state, reports it, and posts a progress callback. fail and succeed
 * set a terminal state, call their hook, and post the matching listener callback through
 * CallbackHandler. onDestroy drops the listener and model, disposes tracked subscriptions and
 * deletes path. The listener, project and state fields are read by callbacks that run later,
 * possibly on other threads.
 */
package app.composite;

import android.text.TextUtils;

import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.util.CompositeFileUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import composite.events.CompositeEvents;

import gc.CallbackHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import lc.TaskScheduler;

/**
 * 合成任务，基类，根据业务场景one of two
 * 1.本地合成任务（EXPORT）
 * 2.云上合成任务（CLOUD）
 */
public abstract class BaseCompositeTask implements CompositeTask {

    public static final String TAG = "BaseCompositeTask";

    /**
     * Set to null by onDestroy. Every posted callback reads this field when it runs, so a callback
     * that runs after destroy does nothing.
     */
    public ICompositeResultListener listener; // 回调监听
    public CompositeModel model; // 数据模型
    /**
     * Holds the subscriptions passed to addDisposable so onDestroy can cancel them all at once; it
     * is null after onDestroy.
     */
    public CompositeDisposable disposables; // 异步线程管理
    /**
     * Not set here: CloudCompositeTask creates it in onPrepare and ExportCompositeTask takes it in
     * its constructor. succeed() dereferences it.
     */
    public CompositeProjectImpl project; // 合成工程
    /**
     * The file or directory that onDestroy hands to CompositeFileUtils.deletePath.
     */
    public String path; // 路径
    /**
     * Written by updateState, fail and succeed, which may run on different threads; volatile makes
     * each write visible to readers on other threads.
     */
    public volatile CompositeState state; // 任务状态

    public BaseCompositeTask(CompositeModel model, ICompositeResultListener listener) {
        this.listener = listener;
        this.model = model;
        disposables = new CompositeDisposable();
    }

    /**
     * 任务类型
     */
    public abstract int getTaskType();

    @Override
    public void start() {
        // The type report is sent before onPrepare, so it comes before any state report a subclass
        // makes.
        CompositeEvents.reportCompositeType(model, getTaskType()); // 上报合成开始
        onPrepare();
    }

    /**
     * 添加异步线程
     */
    public void addDisposable(Disposable disposable) {
        // After onDestroy the container is null, so a subscription added later is not tracked and
        // is not cancelled by this task.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * 判断数据模型，校验必要字段
     */
    public boolean isModelValid(CompositeModel model) {
        // Requires a model, a non-empty template code and rule, and a non-null media list; an
        // empty media list still passes.
        return null != model
                && !TextUtils.isEmpty(model.getTemplateCode())
                && !TextUtils.isEmpty(model.getTemplateRule())
                && null != model.getLocalMedia();
    }

    /**
     * 根据合成状态，获取进度值
     */
    public final int getProgress(CompositeState state) {
        // Maps a stage to a fixed percentage, for example UPLOAD gives 40 and QUERY gives 88.
        // TIMEOUT, FAILURE and any stage not listed, such as EXPORT, leave the value at 0.
        int progress = 0;
        switch (state) {
            case IDEL:
                progress = 1;
                break;
            case PRE_HANDLE:
            case COMPRESS:
                progress = 10;
                break;
            case UPLOAD:
                progress = 40;
                break;
            case CREATE_PROJECT:
                progress = 45;
                break;
            case COMPOSITE:
                progress = 50;
                break;
            case QUERY:
            case SAVE_PROJECT:
                progress = 88;
                break;
            case TIMEOUT:
                break;
            case SUCCESS:
                progress = 100;
                break;
            case FAILURE:
                break;
        }
        return progress;
    }

    /**
     * 根据合成状态，获取子阶段值
     */
    public final int getStep(CompositeState state) {
        // IDEL is step 1, SUCCESS and FAILURE are step 3, and every other stage is step 2; for
        // example COMPRESS gives step 2.
        int step;
        switch (state) {
            case IDEL:
                step = 1;
                break;
            case SUCCESS:
            case FAILURE:
                step = 3;
                break;
            default:
                step = 2;
                break;
        }
        return step;
    }

    /**
     * 正常进度通知给上层
     */
    public void notifyProgress(int step, int progress) {
        CLogger.log(TAG, "step = " + step + " progress = " + progress);
        // The listener is read inside run(), not when posting, so a task destroyed in between
        // sends nothing.
        CallbackHandler.getInstance().post(new TaskScheduler.Task() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onCompositing(project, step, progress);
                }
            }
        });
    }

    /**
     * 合成异常错误，通知给上层
     */
    public void fail(final int errorCode, final String errorMsg) {
        CLogger.log(TAG, "errorCode = " + errorCode + " errorMsg = " + errorMsg);
        // The hook runs first. The failure is then reported with the state as it was before the
        // overwrite below, so the report names the stage that failed.
        onFailed(errorCode, errorMsg);
        CompositeEvents.reportCompositeFailure(model, getTaskType(), state, errorCode, errorMsg);
        state = CompositeState.FAILURE;
        CallbackHandler.getInstance().post(new TaskScheduler.Task() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onFailure(project, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 合成成功，通知给上层
     */
    public void succeed() {
        CLogger.log(TAG, "url = " + project.getPrjPath());
        // State is set before onSucceed so the hook already sees SUCCESS.
        state = CompositeState.SUCCESS;
        onSucceed();
        CallbackHandler.getInstance().post(new TaskScheduler.Task() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onSuccess(project);
                }
            }
        });
    }

    /**
     * 合成子阶段，状态模式
     */
    public void updateState(CompositeState newState) {
        CLogger.log(TAG, "update state to " + newState.name());
        state = newState;
        CompositeEvents.reportCompositeState(model, getTaskType(), newState); // 上报所有合成阶段
        // TIMEOUT, SUCCESS and FAILURE produce no progress callback, because fail and succeed post
        // their own callbacks. For example, COMPOSITE posts step 2 with progress 50.
        if (listener != null && newState != CompositeState.TIMEOUT && newState != CompositeState.SUCCESS && newState != CompositeState.FAILURE) {
            notifyProgress(getStep(newState), getProgress(newState));
        }
    }

    /**
     * 取消合成销毁，子类重写
     */
    @Override
    public void onDestroy() {
        listener = null;
        model = null;
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        // Runs even when path is null; what deletePath does with null is up to CompositeFileUtils.
        CompositeFileUtils.deletePath(path);
    }

    /**
     * Empty hooks that subclasses override: onPrepare begins the work, and the other two run
     * inside fail and succeed.
     */
    public void onPrepare() {
    }

    public void onFailed(int errorCode, String errorMsg) {
    }

    public void onSucceed() {
    }
}
