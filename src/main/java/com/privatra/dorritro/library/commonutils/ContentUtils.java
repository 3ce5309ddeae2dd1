package com.privatra.dorritro.library.commonutils;

import android.text.Html;
import android.text.Spanned;

/**
 * Released content texts (HTML): handleContent parses the latest one for display and keeps it.
 */
public class ContentUtils {

    public static Spanned content;

    public static void handleContent(String html) {
        content = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
