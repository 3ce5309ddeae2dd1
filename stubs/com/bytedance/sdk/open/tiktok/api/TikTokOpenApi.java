// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.api.TikTokOpenApi (no registry serves the SDK).
package com.bytedance.sdk.open.tiktok.api;

import com.bytedance.sdk.open.tiktok.share.Share;

public interface TikTokOpenApi {
    boolean share(Share.Request request);
}
