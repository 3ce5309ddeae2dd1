/*
 * Download hook that the host app supplies through ClientConfig.setDownloader, and that
 * ESSdkManager.getDownloader returns. The callback reports the downloaded path or the failure.
 */
package com.dordeno.engine.component.enginebasic.api;

import com.dordeno.engine.component.enginebasic.keep.Keep;

@Keep
public interface IESDownloader {
    void download(String url, DownloadCallback callback);

    interface DownloadCallback {
        public abstract void onFailure(Throwable throwable);

        public abstract void onSuccess(String path);
    }
}
