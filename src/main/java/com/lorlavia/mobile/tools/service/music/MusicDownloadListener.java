/*
 * Reports a music download's percent, then its success or failure.
 */
package com.lorlavia.mobile.tools.service.music;

public interface MusicDownloadListener {

    void onSuccess();

    void onFailed(String errMsg);

    void onPercent(long percent);
}
