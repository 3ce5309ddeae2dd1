/*
 * Callbacks through which a share helper reports a channel's success, failure, cancellation or
 * finish.
 */
package template.share;

public interface ShareListener {

    public void onShareSuccess(int shareChannel);

    public void onShareFailed(int shareChannel, int errorcode, String info);

    public void onShareCanceled(int shareChannel);

    public void onShareFinish(int shareChannel);
}
