/*
 * Persists four integer counters for likes, downloads, video plays and posts through
 * PreferenceUtils, with one key per counter. Setters overwrite the stored value rather than adding
 * to it, so a caller that counts must read, increment and write back. Each getter returns 0 when
 * nothing is stored.
 */
package app.praise;

import android.content.Context;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

/**
 * 记录用户相关行为的计数
 */
public class PraiseCounter {

    /**
     * These keys name the stored values; changing one leaves earlier counts under the old key, and
     * the new key reads as 0.
     */
    private static final String KEY_LIKES = "MODULE_BASE_PRAISE_LIKES";
    private static final String KEY_DOWNLOAD = "MODULE_BASE_PRAISE_DOWNLOAD";
    private static final String KEY_PLAY_VIDEO = "MODULE_BASE_PRAISE_PLAY_VIDEO";
    private static final String KEY_POST = "MODULE_BASE_PRAISE_POST";

    public static void setLikeCount(Context context, int value) {
        PreferenceUtils.putInt(context, KEY_LIKES , value);
    }

    public static int getLikeCount(Context context) {
        return PreferenceUtils.getInt(context, KEY_LIKES, 0);
    }

    public static void setDownloadCount(Context context, int value) {
        PreferenceUtils.putInt(context, KEY_DOWNLOAD, value);
    }

    public static int getDownloadCount(Context context) {
        return PreferenceUtils.getInt(context, KEY_DOWNLOAD, 0);
    }

    public static void setPlayVideoCount(Context context, int value) {
        PreferenceUtils.putInt(context, KEY_PLAY_VIDEO, value);
    }

    public static int getPlayVideoCount(Context context) {
        return PreferenceUtils.getInt(context, KEY_PLAY_VIDEO, 0);
    }

    public static void setPostCount(Context context, int value) {
        PreferenceUtils.putInt(context, KEY_POST, value);
    }

    public static int getPostCount(Context context) {
        return PreferenceUtils.getInt(context, KEY_POST, 0);
    }


}
