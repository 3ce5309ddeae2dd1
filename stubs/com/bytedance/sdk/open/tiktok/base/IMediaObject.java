// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.base.IMediaObject (no registry serves the SDK).
package com.bytedance.sdk.open.tiktok.base;

public interface IMediaObject {
}
