// Stand-in for the TikTok open SDK (share kit), which no registry the build reaches serves.
// Only the members the app calls; written from the callers. Nothing is sent anywhere.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.share.Share;

public class TikTokOpenApiFactory {
    public static TikTokOpenApi create(Activity activity) {
        return new TikTokOpenApi() {
            @Override
            public boolean share(Share.Request request) {
                // No TikTok app is reached from this stand-in: the share is not handed over.
                return false;
            }
        };
    }
}
