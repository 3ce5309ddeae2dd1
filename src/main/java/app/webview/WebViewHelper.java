/*
 * Static prepareWebView helper whose empty body leaves the URL and the WebView untouched.
 */
package app.webview;

import android.webkit.WebView;

public class WebViewHelper {

    public static void prepareWebView(String url, WebView webView) {
    }
}
