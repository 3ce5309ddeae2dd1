package com.dordeno.engine.component.vvc.vvcsdk.api;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

/**
 * Composites one source of a VVC project (set by the app through XySDKClient); the callback hears
 * the source back on success, or the error.
 */
public interface IVVCComposite {

    void composite(VVCSourceModel sourceModel, CompositeCallback callback);

    interface CompositeCallback {
        void onSuccess(VVCSourceModel sourceModel);

        void onFailure(Throwable error);
    }
}
