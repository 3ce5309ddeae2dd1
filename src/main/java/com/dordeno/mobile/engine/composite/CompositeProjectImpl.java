/*
 * Holds the state of one composite job and routes its export and status queries to the shared
 * CompositeManager singleton. The constructor fixes the composite type and model.
 * setCompositeResult later copies the session, project path and cloud responses out of a
 * QEComposePrjResult, and the getters read those copies. query picks either the Tencent query or
 * the generic cloud query by the model's isMeltFace flag, and maps either reply to a
 * CloudQueryResponse. onDestroy uninitializes the slideshow session, drops the result-derived
 * state and releases the manager.
 */
package com.dordeno.mobile.engine.composite;

import app.composite.CompositeManager;

import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.keep.Keep;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.model.CloudMakeResponse;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import xiaoying.engine.slideshowsession.QSlideShowSession;

@Keep
public class CompositeProjectImpl implements ICompositeProject {

    private CloudMakeResponse mCloudMakeResponse;
    private CloudCompositeQueryResponse mQueryResponse;
    private QSlideShowSession mSlideShowSession;
    private String mPrjPath;
    private CloudQueryResponse mCloudQueryResponse;
    private QEComposePrjResult mQEComposePrjResult;
    /**
     * Gate for retry(). It is false by default, set only through setCanRetry, and reset to false
     * by onDestroy.
     */
    private boolean canRetry;
    private final int mCompositeType;
    /**
     * Model given at construction. query reads its isMeltFace flag, independently of whatever
     * model is later passed to export.
     */
    private final CompositeModel mCompositeModel;

    public CompositeProjectImpl(int compositeType, CompositeModel compositeModel) {
        mCompositeType = compositeType;
        mCompositeModel = compositeModel;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    @Override
    public void export(final CompositeModel model, final ICompositeResultListener listener) {
        // Hands the model, this project and the listener to the manager; the project itself starts
        // no work here.
        CompositeManager.getInstance().composeProject(model, this, listener);
    }

    @Override
    public String getBusinessId() {
        // Returns an empty string, not null, until setCompositeResult supplies a make response, so
        // query can pass it on directly.
        return mCloudMakeResponse != null ? mCloudMakeResponse.businessId : "";
    }

    @Override
    public CloudQueryResponse getCloudQueryResponse() {
        return mCloudQueryResponse;
    }

    @Override
    public int getCompositeType() {
        return mCompositeType;
    }

    @Override
    public String getPrjPath() {
        return mPrjPath;
    }

    @Override
    public CloudCompositeQueryResponse getQueryResponse() {
        return mQueryResponse;
    }

    @Override
    public QSlideShowSession getSlideShow() {
        return mSlideShowSession;
    }

    @Override
    public String getTaskId() {
        return mCloudMakeResponse != null ? mCloudMakeResponse.taskId : "";
    }

    @Override
    public void onDestroy() {
        // The session is uninitialized before the reference is dropped, and the null check makes a
        // second onDestroy call skip it.
        if (mSlideShowSession != null) {
            mSlideShowSession.unInit();
            mSlideShowSession = null;
        }
        mCloudMakeResponse = null;
        mQueryResponse = null;
        mQEComposePrjResult = null;
        canRetry = false;
        // Releases the shared manager singleton as well as this project's own state.
        CompositeManager.getInstance().release();
    }

    @Override
    public Observable<CloudQueryResponse> query(boolean refresh) {
        // Melt-face models query the Tencent service by business id and task id and ignore
        // refresh. Other models query by business id and pass refresh through.
        if (mCompositeModel.isMeltFace()) {
            return CompositeManager.getInstance()
                    .queryTencentComposite(mCompositeModel, getBusinessId(), getTaskId())
                    .flatMap((TencentCompositeQueryResponse tencentCompositeQueryResponse) ->
                            Observable.create(new ObservableOnSubscribe<CloudQueryResponse>() {
                                @Override
                                public void subscribe(ObservableEmitter<CloudQueryResponse> emitter) throws Exception {
                                    // A null reply becomes an IllegalArgumentException error. Once
                                    // the emitter has errored it ignores the following onComplete,
                                    // so subscribers see either one converted item followed by
                                    // completion, or the error alone.
                                    if (tencentCompositeQueryResponse == null) {
                                        emitter.onError(new IllegalArgumentException("tencentCompositeQueryResponse is null"));
                                    } else {
                                        emitter.onNext(CloudQueryResponse.toCloudQueryResponse(tencentCompositeQueryResponse));
                                    }
                                    emitter.onComplete();
                                }
                            }));
        } else {
            return CompositeManager.getInstance()
                    .queryCloudComposite(getBusinessId(), refresh)
                    .flatMap((CloudCompositeQueryResponse cloudCompositeQueryResponse) ->
                            Observable.create(new ObservableOnSubscribe<CloudQueryResponse>() {
                                @Override
                                public void subscribe(ObservableEmitter<CloudQueryResponse> emitter) throws Exception {
                                    // Same conversion and null handling as the Tencent branch,
                                    // applied to the generic cloud reply.
                                    if (cloudCompositeQueryResponse == null) {
                                        emitter.onError(new IllegalArgumentException("cloudCompositeQueryResponse is null"));
                                    } else {
                                        emitter.onNext(CloudQueryResponse.toCloudQueryResponse(cloudCompositeQueryResponse));
                                    }
                                    emitter.onComplete();
                                }
                            }));
        }
    }

    @Override
    public Observable<CloudCompositeQueryResponse> queryStatus(String taskId, boolean refresh) {
        // Unlike query, this looks up the task id it is given rather than this project's business
        // id, and returns the raw response without conversion.
        return CompositeManager.getInstance().queryCloudComposite(taskId, refresh);
    }

    @Override
    public void retry() {
        // Does nothing unless setCanRetry(true) was called first.
        if (canRetry) {
            CompositeManager.getInstance().cancelTask();
        }
    }

    public void setCompositeResult(QEComposePrjResult result) {
        this.mQEComposePrjResult = result;
        // A null result clears only the stored result; the previously copied session, path and
        // responses stay in place.
        if (result != null) {
            this.mSlideShowSession = result.slideShowSession;
            this.mPrjPath = result.prjPath;
            this.mQueryResponse = result.mQueryResponse;
            this.mCloudMakeResponse = result.mCloudMakeResponse;
            this.mCloudQueryResponse = result.mCloudQueryResponse;
        }
    }

    public void setExportPath(String path) {
        this.mPrjPath = path;
        // Keeps the stored result's path equal to mPrjPath, so both report the same export
        // location.
        if (mQEComposePrjResult != null) {
            mQEComposePrjResult.prjPath = path;
        }
    }
}
