// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.base.VideoObject (no registry serves the SDK).
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;
}
