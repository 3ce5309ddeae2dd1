/*
 * Listener for share outcomes; each callback receives the shareIndex of the share it reports on.
 */
package app.share;

public interface ShareCallback {
    void onShareSuccess(int shareIndex);

    void onShareFailed(int shareIndex, int failureCode, String failureMsg);

    void onShareFinish(int shareIndex);

    void onShareCanceled(int shareIndex);
}
