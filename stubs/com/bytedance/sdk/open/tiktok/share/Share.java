// Stand-in for the TikTok open SDK (share kit), which no registry the build reaches serves.
// Only the members the app calls; written from the callers. Nothing is sent anywhere.
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.base.MediaContent;

import java.util.ArrayList;

public class Share {
    public static class Request {
        public MediaContent mMediaContent;
        public ArrayList<String> mHashTagList;
    }
}
