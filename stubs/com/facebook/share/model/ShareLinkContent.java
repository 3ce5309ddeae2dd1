// Stand-in for the Facebook SDK (sign-in, share and install attribution; needs the app's Facebook app id
// and client token): no app id here; nothing is sent. Only the members the app calls, written from the callers.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private String quote;
    private Uri contentUrl;

    public static final class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setQuote(String quote) {
            content.quote = quote;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
