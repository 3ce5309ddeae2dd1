/*
 * Static helpers that share text or a file through Android's share chooser, or through two
 * dedicated routes: the Facebook SDK ShareDialog and a ShareService looked up from
 * ModuleServiceMgr. When the caller gives no text, a string resource is used, and getShareText can
 * replace that with a remotely configured JSON value. The dedicated routes show toasts and pass
 * outcomes on to an optional ShareCallback. If no ShareService is registered, both routes return
 * without showing or sending anything.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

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
import com.google.gson.Gson;
import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.share.api.config.ShareStreamType;
import com.dordeno.dorritro.entity.MastShareBean;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.widget.loadingview.LoadingView;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import com.dordeno.dorritro.video.share.ShareCallback;

import java.util.ArrayList;
import java.util.List;

public class TemplatePreviewShareUtils {

    public static final String VIDEO_TYPE = "video/*";

    /**
     * Sends only text. The video MIME type decides which apps the chooser lists, even though no
     * stream is attached.
     */
    public static void shareVideoText(Context context, String shareTip, String shareContent) {
        shareText(context, VIDEO_TYPE, shareTip, shareContent);
    }

    /**
     * A non-empty shareContent is returned unchanged. Otherwise the resource default is used
     * unless the remote config supplies a replacement. Example: null input with config that maps
     * to a bean whose shareText is "Hi" returns "Hi". With no config, empty config or malformed
     * JSON, the resource string is returned.
     */
    public static String getShareText(String shareContent) {
        String shareText;
        if (TextUtils.isEmpty(shareContent)) {
            // Default text, overridden by the remotely configured share text when present
            shareText = AppContextHolder.getAppContext().getResources().getString(R.string.str_share_whatsapp_title);
            try {
                // Which config key is read depends on AppConfig.sAppInForeground. The JSON must
                // map onto MastShareBean, and only a non-empty shareText replaces the default.
                String result = ConfigManager.getInstance().getString(AppConfig.sAppInForeground ? "debug_mast_share_v_3_5_0" : "RELEASE_MAST_SHARE_V_3_5_0");
                if (result != null && !result.isEmpty()) {
                    Gson gson = new Gson();
                    MastShareBean mastShareBean = gson.fromJson(result, MastShareBean.class);
                    if (mastShareBean != null && !TextUtils.isEmpty(mastShareBean.getShareText())) {
                        shareText = mastShareBean.getShareText();
                    }
                }
            } catch (Throwable ignored) {}
        } else {
            shareText = shareContent;
        }
        return shareText;
    }

    /**
     * Null or empty shareContent falls back to the resource string, so EXTRA_TEXT always carries
     * some text. If no app can handle the send intent, nothing starts and the caller gets no
     * signal.
     */
    public static void shareText(Context context, String shareType, String shareTip, String shareContent) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = context.getResources().getString(R.string.str_share_whatsapp_title);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.setType(shareType);
        Intent chooserIntent = Intent.createChooser(shareIntent, shareTip);
        // The inner send intent is checked rather than the chooser, because the chooser always
        // resolves to the system picker. Only the inner intent shows whether any target app
        // exists.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Works like shareText but attaches the file Uri as EXTRA_STREAM. When the setting service is
     * registered, getTag(context) is called first, before the intent is built.
     */
    public static void shareFile(Context context, Uri shareFileUri, String shareType, String shareTip, String shareContent) {
        IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (settingService != null) {
            settingService.getTag(context);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Lets the receiving app read the attached content Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = context.getResources().getString(R.string.str_share_whatsapp_title);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.setType(shareType);
        Intent chooserIntent = Intent.createChooser(shareIntent, shareTip);
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Works only when a ShareService is registered, but the share itself goes through the Facebook
     * SDK ShareDialog. With a file Uri, a path ending in ".mp4" becomes video content and any
     * other path becomes a single-photo post. In both cases shareType is used as the hashtag.
     * Without a Uri, shareContent is parsed as the link URL and is also used as the quote. The
     * callback gets 28 as the channel code on both success and error, and cancel is not passed on.
     */
    public static void shareToFacebook(FragmentActivity activity, String shareContent, String shareType, Uri shareFileUri, String shareFilePath, ShareCallback audioShareListener) {
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService != null) {
            CallbackManager callbackManager = CallbackManager.Factory.create();
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    // The success resource is a format string, filled here with the channel name.
                    Toast.makeText(activity, String.format(AppContextHolder.getAppContext().getResources().getString(R.string.str_share_success), "Facebook"), Toast.LENGTH_LONG).show();

                    if (audioShareListener != null) {
                        audioShareListener.onShareSuccess(28);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                    String tip = AppContextHolder.getAppContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                    Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();

                    if (audioShareListener != null) {
                        audioShareListener.onShareFailed(28, 0, e.getMessage());
                    }
                }
            });
            if (shareFileUri != null) {
                ShareContent shareFile;
                // The suffix check is case-sensitive, so a path ending ".MP4" takes the photo
                // branch.
                if (shareFilePath.endsWith(".mp4")) {
                    ShareVideo shareVideo = new ShareVideo.Builder().setLocalUrl(shareFileUri).build();
                    shareFile = new ShareVideoContent.Builder()
                            .setVideo(shareVideo)
                            .setContentDescription(shareType)
                            .setShareHashtag(
                                    new ShareHashtag.Builder()
                                            .setHashtag(shareType)
                                            .build())
                            .build();
                } else {
                    // Here shareContent becomes the photo caption, while the video branch uses
                    // shareType as the description instead.
                    SharePhoto sharePhoto = new SharePhoto.Builder().setImageUrl(shareFileUri).setCaption(shareContent).build();
                    List list = new ArrayList();
                    list.add(sharePhoto);
                    shareFile = new SharePhotoContent.Builder().setPhotos(list).setShareHashtag(new ShareHashtag.Builder().setHashtag(shareType).build()).build();
                }
                shareDialog.show(shareFile);
            } else {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(shareContent))
                        .setQuote(shareContent)
                        .build();
                shareDialog.show(content);
            }

        }
    }

    /**
     * Builds a ShareParamsConfig with channel code 32, an optional VIDEO stream and the text. It
     * then shows a loading dialog and hands off to ShareService.share. Every outcome is passed on
     * to the optional callback, and success and failure also show a toast.
     */
    public static void shareToWhatsApp(Uri uri, String shareContent, FragmentActivity activity, ShareCallback audioShareListener) {
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService != null) {
            ShareParamsConfig shareParams = new ShareParamsConfig().setmShareSnsType(32);
            // With a null uri, only text is sent.
            if (uri != null) {
                ShareStream shareStream = new ShareStream(ShareStreamType.VIDEO, uri);
                shareParams.addStream(shareStream);
            }

            shareParams.setmShareContent(shareContent);

            // This dialog is closed only in onShareFinish below; no other callback in this method
            // dismisses it.
            LoadingView.showDialog(activity);
            shareService.share(activity, shareParams, new ShareCallback() {
                @Override
                public void onShareCanceled(int shareSnsType) {
                    if (audioShareListener != null) {
                        audioShareListener.onShareCanceled(shareSnsType);
                    }
                }

                @Override
                public void onShareSuccess(int shareSnsType) {
                    com.privatra.dorritro.library.commonutils.ToastUtils.showToastMessage(activity, String.format(AppContextHolder.getAppContext().getResources().getString(R.string.str_share_success), "WhatsApp"));
                    if (audioShareListener != null) {
                        audioShareListener.onShareSuccess(shareSnsType);
                    }
                }

                @Override
                public void onShareFailed(int shareSnsType, int eventShareError, String errorMsg) {
                    String tip;
                    // -1: the target app is not installed
                    if (eventShareError == -1) {
                        tip = AppContextHolder.getAppContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                    } else {
                        // Any error code other than -1 gets the generic failure text, formatted
                        // with the channel name.
                        tip = String.format(AppContextHolder.getAppContext().getResources().getString(R.string.str_share_fail), "WhatsApp");
                    }
                    Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
                    if (audioShareListener != null) {
                        audioShareListener.onShareFailed(shareSnsType, eventShareError, errorMsg);
                    }
                }

                @Override
                public void onShareFinish(int shareSnsType) {
                    LoadingView.dismissDialog();

                    if (audioShareListener != null) {
                        audioShareListener.onShareFinish(shareSnsType);
                    }
                }
            });
        }

    }
}
