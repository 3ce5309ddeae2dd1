/*
 * Turns three user actions into calls on a single registered listener, each passing its action
 * constant as the tag.
 */
package app.praise;

import android.content.Context;

public class UserActionSender {

    private final String TAG = "UserActionTask";

    /**
     * The constant values are passed unchanged to the listener, which may compare them with
     * equals.
     */
    public static final String ACTION_THIRD_LIKE = "第3次点赞";
    public static final String ACTION_SHARE_AFTER_POST = "发布1个视频后分享WsA";
    public static final String ACTION_LIKE_AFTER_PLAY = "播放15视频后点赞";
    public static final String ACTION_PLAY_AFTER_DOWNLOAD = "下载10视频后播放";
    public static final String ACTION_PLAY_MY_POST = "发布2视频播放mypost";
    public static final String ACTION_EXPORT_SHARE = "导出模板视频后分享";
    public static final String ACTION_EXPORT_PUBLISH = "导出模板视频后发布";
    public static final String ACTION_SETTINGS = "设置页面功能位";

    private UserActionListener listener;

    /**
     * Drops the action silently when no listener is set or the context is null.
     */
    private void dispatch(Context context, String tag) {
        if (listener != null && context != null) {
            listener.onAction(context, tag);
        }
    }

    public void sendSettingsAction(Context context) {
        dispatch(context, ACTION_SETTINGS);
    }

    public void sendExportPublishAction(Context context) {
        dispatch(context, ACTION_EXPORT_PUBLISH);
    }

    public void sendExportShareAction(Context context) {
        dispatch(context, ACTION_EXPORT_SHARE);
    }

    /**
     * Replaces any previous listener; only one is kept, and null turns dispatching off.
     */
    public void setListener(UserActionListener listener) {
        this.listener = listener;
    }

    public interface UserActionListener {
        void onAction(Context context, String action);
    }
}
