/*
 * Upload hook supplied through ClientConfig.setUploader and returned by ESSdkManager.getUploader.
 * The callback reports a result string or the failure.
 */
package com.dordeno.engine.component.enginebasic.api;

import com.dordeno.engine.component.enginebasic.keep.Keep;

@Keep
public interface IESUploader {
    void upload(String filePath, UploadCallback callback);

    interface UploadCallback {
        public abstract void onFailure(Throwable throwable);

        public abstract void onSuccess(String result);
    }
}
