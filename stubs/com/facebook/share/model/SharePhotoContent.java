// Stand-in for the Facebook SDK (sign-in, share and install attribution; needs the app's Facebook app id
// and client token): no app id here; nothing is sent. Only the members the app calls, written from the callers.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos = new ArrayList<>();

    public static final class Builder {
        private final SharePhotoContent content = new SharePhotoContent();

        public Builder setPhotos(List<SharePhoto> photos) {
            content.photos.clear();
            content.photos.addAll(photos);
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            content.shareHashtag = shareHashtag;
            return this;
        }

        public SharePhotoContent build() {
            return content;
        }
    }
}
