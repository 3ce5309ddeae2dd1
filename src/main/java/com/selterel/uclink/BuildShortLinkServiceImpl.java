/*
 * Shortens URLs and builds share texts from remote config. buildShortLink makes sure VivaSLink is
 * set up, then maps each outcome of the shorten call to a single listener call: the short URL on
 * success, or the original URL on failure or error. buildShareContentWithConfig fills the
 * configured template from the pairs and, when asked to, passes the result through buildShortLink.
 */
package com.selterel.uclink;

import android.text.TextUtils;
import android.util.Pair;

import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;

import java.util.Iterator;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import shortlinkcallback.ShortLinkCallback;

/**
 * Short links through VivaSLink on the app's server (the template domain of the remote config).
 * A share link comes from the remote config entry, its "<key>" marks filled from the pairs; with
 * no entry the listener is not called and callers keep their default links.
 */
public class BuildShortLinkServiceImpl implements IBuildShortLinkService {
    private static final String DOMAIN_KEY = "RELEASE_TEMPLATE_DOMAIN_V_4_2_2";

    /**
     * Setup runs only while VivaSLink reports itself uninitialized, so later calls skip it. An
     * empty config value falls back to DEFAULT_BASE_URL, and the package name fills two arguments.
     */
    private static void ready() {
        if (!VivaSLink.isInitialized()) {
            String domain = ConfigManager.getInstance().getString(DOMAIN_KEY);
            String packageName = AppContextHolder.getContext().getPackageName();
            VivaSLink.setup(TextUtils.isEmpty(domain) ? VivaSLink.DEFAULT_BASE_URL : domain, packageName, packageName, null);
        }
    }

    @Override
    public void buildShortLink(final String originUrl, final BuildDynamicShortLinkListener listener) {
        ready();
        VivaSLink.shortenUrl(originUrl, new ShortLinkCallback() {
            @Override
            public void onSuccess(boolean fromCache, ShortResponse.ShortResponseItem item) {
                // fromCache is not checked, so cached and fresh results reach the listener in the
                // same way.
                listener.onResult(true, item.getUrl_short());
            }

            @Override
            public void onFail(String errorCode, String errorMessage, ShortResponse.ShortResponseItem item) {
                // On failure the listener still gets a usable link: the original URL, flagged
                // false.
                listener.onResult(false, originUrl);
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onResult(false, originUrl);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void buildShareContentWithConfig(int type, String configKey, final BuildShareContentListener listener,
                                            Iterator<Pair<String, String>> params, boolean shortLink) {
        String link = ConfigManager.getInstance().getString(configKey);
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Each pair replaces every "<key>" mark. For example, "a?id=<id>" with ("id", "7") becomes
        // "a?id=7". A null value becomes the text "null" through String.valueOf, and a pair with
        // no matching mark changes nothing.
        while (params != null && params.hasNext()) {
            Pair<String, String> param = params.next();
            link = link.replace("<" + param.first + ">", String.valueOf(param.second));
        }
        final String content = link;
        if (!shortLink) {
            // Without shortening, the second argument is an empty string.
            listener.onResult(content, "");
            return;
        }
        // The first argument is always the filled link; the second is the short URL, or "" when
        // shortening failed.
        buildShortLink(content, (isSuccess, url) -> listener.onResult(content, isSuccess ? url : ""));
    }
}
