package com.dordeno.mobile.engine.composite.api;

/**
 * Hears how a composite job goes: each step with its progress (0-100), then success or failure.
 */
public interface ICompositeResultListener {

    void onCompositing(ICompositeProject project, int step, int progress);

    void onSuccess(ICompositeProject project);

    void onFailure(ICompositeProject project, int errorCode, String errorMessage);
}
