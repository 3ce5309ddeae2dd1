package com.lorlavia.mobile.common.service.shortlink;

import android.util.Pair;

import java.util.Iterator;

/**
 * Builds short share links, and share texts with their link from a remote config entry.
 */
public interface IBuildShortLinkService {

    void buildShortLink(String originUrl, BuildDynamicShortLinkListener listener);

    /**
     * The listener gets the share content and its link; the pairs are the link's key/value
     * parameters.
     */
    void buildShareContentWithConfig(int type, String configKey, BuildShareContentListener listener, Iterator<Pair<String, String>> params, boolean shortLink);

    interface BuildDynamicShortLinkListener {
        void onResult(boolean isSuccess, String shortLink);
    }

    interface BuildShareContentListener {
        void onResult(String shareContent, String contentUrl);
    }
}
