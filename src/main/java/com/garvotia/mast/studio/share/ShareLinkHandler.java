package com.garvotia.mast.studio.share;

import android.text.TextUtils;

/**
 * Marks a share link (or a share text that ends with its link) with the channel it is sent to,
 * as the af_channel parameter that the link's reader reports back.
 */
public final class ShareLinkHandler {
    public static final String KEY_CHANNEL = "af_channel";

    private ShareLinkHandler() {
    }

    public static String buildShareLink(String link, String channel) {
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(channel)) {
            return link;
        }
        if (link.contains(KEY_CHANNEL)) {
            return ShareUrlKt.setParameter(link, KEY_CHANNEL, channel);
        }
        return link + (link.contains("?") ? "&" : "?") + KEY_CHANNEL + "=" + channel;
    }
}
