package app.sns.share;

/**
 *
 * sns 分享的结果回调
 *
 */
public interface ShareListener {

    /**
     * sns 分享开始
     */
    void onShareStart(int type);

    /**
     * sns 分享完成
     */
    void onShareSuccess(int type);

    /**
     * sns 取消分享
     */
    void onShareCanceled(int type);

    /**
     * sns 分享失败
     */
    void onShareFailed(int type, int errorCode, String msg);

}
