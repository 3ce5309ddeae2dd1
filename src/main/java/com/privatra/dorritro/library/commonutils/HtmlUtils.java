package com.privatra.dorritro.library.commonutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class HtmlUtils {

    /**
     * The HTML that the server sends Base64-encoded, as text. Content that is not Base64 throws
     * IllegalArgumentException.
     */
    public static String sanitize(String content) {
        return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
