// Stand-in for the Facebook SDK (sign-in, share and install attribution; needs the app's Facebook app id
// and client token): no app id here; nothing is sent. Only the members the app calls, written from the callers.
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {
    private ShareVideo video;
    private String contentDescription;

    public static final class Builder {
        private final ShareVideoContent content = new ShareVideoContent();

        public Builder setVideo(ShareVideo video) {
            content.video = video;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            content.contentDescription = contentDescription;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            content.shareHashtag = shareHashtag;
            return this;
        }

        public ShareVideoContent build() {
            return content;
        }
    }
}
