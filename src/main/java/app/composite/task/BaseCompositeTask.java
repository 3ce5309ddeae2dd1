/*
 * Shared lifecycle for composite tasks: start reports the subclass's type and hands off to
 * prepare, subclasses move through stages with updateState, and each run ends in succeed or fail.
 * Progress, failure and success callbacks are posted as tasks through TaskQueue instead of calling
 * the listener inline, and each posted task reads the listener only when it runs. updateState
 * turns a stage into a step and a percentage for progress callbacks but sends none for the
 * terminal states. Rx subscriptions gathered with addDisposable, the listener and the model are
 * dropped in onDestroy, which also deletes the file at cacheKey.
 */
package app.composite.task;

import android.text.TextUtils;

import composite.events.CompositeEvents;
import app.composite.util.TaskQueue;
import com.privatra.dorritro.library.commonutils.FileUtils;
import app.composite.util.thread.TaskExecutor;

import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseCompositeTask implements CompositeTask {
    public static final String TAG = "BaseCompositeTask";
    /**
     * Set to null by onDestroy, so any callback already posted but not yet run finds no listener
     * and does nothing.
     */
    public ICompositeResultListener listener;
    public CompositeModel model;
    /**
     * Becomes null in onDestroy, after which addDisposable neither stores nor disposes what it is
     * given.
     */
    private CompositeDisposable disposables;
    public CompositeProjectImpl project;

    public String cacheKey;
    /**
     * Volatile because stage changes and the polling checks in subclasses can run on different
     * threads.
     */
    public volatile CompositeState state;

    public BaseCompositeTask(final CompositeModel model, final ICompositeResultListener listener) {
        this.listener = listener;
        this.model = model;
        this.disposables = new CompositeDisposable();
    }

    public void prepare() {
    }

    public void addDisposable(Disposable d) {
        if (disposables != null) {
            disposables.add(d);
        }
    }

    public void onFailed(int errorCode, String errorMsg) {
    }

    public void onSucceeded() {
    }

    /**
     * The media list must be non-null but may be empty; the template code and rule must be
     * non-null and non-empty.
     */
    public boolean isValid(CompositeModel model) {
        return model != null
                && !TextUtils.isEmpty(model.getTemplateCode())
                && !TextUtils.isEmpty(model.getTemplateRule())
                && model.getLocalMedia() != null;
    }

    public abstract int getType();


    @Override
    public void start() {
        CompositeEvents.reportCompositeType(model, getType());
        prepare();
    }

    /**
     * Stores the state before reporting it, so the event and any later fail see the new stage. For
     * example, COMPRESS sends step 2 with progress 10, while TIMEOUT, SUCCESS and FAILURE send no
     * progress at all.
     */
    public void updateState(CompositeState state) {
        CLogger.debug(TAG, "update state to " + state.name());
        this.state = state;
        CompositeEvents.reportCompositeState(model, getType(), state);
        if (listener != null && state != CompositeState.TIMEOUT && state != CompositeState.SUCCESS && state != CompositeState.FAILURE) {
            notifyProgress(stepOf(state), progressOf(state));
        }
    }

    public void notifyProgress(final int step, final int progress) {
        CLogger.debug(TAG, "step = " + step + " progress = " + progress);
        TaskQueue.get().post(new TaskExecutor.Task2() {
            @Override
            public void runTask() {
                if (listener != null) {
                    listener.onCompositing(project, step, progress);
                }
            }
        });
    }

    /**
     * Reports the failure while state still holds the stage that failed, and only then overwrites
     * it with FAILURE. Swapping these two steps would log every failure as FAILURE.
     */
    public void fail(final int errorCode, final String errorMsg) {
        CLogger.debug(TAG, "errorCode = " + errorCode + " errorMsg = " + errorMsg);
        onFailed(errorCode, errorMsg);
        CompositeEvents.reportCompositeFailure(model, getType(), state, errorCode, errorMsg);
        this.state = CompositeState.FAILURE;
        TaskQueue.get().post(new TaskExecutor.Task2() {
            @Override
            public void runTask() {
                if (listener != null) {
                    listener.onFailure(project, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Needs project to be set, since its path is logged first. onSucceeded runs after state
     * becomes SUCCESS, so a subclass hook sees the final state.
     */
    public void succeed() {
        CLogger.debug(TAG, "url = " + project.getPrjPath());
        this.state = CompositeState.SUCCESS;
        onSucceeded();
        TaskQueue.get().post(new TaskExecutor.Task2() {
            @Override
            public void runTask() {
                if (listener != null) {
                    listener.onSuccess(project);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        this.listener = null;
        this.model = null;
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        FileUtils.delete(cacheKey);
    }


    /**
     * IDEL maps to step 1, SUCCESS and FAILURE to step 3, and every other stage to step 2.
     */
    private int stepOf(CompositeState state) {
        switch (state) {
            case IDEL:
                return 1;
            case SUCCESS:
            case FAILURE:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * Any stage not listed here, such as EXPORT or TIMEOUT, keeps the starting value of 0. The
     * values do not grow with stage order: COMPOSITE gives 50, while QUERY and SAVE_PROJECT give
     * 88.
     */
    private int progressOf(CompositeState state) {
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
            case SAVE_PROJECT:
            case QUERY:
                progress = 88;
                break;
            case COMPOSITE:
                progress = 50;
                break;
            case SUCCESS:
                progress = 100;
                break;
        }
        return progress;
    }

}
