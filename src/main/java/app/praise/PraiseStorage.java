/*
 * Persists four usage counters through PreferenceUtils, one preference key per counter. Each
 * getter returns 0 when its key has never been written. Each setter overwrites the stored value
 * rather than adding to it, so a caller that counts events must read, increment and write back
 * itself.
 */
package app.praise;

import android.content.Context;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

public class PraiseStorage {
    /**
     * Getters and setters share these keys; renaming one leaves counts already stored under the
     * old key unread.
     */
    public static final String POST_KEY = "MODULE_BASE_PRAISE_POST"; // 发布
    public static final String LIKES_KEY = "MODULE_BASE_PRAISE_LIKES"; // 点赞
    public static final String DOWNLOAD_KEY = "MODULE_BASE_PRAISE_DOWNLOAD"; // 下载
    public static final String PLAY_VIDEO_KEY = "MODULE_BASE_PRAISE_PLAY_VIDEO"; // 播放视频

    public static int getPostCount(Context context) {
        return PreferenceUtils.getInt(context, POST_KEY, 0);
    }

    public static int getLikesCount(Context context) {
        return PreferenceUtils.getInt(context, LIKES_KEY, 0);
    }

    public static int getDownloadCount(Context context) {
        return PreferenceUtils.getInt(context, DOWNLOAD_KEY, 0);
    }

    public static int getPlayVideoCount(Context context) {
        return PreferenceUtils.getInt(context, PLAY_VIDEO_KEY, 0);
    }


    public static void setPostCount(Context context, int count) {
        PreferenceUtils.putInt(context, POST_KEY, count);
    }

    public static void setLikesCount(Context context, int count) {
        PreferenceUtils.putInt(context, LIKES_KEY, count);
    }

    public static void setDownloadCount(Context context, int count) {
        PreferenceUtils.putInt(context, DOWNLOAD_KEY, count);
    }

    public static void setPlayVideoCount(Context context, int count) {
        PreferenceUtils.putInt(context, PLAY_VIDEO_KEY, count);
    }


}
