/*
 * Shares an image or video to TikTok by wrapping the data's file path in a Share.Request and
 * passing it to the open API created in the constructor. A true return from the API is reported at
 * once as success, because no activity result is read here. A false return is reported as app not
 * installed. Web pages are not shared: the method returns false with no callback.
 */
package com.dordeno.share.douyin.tiktok;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.base.ImageObject;
import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.share.Share;
import com.dordeno.sns.base.share.SnsShareData;

import java.util.ArrayList;
import java.util.Collections;

import app.sns.share.ShareConstants;
import app.sns.share.ShareListener;
import app.sns.share.SharePlatform;

/**
 * Share to TikTok through its open SDK; the TikTok app answers the app later, so a request that
 * is handed over counts as success here.
 */
public class SnsShareTikTok extends SharePlatform {
    private final TikTokOpenApi tiktokApi;

    public SnsShareTikTok(FragmentActivity activity) {
        tiktokApi = TikTokOpenApiFactory.create(activity);
    }

    @Override
    public boolean shareImage(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener) {
        ImageObject image = new ImageObject();
        // The SDK takes a list of paths, so the single strImgUrl path is wrapped in a mutable
        // one-item list.
        image.mImagePaths = new ArrayList<>(Collections.singletonList(data.strImgUrl));
        MediaContent content = new MediaContent();
        content.mMediaObject = image;
        return share(shareType, content, data, listener);
    }

    @Override
    public boolean shareVideo(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener) {
        VideoObject video = new VideoObject();
        video.mVideoPaths = new ArrayList<>(Collections.singletonList(data.strVideoUrl));
        MediaContent content = new MediaContent();
        content.mMediaObject = video;
        return share(shareType, content, data, listener);
    }

    @Override
    public boolean shareWebPage(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener) {
        return false;
    }

    /**
     * snsType receives the caller's shareType and is the id given to every listener callback.
     */
    private boolean share(int snsType, MediaContent content, SnsShareData data, ShareListener listener) {
        Share.Request request = new Share.Request();
        request.mMediaContent = content;
        // The single hashtag is sent as a one-item list.
        request.mHashTagList = new ArrayList<>(Collections.singletonList(data.hashTag));
        // true only means the request was handed to TikTok, not that anything was posted. Success
        // is still reported immediately.
        if (tiktokApi.share(request)) {
            listener.onShareSuccess(snsType);
            return true;
        }
        listener.onShareFailed(snsType, ShareConstants.ERROR_CODE_APP_NOT_INSTALLED, "TikTok");
        return false;
    }

    @Override
    public void release() {
    }

    /**
     * No result is read here, since success or failure was already reported in share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
