/*
 * Forwards user-action labels to a single ActionListener. dispatch sends any label, and the three
 * track methods each send one of the fixed constants. All four return silently when the listener
 * or context is null, so actions reported before setListener are dropped, not queued. The
 * constants reach the listener as the action label, so changing their text changes what listeners
 * receive.
 */
package app.praise;

import android.content.Context;

public class UserActionTracker {

    public final String tag = "UserActionTask";

    public static final String thirdLike = "第3次点赞";
    public static final String postOneShareWsa = "发布1个视频后分享WsA";
    public static final String playFifteenLike = "播放15视频后点赞";
    public static final String downloadTenPlay = "下载10视频后播放";
    public static final String postTwoPlayMyPost = "发布2视频播放mypost";
    public static final String exportShare = "导出模板视频后分享";
    public static final String exportPublish = "导出模板视频后发布";
    public static final String settingsFeature = "设置页面功能位";

    /**
     * Public and replaced by setListener; only one listener is held, so a second setListener drops
     * the first.
     */
    public ActionListener listener;

    /**
     * final, so a subclass cannot override it; the track methods repeat the same null checks
     * rather than calling it.
     */
    public final void dispatch(Context context, String action) {
        if (listener != null && context != null) {
            listener.onAction(context, action);
        }
    }


    public void trackSettingsFeature(Context context) {
        if (listener != null && context != null) {
            listener.onAction(context, settingsFeature);
        }
    }

    public void trackExportPublish(Context context) {
        if (listener != null && context != null) {
            listener.onAction(context, exportPublish);
        }
    }

    public void trackExportShare(Context context) {
        if (listener != null && context != null) {
            listener.onAction(context, exportShare);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onAction(Context context, String actionLabel);
    }
}
