package com.dordeno.engine.component.vvc.vvcsdk.api;

/**
 * Outcome of one stage of loading a VVC project (unpacking, scanning its templates).
 */
public interface IVVCProjectScanCallback {

    void onSuccess();

    void onFailure(Throwable e);
}
