/*
 * Receives the outcome of one share attempt, keyed by an integer share type: cancel, failure with
 * code and message, finish, or success.
 */
package com.dordeno.dorritro.video.share;

public interface ShareCallback {
    void onShareCanceled(int shareType);

    void onShareFailed(int shareType, int errorCode, String errorMsg);

    void onShareFinish(int shareType);

    void onShareSuccess(int shareType);
}
