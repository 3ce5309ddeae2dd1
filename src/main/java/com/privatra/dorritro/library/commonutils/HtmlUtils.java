package com.privatra.dorritro.library.commonutils;

import java.util.regex.Pattern;

public class HtmlUtils {

    private static final Pattern UNSAFE = Pattern.compile(
            "<(script|style)[^>]*>.*?</\\1\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * The HTML text with its script and style elements removed; the rest is kept for
     * Html.fromHtml.
     */
    public static String sanitize(String content) {
        return UNSAFE.matcher(content).replaceAll("");
    }
}
