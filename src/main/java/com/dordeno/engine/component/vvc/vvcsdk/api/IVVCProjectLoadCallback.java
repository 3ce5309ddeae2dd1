package com.dordeno.engine.component.vvc.vvcsdk.api;

/**
 * Outcome of loading a shared VVC project (IVvcEditorService.installSharePrjZip).
 */
public interface IVVCProjectLoadCallback {

    void onSuccess(IVVCProject project);

    void onFailure(Throwable throwable);
}
