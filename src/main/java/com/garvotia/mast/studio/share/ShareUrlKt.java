package com.garvotia.mast.studio.share;

import android.text.TextUtils;

import kotlin.Metadata;
import kotlin.text.Regex;

@Metadata(bv = {}, d1 = "\0\b\n\u0002\u0010\u000e\n\u0002\b\u0004\u001a\u001c\u0010\u0003\u001a\u00020\0*\u00020\u00002\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0002\u001a\u00020\0H\u0002\u00a8\u0006\u0004", d2 = {"", "key", "value", "b", "module-share_release"}, k = 2, mv = {1, 7, 1})
public final class ShareUrlKt {
    public static final String setParameter(String url, String key, String value) {
        return replaceParameter(url, key, value);
    }

    // Replaces every "key" parameter (with or without a value) up to the next '&' or '#' with "key=value".
    public static final String replaceParameter(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return new Regex("(?<=[?&])" + Regex.Companion.escape(key) + "(?:=[^&#]*)?(?=[&#]|$)")
                .replace(url, Regex.Companion.escapeReplacement(key + '=' + value));
    }
}
