/*
 * Shares a photo, video or link to Facebook by building the matching ShareContent and showing a
 * ShareDialog. show creates a fresh CallbackManager for each share and wires the dialog's success,
 * cancel and error callbacks to the ShareListener. It then reports start and opens the dialog.
 * Photo and video content use the local file Uri, the description and the hashtag, while a web
 * page uses only the link and the quote.
 */
package com.dordeno.share.facebook;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.sns.base.share.SnsShareData;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Collections;

import app.sns.share.ShareListener;
import app.sns.share.SharePlatform;

/**
 * Share to Facebook through the Facebook SDK's share dialog; its callback is the share's result.
 */
public class SnsShareFacebook extends SharePlatform {
    /**
     * Replaced on every show and cleared by release. It holds the callback registration of the
     * latest dialog.
     */
    private CallbackManager callbackManager;

    @Override
    public boolean shareImage(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener) {
        // The local file Uri is passed as the photo's image URL, and false selects the image file.
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(data.getUriForFile(activity, false)).setCaption(data.strDesc).build();
        return show(activity, shareType, new SharePhotoContent.Builder().setPhotos(Collections.singletonList(photo))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(data.hashTag).build()).build(), listener);
    }

    @Override
    public boolean shareVideo(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener) {
        // true selects the video file, which is passed as the video's local URL.
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(data.getUriForFile(activity, true)).build();
        return show(activity, shareType, new ShareVideoContent.Builder().setVideo(video).setContentDescription(data.strDesc)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(data.hashTag).build()).build(), listener);
    }

    @Override
    public boolean shareWebPage(FragmentActivity activity, int shareType, SnsShareData data, ShareListener listener) {
        // strLinkUrl must be non-null, because Uri.parse throws on null.
        return show(activity, shareType, new ShareLinkContent.Builder().setContentUrl(Uri.parse(data.strLinkUrl))
                .setQuote(data.strQuote).build(), listener);
    }

    /**
     * snsType receives the caller's shareType and becomes the id in every callback.
     */
    private boolean show(FragmentActivity activity, final int snsType, ShareContent content, final ShareListener listener) {
        callbackManager = CallbackManager.Factory.create();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                listener.onShareSuccess(snsType);
            }

            @Override
            public void onCancel() {
                listener.onShareCanceled(snsType);
            }

            @Override
            public void onError(FacebookException e) {
                // Errors are reported with code 0 and the exception's message.
                listener.onShareFailed(snsType, 0, e.getMessage());
            }
        });
        // Start is reported after the callback is registered and just before the dialog opens.
        // show returns true whatever the dialog later reports.
        listener.onShareStart(snsType);
        dialog.show(content);
        return true;
    }

    @Override
    public void release() {
        // Dropping the manager leaves the last dialog's callbacks with nothing to deliver through
        // here.
        callbackManager = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
