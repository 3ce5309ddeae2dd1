/*
 * Static entry point for sharing from a plain Activity. Each public method picks a share kind and
 * calls share. share hands the channels with an SDK handler to SnsSdkShareActivity and builds a
 * send intent for any other channel. The intent goes to the data's package when one is named,
 * otherwise through the system chooser. On the intent path the listener hears only start, plus
 * failure when a named package is missing.
 */
package com.dordeno.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dordeno.sns.base.share.SnsShareData;

import app.sns.share.ShareConstants;
import app.sns.share.ShareListener;

/**
 * Shares to a channel: the platforms with their own SDK handler (Facebook, WeChat, Weibo, QQ,
 * Douyin, TikTok, Likee) through SnsSdkShareActivity, any other channel by a send intent to the
 * data's package, or through the system chooser when it names none.
 */
public final class SnsShareManager {
    /**
     * Share kinds passed on as shareType. SHARE_WEB_PAGE sends the text and link with no file.
     */
    private static final int SHARE_IMAGE = 0;
    private static final int SHARE_WEB_PAGE = 1;
    private static final int SHARE_VIDEO = 2;

    private SnsShareManager() {
    }

    public static void shareVideo(Activity activity, int snsType, SnsShareData data, ShareListener listener) {
        share(activity, snsType, SHARE_VIDEO, data, listener);
    }

    public static void shareImage(Activity activity, int snsType, SnsShareData data, ShareListener listener) {
        share(activity, snsType, SHARE_IMAGE, data, listener);
    }

    /** An image with its text and link. */
    public static void shareMix(Activity activity, int snsType, SnsShareData data, ShareListener listener) {
        // This takes the same route as shareImage, and the image path already adds the text and
        // link when they are set.
        share(activity, snsType, SHARE_IMAGE, data, listener);
    }

    /** The text and link alone. */
    public static void shareDefault(Activity activity, int snsType, SnsShareData data, ShareListener listener) {
        share(activity, snsType, SHARE_WEB_PAGE, data, listener);
    }

    /**
     * Only these snsType values go to SnsSdkShareActivity. Any other value takes the intent path
     * below.
     */
    private static boolean hasSdkHandler(int snsType) {
        return snsType == 28 || snsType == 6 || snsType == 7 || snsType == 47 || snsType == 1
                || snsType == 10 || snsType == 11 || snsType == 50 || snsType == 54 || snsType == 56;
    }

    private static void share(Activity activity, int snsType, int shareType, SnsShareData data, ShareListener listener) {
        if (hasSdkHandler(snsType)) {
            SnsSdkShareActivity.start(activity, snsType, shareType, data, listener);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The text is the description plus a space and the link when a link is set, trimmed at its
        // ends.
        String text = TextUtils.isEmpty(data.strLinkUrl) ? data.strDesc : data.strDesc + " " + data.strLinkUrl;
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text.trim());
        }
        if (shareType == SHARE_WEB_PAGE) {
            intent.setType("text/plain");
        } else {
            // true picks the video file and false the image file. The receiving app gets read
            // permission for the Uri.
            Uri uri = data.getUriForFile(activity, shareType == SHARE_VIDEO);
            intent.setType(shareType == SHARE_VIDEO ? "video/*" : "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Here the listener may be null, and every callback checks for that.
        if (listener != null) {
            listener.onShareStart(snsType);
        }
        if (TextUtils.isEmpty(data.packageName)) {
            // No callback follows start on the chooser path.
            activity.startActivity(Intent.createChooser(intent, data.strChooserTitle));
        } else {
            intent.setPackage(data.packageName);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                if (listener != null) {
                    listener.onShareFailed(snsType, ShareConstants.ERROR_CODE_APP_NOT_INSTALLED, e.getMessage());
                }
            }
        }
    }
}
