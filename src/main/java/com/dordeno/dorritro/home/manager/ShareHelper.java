/*
 * Drives the home screen's share actions for one Activity. It checks whether a target app is
 * installed, builds a link from the share URL plus a channel label, and hands the text and link to
 * ShareUtils. ShareUtils then opens the system chooser, the Facebook dialog or the WhatsApp share
 * service. updateContent can replace the defaults before any share call. The URL is static and so
 * shared by every instance, while the text belongs to each instance.
 */
package com.dordeno.dorritro.home.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.config.ShareConfig;
import com.dordeno.dorritro.home.R;
import com.garvotia.mast.studio.share.ShareLinkHandler;

public class ShareHelper {
    public final Activity activity;
    /**
     * Static, so a value set through updateContent on one instance is used by every instance,
     * including ones created later.
     */
    public static String shareUrl = "https://medi-ind-ta.mastinapp.com/api/rest/report/moito/penetrate?referrer=mediaSource%3Dshare%26campaign%3Dhome_share%26adset%3Dhome_share";
    //default content
    public String shareText = "Download Moito app and make Cool status videos.";

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks the package manager for the package's info. NameNotFoundException means the package
     * isn't installed; any other return counts as installed. The argument is a package name such
     * as "com.whatsapp", not a URI.
     */
    public final boolean isAppInstalled(String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_SIGNING_CERTIFICATES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Overwrites the shared static URL and this instance's text with whatever the config returns.
     * It must run before a share call for that call to use the new content.
     */
    public void updateContent(ShareConfig shareConfig) {
        shareUrl = shareConfig.getShareUrl();

        shareText = shareConfig.getShareText();
    }

    public void shareGeneric() {
        // The label passed to buildShareLink names the channel the link is built for; here it is
        // "More", for the generic chooser.
        String shareTextLink = ShareLinkHandler.buildShareLink(shareUrl, "More");
        ShareUtils.shareVideo(activity, activity.getResources().getString(R.string.str_setting_share), shareText,
                shareTextLink);
    }

    public void shareToFacebook() {
        String packageName = "com.facebook.katana";
        boolean isAppInstalled = isAppInstalled(packageName);
        if (!isAppInstalled) {
            // Reuses the WhatsApp-not-installed message and swaps the word for "facebook". The
            // replace only changes the text if the resource contains "WhatsApp" with exactly that
            // spelling and case.
            String strWhatsAppNotInstalled = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            strWhatsAppNotInstalled = strWhatsAppNotInstalled.replace("WhatsApp", "facebook");
            ToastUtils.showToastWithDuration(activity, strWhatsAppNotInstalled, Toast.LENGTH_SHORT);
            return;

        }
        String shareTextLink = ShareLinkHandler.buildShareLink(shareUrl, "WhatsApp");
        // The cast requires this helper to have been built with a FragmentActivity. Every listener
        // callback is empty because ShareUtils already shows its own success and error toasts.
        ShareUtils.shareToFacebook((FragmentActivity) activity, shareText, shareTextLink, new ShareListener() {
            @Override
            public void onShareSuccess(int type) {
            }

            @Override
            public void onShareFailed(int type, int errorCode, String errorMsg) {
            }

            @Override
            public void onShareCanceled(int type) {
            }

            @Override
            public void onShareFinish(int type) {

            }
        });
    }

    public void shareToWhatsApp() {
        // The activity field is final and set only in the constructor, so this guard triggers only
        // when the helper was built with null.
        if (activity == null) {
            return;
        }
        String packageName = "com.whatsapp";
        boolean isAppInstalled = isAppInstalled(packageName);
        if (!isAppInstalled) {
            ToastUtils.showResToast(R.string.str_about_us_not_whatsapp);
            return;

        }
        String shareTextLink = ShareLinkHandler.buildShareLink(shareUrl, "WhatsApp");
        // The same FragmentActivity cast applies here. The loading dialog shown during the share
        // is opened and closed inside ShareUtils.
        ShareUtils.shareToWhatsApp(shareText, shareTextLink, (FragmentActivity) activity, new ShareListener() {
            @Override
            public void onShareSuccess(int type) {
            }

            @Override
            public void onShareFailed(int type, int errorCode, String errorMsg) {
            }

            @Override
            public void onShareCanceled(int type) {
            }

            @Override
            public void onShareFinish(int type) {
            }
        });
    }
}
