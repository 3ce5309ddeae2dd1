/*
 * Declares what a composite job exposes to callers: its type, slideshow session, project path and
 * cloud identifiers, an export entry point, reactive status queries, retry and teardown.
 */
package com.dordeno.mobile.engine.composite.api;

import com.dordeno.mobile.engine.composite.keep.Keep;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

import io.reactivex.Observable;

import xiaoying.engine.slideshowsession.QSlideShowSession;

@Keep
public interface ICompositeProject {
    int getCompositeType();
    QSlideShowSession getSlideShow();
    String getPrjPath();
    String getBusinessId();
    String getTaskId();
    @Deprecated
    CloudCompositeQueryResponse getQueryResponse();
    CloudQueryResponse getCloudQueryResponse();
    void export(CompositeModel compositeModel, ICompositeResultListener resultListener);
    Observable<CloudCompositeQueryResponse> queryStatus(String taskId, boolean canCache);
    Observable<CloudQueryResponse> query(boolean canCache);
    void retry();
    void onDestroy();
}
