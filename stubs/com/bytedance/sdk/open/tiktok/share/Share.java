// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.share.Share (no registry serves the SDK).
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.base.MediaContent;
import java.util.ArrayList;

public class Share {
    public static class Request {
        public MediaContent mMediaContent;
        public ArrayList<String> mHashTagList;
    }
}
