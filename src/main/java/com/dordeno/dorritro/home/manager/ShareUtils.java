/*
 * Sends share content through three paths: a plain ACTION_SEND chooser, the Facebook SDK share
 * dialog, and the app's ShareService for WhatsApp. Each path first asks the settings service for
 * the current language tag. That tag is used only to build a fallback URL when the caller passes
 * an empty one. Outcomes are shown as toasts and then forwarded to an optional ShareListener.
 */
package com.dordeno.dorritro.home.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.widget.loadingview.LoadingView;

import appcontext.AppContextHolder;
import com.dordeno.dorritro.video.share.ShareCallback;

public class ShareUtils {

    public static final String VIDEO_COMPOSE_URL = "http://hybrid.vivalabtv.com/web/viso/viso-video-compose/dist/index.html#/";
    public static final String VIDEO_MIME_TYPE = "video/*";

    /**
     * Sends text, not a file: the MIME type is fixed to text/plain, and only the text and URL
     * reach the intent.
     */
    public static void shareVideo(Context context, String IntentTitle, String shareText, String shareUrl) {
        sendShareIntent(context, "text/plain", IntentTitle, shareText, shareUrl);
    }

    public static void sendShareIntent(Context context, String mimeType, String IntentTitle, String sharetext, String shareUrl) {
        // The settings service may be absent. In that case the language tag stays empty, and the
        // fallback URL ends with an empty language parameter.
        IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        String currLangKey = "";

        if (settingService != null) {
            currLangKey = settingService.getTag(context);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        if (TextUtils.isEmpty(sharetext)) {
            sharetext = context.getResources().getString(R.string.str_share_whatsapp_title);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://hybrid.vivalabtv.com/web/viso/viso-video-compose/dist/index.html#/?language=" + currLangKey;
        }

        // The text and URL are joined with one space into a single EXTRA_TEXT. For example, text
        // "Try it" and URL "u" give "Try it u".
        String shareText = sharetext + " " + shareUrl;

        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        shareIntent.setType(mimeType);
        Intent chooserIntent = Intent.createChooser(shareIntent, IntentTitle);

        // The chooser is started only if some app handles ACTION_SEND with this type. Otherwise
        // nothing is shown and the method returns silently, with no ActivityNotFoundException.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }
    }

    public static void shareToFacebook(final FragmentActivity activity, String sharetext, String shareUrl,
                                       final ShareListener shareListener) {
        String currLangKey = "";
        IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (settingService != null) {
            currLangKey = settingService.getTag(activity);
        }
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);

        // Without a registered ShareService the method does nothing, and the listener is never
        // called.
        if (shareService != null) {
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = "http://vid-hybrid.vidstatusapp.com/web/lorlavia/vid-video-compose/dist/index.html#/share/0x0100000000080058?language=" + currLangKey;
            }

            // The text becomes the dialog's quote and the URL becomes the linked content.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote(sharetext)
                    .setContentUrl(Uri.parse(shareUrl))
                    .build();

            CallbackManager cm = CallbackManager.Factory.create();
            ShareDialog dialog = new ShareDialog(activity);
            dialog.registerCallback(cm, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(activity, String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "Facebook"), Toast.LENGTH_LONG).show();
                    if (shareListener != null) {
                        // 28 is the type reported to the listener on this path, on success and on
                        // error alike. On error the errorCode passed on is always 0, and the
                        // message comes from the SDK exception.
                        shareListener.onShareSuccess(28);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    String shareErrorMsg = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                    Toast.makeText(activity, shareErrorMsg, Toast.LENGTH_LONG).show();
                    if (shareListener != null) {
                        shareListener.onShareFailed(28, 0, error.getMessage());
                    }
                }
            });
            dialog.show(content);
        }
    }

    public static void shareToWhatsApp(final String shareText, String shareUrl, final FragmentActivity activity,
                                       final ShareListener shareListener) {
        String currLangKey = "";
        IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        if (settingService != null) {
            currLangKey = settingService.getTag(activity);
        }
        final ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService != null) {
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = "http://vid-hybrid.vidstatusapp.com/web/lorlavia/vid-video-compose/dist/index.html#/share/0x0100000000080058?language=" + currLangKey;
            }

            // The text and URL become one string, sent as the share content. A null text becomes
            // the word "null" through Java string concatenation.
            shareUrl = shareText + " " + shareUrl;

            ShareParamsConfig shareParamsConfig = new ShareParamsConfig().setmShareSnsType(32).setmShareContent(shareUrl);
            // The loading dialog is dismissed only in onShareFinish. The share service must
            // therefore call onShareFinish after every outcome for the dialog to close.
            LoadingView.showDialog(activity);
            shareService.share(activity, shareParamsConfig, new ShareCallback() {
                @Override
                public void onShareSuccess(int type) {
                    ToastUtils.showToast(activity, String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_success), "WhatsApp"));
                    if (shareListener != null) {
                        shareListener.onShareSuccess(type);
                    }
                }

                @Override
                public void onShareFailed(int type, int errorCode, String errorMsg) {
                    String shareErrorMsg;
                    // An errorCode of -1 selects the "not installed" message. Any other code gets
                    // the generic failure text with "WhatsApp" formatted in. The original type,
                    // code and message go to the listener unchanged.
                    if (errorCode == -1) {
                        shareErrorMsg = AppContextHolder.getContext().getResources().getString(R.string.str_share_failed_no_whatsapp);
                    } else {
                        shareErrorMsg = String.format(AppContextHolder.getContext().getResources().getString(R.string.str_share_fail), "WhatsApp");
                    }
                    Toast.makeText(activity, shareErrorMsg, Toast.LENGTH_LONG).show();
                    if (shareListener != null) {
                        shareListener.onShareFailed(type, errorCode, errorMsg);
                    }
                }

                @Override
                public void onShareCanceled(int type) {
                    if (shareListener != null) {
                        shareListener.onShareCanceled(type);
                    }
                }

                @Override
                public void onShareFinish(int type) {
                    LoadingView.dismissDialog();
                    if (shareListener != null) {
                        shareListener.onShareFinish(type);
                    }
                }
            });
        }
    }


}
