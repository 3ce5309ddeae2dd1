/*
 * Share outcome callbacks keyed by an int type; failure also carries a code and message.
 */
package app.share.channel;

public interface ShareResultListener {
    void onShareSuccess(int type);

    void onShareFailed(int type, int code, String msg);

    void onShareCanceled(int type);

    void onShareFinish(int type);
}
