// Stand-in for the H5 hybrid container's page screen com.vivavideo.mobile.h5core.ui.H5Activity (not served): a WebView
// showing the "url" it was started with.
package com.vivavideo.mobile.h5core.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class H5Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
