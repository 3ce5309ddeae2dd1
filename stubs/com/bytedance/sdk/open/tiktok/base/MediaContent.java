// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.base.MediaContent (no registry serves the SDK).
package com.bytedance.sdk.open.tiktok.base;

public class MediaContent {
    public IMediaObject mMediaObject;
}
