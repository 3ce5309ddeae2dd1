// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory (no registry serves the SDK):
// the TikTok app cannot be reached from this host, so a share is never handed over (share answers false).
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public class TikTokOpenApiFactory {
    public static TikTokOpenApi create(Activity activity) {
        return request -> false;
    }
}
