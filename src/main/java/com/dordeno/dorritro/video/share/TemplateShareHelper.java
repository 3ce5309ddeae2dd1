/*
 * Shares a finished local media file to one social app at a time and logs analytics for each
 * attempt. Most share methods treat a path ending in ".mp4" as video and anything else as an
 * image. All but shareToOthers check the target package with isPackageInstalled and show a toast
 * when it is absent; most then build the caption with buildShareText from the channel text in a
 * fetched share-word entity and launch a targeted intent, the TikTok SDK or a ShareUtils helper.
 * fetchShareWords loads that entity with time-limited retries, and fetchShortShareLink replaces
 * the two link fields that buildShareText appends. setTemplate must run before any share that
 * reaches reportShareEvent, which reads templateModel without a null check.
 */
package com.dordeno.dorritro.video.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.MusicRequestHelper;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.entity.TemplateShareWordEntity;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.video.R;
import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;
import com.selterel.garvotia.template.net.TemplateApi;
import com.garvotia.mast.studio.share.ShareLinkHandler;

import appcontext.AppContextHolder;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;

import com.bytedance.sdk.open.tiktok.base.ImageObject;
import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.SchedulerProvider;

import network.ServiceFactory;
import network.RequestBodyBuilder;
import schedulers.SchedulerProvider;

/**
 * 分享工具类, 分享作品到具体的分享渠道
 */
public class TemplateShareHelper {
    /**
     * Used for resources, the package manager and starting share intents; shareToWhatsapp and
     * shareToFacebook cast it to FragmentActivity, so for those it must be one or a
     * ClassCastException follows.
     */
    public Activity activity;
    //分享统一的地址
    public String shareLink = "https://play.app.goo.gl/?link=https://play.google.com/store/" +
            "apps/details?id=com.privatra.status.video.edit%26referrer%3Dpid%253dtemplate_finish_share%2526c" +
            "%253dtemplate%2526af_adset%253d<ttid>%2526af_dp%253dtodocode%253d630006*ttid%253d<ttid>";
    /**
     * Starts equal to shareLink; buildShareText uses this one when the caption text is empty and
     * shareLink otherwise, and updateShareLinks overwrites both.
     */
    public String defaultShareLink = "https://play.app.goo.gl/?link=https://play.google.com/store/" +
            "apps/details?id=com.privatra.status.video.edit%26referrer%3Dpid%253dtemplate_finish_share%2526c" +
            "%253dtemplate%2526af_adset%253d<ttid>%2526af_dp%253dtodocode%253d630006*ttid%253d<ttid>";
    /**
     * Read by reportShareEvent for the template id and title on each logged share, so it must be
     * non-null before any share method logs.
     */
    public TemplateAlbumVideoModel templateModel;
    /**
     * Sent as the "ttid" value in reportMediaShare; it stays null until setTemplateId is called,
     * and HashMap accepts that null.
     */
    public String templateId;

    public void setTemplate(TemplateAlbumVideoModel model) {
        this.templateModel = model;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public TemplateShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 分享到Telegram渠道
     */
    public void shareToTelegram(String path, TemplateShareWordEntity shareWord) {
        // An empty or null path returns silently, with no toast and no event.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        boolean isInstall = isPackageInstalled("org.telegram.messenger");
        if (!isInstall) {
            // Reuses the "not installed" message by replacing the word "WhatsApp" with the channel
            // name; if the resource text lacks that word the message is shown unchanged.
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "Telegram"), Toast.LENGTH_SHORT);
            return;
        }

        // The channel text goes through ShareUtils.resolveShareText first, and buildShareText then
        // appends the share link, e.g. "Hi" becomes "Hi " followed by the link.
        String text = buildShareText(
                ShareUtils.resolveShareText(
                        (shareWord == null) ? "" : shareWord.getTelegramText()), "Telegram");

        // The check is case-sensitive, so "clip.MP4" is sent as an image.
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = MusicRequestHelper.getUri(activity, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Pinning the package sends the intent straight to that app with no chooser.
        intent.setPackage("org.telegram.messenger");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Lets the receiving app read the content Uri built from the local path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity is checked first so startActivityForResult cannot throw
        // ActivityNotFoundException; "success" is logged when the intent is launched, not when the
        // user finishes sharing.
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareEvent("success", "Telegram", "");
            reportMediaShare("Telegram");
        } else {
            reportShareEvent("fail", "Telegram", "no install");
        }
    }


    /**
     * share to tiktok
     */
    public void shareToTiktok(String path, TemplateShareWordEntity shareWord) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Either of the two package names counts as installed; the toast appears only when both
        // are missing.
        if (!isPackageInstalled("com.zhiliaoapp.musically")
                && !isPackageInstalled("com.ss.android.ugc.trill")) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "Tiktok"), Toast.LENGTH_SHORT);
            return;
        }
        TikTokOpenApi tiktokApi = TikTokOpenApiFactory.create(activity);
        com.bytedance.sdk.open.tiktok.share.Share.Request request = new com.bytedance.sdk.open.tiktok.share.Share.Request();
        ArrayList<String> localPaths = new ArrayList<>();
        localPaths.add(path);
        MediaContent mediaContainer = new MediaContent();
        // The SDK takes lists of local paths, wrapped in a video object for ".mp4" files and an
        // image object otherwise.
        if (path.endsWith(".mp4")) {
            VideoObject videoMedia = new VideoObject();
            videoMedia.mVideoPaths = localPaths;
            mediaContainer.mMediaObject = videoMedia;
        } else {
            ImageObject imageMedia = new ImageObject();
            imageMedia.mImagePaths = localPaths;
            mediaContainer.mMediaObject = imageMedia;
        }
        request.mMediaContent = mediaContainer;
        // Unlike Telegram, this text skips resolveShareText. The whole built string, link
        // included, becomes the single hashtag entry.
        String text = buildShareText(
                (shareWord == null) ? "" : shareWord.getTiktokShareText(), "Tiktok");
        // The literal fallback is used only when buildShareText returns an empty string.
        if (TextUtils.isEmpty(text)) {
            text = "mAst2";
        }
        request.mHashTagList = new ArrayList<>();
        request.mHashTagList.add(text);
        tiktokApi.share(request);
        reportShareEvent("success", "tiktok", "");
        reportMediaShare("tiktok");
    }


    /**
     * 分享到whatsapp渠道，需要特殊处理
     */
    public void shareToWhatsapp(String path, TemplateShareWordEntity shareWord) {
        // This method checks activity rather than path, so an empty path is handed on to
        // ShareUtils.shareToWhatsApp.
        if (activity == null) {
            return;
        }
        boolean isInstall = isPackageInstalled("com.whatsapp");
        if (!isInstall) {
            // Shows the resource string as is, with no word replacement.
            ToastUtils.showRes(R.string.str_about_us_not_whatsapp);
            return;
        }
        String textVid = (shareWord == null) ? "" : shareWord.getWhatsappShareText();
        // Passes the raw channel text and the built text with link separately; results come back
        // through the callback below.
        ShareUtils.shareToWhatsApp(path, textVid,
                buildShareText(textVid, "WhatsApp"), (FragmentActivity) activity, new ShareCallback() {
                    @Override
                    public void onShareCanceled(int shareType) {
                        reportCallbackResult("cancel");
                    }

                    @Override
                    public void onShareFailed(int shareType, int errorCode, String errorMsg) {
                        reportCallbackResult(errorMsg);
                    }

                    @Override
                    public void onShareFinish(int shareType) {
                    }

                    @Override
                    public void onShareSuccess(int shareType) {
                        // reportMediaShare here depends on the success callback, unlike the
                        // intent-based channels that log it on launch.
                        reportMediaShare("whatsapp");
                        reportCallbackResult("success");
                    }
                });
        // Logged as soon as the share is handed off, whatever the callback later reports.
        reportShareEvent("success", "whatsapp", "");
    }


    /**
     * 分享到Youtube渠道
     */
    public void shareToYoutube(String path, TemplateShareWordEntity shareWord) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!path.endsWith(".mp4")) {
            ToastUtils.show(activity, "Youtube: only support videos", Toast.LENGTH_SHORT);
            return;
        }
        boolean isInstall = isPackageInstalled("com.google.android.youtube");
        if (!isInstall) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "Youtube"), Toast.LENGTH_SHORT);
            return;
        }
        String text = buildShareText((shareWord == null) ? "" : shareWord.getYoutubeText(), "Youtube");
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = MusicRequestHelper.getUri(activity, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.google.android.youtube");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareEvent("success", "Youtube", "");
            reportMediaShare("Youtube");
        } else {
            reportShareEvent("fail", "Youtube", "no install");
        }
    }

    //check if the packagename is installed in the device
    public final boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        boolean isInstall = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            isInstall = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * 构建分享文本
     *
     * @param text 其他分享文本
     */
    public final String buildShareText(String text, String sns) {
        // Empty text selects defaultShareLink and non-empty text selects shareLink; after
        // updateShareLinks, only the second can be the short link.
        String shareUrl = TextUtils.isEmpty(text) ? defaultShareLink : shareLink;
        // The chosen link is empty only if updateShareLinks stored an empty value. In that case a
        // fixed URL is built with the settings tag as its language parameter, or an empty tag when
        // the settings service is absent, so the result still carries a link.
        if (TextUtils.isEmpty(shareUrl)) {
            IModuleSettingService mSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
            String tag = mSettingService != null ? mSettingService.getTag(activity) : "";
            //保证异常下也有返回值
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = text + " http://vid-hybrid.vidstatusapp.com/web/lorlavia/" +
                        "vid-video-compose/dist/index.html#/share/0x0100000000080058?language=" + tag;
            }
        } else {
            // ShareLinkHandler adds the channel name to the link, e.g. "Telegram".
            shareUrl = ShareLinkHandler.buildShareLink(shareUrl, sns);
        }

        // e.g. text "Hi" gives "Hi " plus the link; empty text gives the link alone.
        return TextUtils.isEmpty(text) ? shareUrl : text + " " + shareUrl;
    }

    /**
     * Builds a JSON body with country "IN", a language of the form "<community language>_IN" when
     * the settings service exists, and the template and group codes only when non-empty. The
     * observer gets results on the main thread.
     */
    public void fetchShareWords(String templateCode, String groupCode, Observer<MiddleBaseDataWrapper<TemplateShareWordEntity>> observer) {
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("country", "IN");
            IModuleSettingService moduleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
            if (moduleSettingService != null) {
                requestParam.put("lang", moduleSettingService.getCommunityLanguage(AppContextHolder.getContext()) + "_IN");
            }
            if (!TextUtils.isEmpty(templateCode)) {
                requestParam.put("templateCode", templateCode);
            }
            if (!TextUtils.isEmpty(groupCode)) {
                requestParam.put("groupCode", groupCode);
            }
        } catch (JSONException e) {
            // If the JSON body cannot be built, the method returns before subscribing and the
            // observer receives no callback at all.
            e.printStackTrace();
            return;
        }
        Observable requestRx;
        try {
            // Captured once, before any attempt, so the 10-second window in isWithinTimeout spans
            // the first request and all retries.
            long beginTime = System.currentTimeMillis();
            requestRx = ServiceFactory.create(TemplateApi.class, "/api/rest/tc/getShareWord")
                    .getShareWord(RequestBodyBuilder.build("/api/rest/tc/getShareWord", requestParam))
                    .retryWhen(t -> applyRetryTimeout(beginTime, t));
        } catch (Exception e) {
            // Any failure while creating the service or request becomes an error stream, so the
            // observer still gets onError.
            requestRx = Observable.error(e);
        }

        // The network call runs on the background scheduler and delivery happens on the main
        // thread, so the observer may touch UI.
        requestRx
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Total retry window in milliseconds (10,000).
     */
    private static final long REQUEST_TIME_OUT = 10 * 1000;

    // 失败后延迟3秒重试, 直到超过请求超时时间
    public static ObservableSource<?> applyRetryTimeout(final long beginTime, Observable<Throwable> t) throws Exception {
        return t.delay(3L, TimeUnit.SECONDS)
                .takeWhile(t1 -> isWithinTimeout(beginTime, t1));
    }

    /**
     * Asks the short-link service to build links for the given ttid and delivers them to
     * updateShareLinks. If the service is absent, both link fields keep their initial values.
     */
    public void fetchShortShareLink(String ttid) {
        IBuildShortLinkService module = ModuleServiceMgr.getService(IBuildShortLinkService.class);
        if (module != null) {
            String name;
            // The debug config name is chosen when test mode is on or the app is in the
            // foreground, and the release name otherwise.
            name = (AppConfig.sTestMode || AppConfig.sAppInForeground)
                    ? "debug_l_temp_share_config_v_4_3_2"
                    : "RELEASE_L_TEMP_SHARE_CONFIG_V_4_3_2";
            module.buildShareContentWithConfig(0, name, this::updateShareLinks,
                    Collections.singletonList(new Pair<>("ttid", ttid)).iterator(), true);
        }
    }

    /**
     * The throwable is ignored. Math.abs treats a backward clock jump as elapsed time, so a large
     * jump also ends retrying.
     */
    public static boolean isWithinTimeout(final long beginTime, Throwable throwable) throws Exception {
        return Math.abs(System.currentTimeMillis() - beginTime) < REQUEST_TIME_OUT;
    }

    /**
     * The full link becomes the default, and the short link replaces shareLink only when
     * non-empty. Otherwise both fields hold the full link.
     */
    private void updateShareLinks(String link, String shortLink) {
        defaultShareLink = link;
        shareLink = TextUtils.isEmpty(shortLink) ? defaultShareLink : shortLink;
    }


    /**
     * 分享到其他App
     *
     * @param path 作品路径
     */
    public void shareToOthers(String path, TemplateShareWordEntity shareWord) {
        // No install check here: the file goes to the system share flow with a chooser title from
        // resources.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        // The raw channel text and a link built from shareLink with the "More" tag are passed
        // separately, bypassing buildShareText, so the empty-link fallback is not applied.
        ShareUtils.shareMedia(
                activity,
                new File(path),
                type,
                activity.getResources().getString(R.string.str_setting_share),
                (shareWord == null) ? "" : shareWord.getOther(),
                ShareLinkHandler.buildShareLink(shareLink, "More"));
        reportShareEvent("success", "others", "");
        reportMediaShare("other");
    }


    /**
     * 分享到Facebook
     */
    public void shareToFacebook(String path, TemplateShareWordEntity shareWord) {
        // There is no empty-path check, so the path is handed to ShareUtils.shareToFacebook as
        // given.
        boolean isInstall = isPackageInstalled("com.facebook.katana");
        if (!isInstall) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "facebook"), Toast.LENGTH_SHORT);
            return;
        }
        String text = (shareWord == null) ? "" : shareWord.getFacebookShareText();

        // Despite its name, this holds the caption text plus link from buildShareText, passed
        // alongside the raw text.
        String shareUrl = buildShareText(text, "Facebook");
        ShareUtils.shareToFacebook((FragmentActivity) activity, text, shareUrl, path, new ShareCallback() {
            @Override
            public void onShareCanceled(int shareType) {
            }

            @Override
            public void onShareFailed(int shareType, int errorCode, String errorMsg) {
                // Only a failure is reported from the callback; the success event and media share
                // below are logged right after the hand-off.
                reportShareEvent("fail", "facebook", errorMsg);
            }

            @Override
            public void onShareFinish(int shareType) {
            }

            @Override
            public void onShareSuccess(int shareType) {
            }
        });
        reportShareEvent("success", "facebook", "");
        reportMediaShare("facebook");
    }


    /**
     * 分享到helo渠道
     */
    public void shareToHelo(String path, TemplateShareWordEntity shareWord) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean isInstall = isPackageInstalled("app.buzz.share");
        if (!isInstall) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "Helo"), Toast.LENGTH_SHORT);
            return;
        }
        String text = buildShareText((shareWord == null) ? "" : shareWord.getHeloShareText(), "Helo");
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = MusicRequestHelper.getUri(activity, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Targets one named activity class, so resolveActivity fails and "fail" is logged if that
        // class is missing, even when the package is installed.
        intent.setClassName("app.buzz.share", "com.ss.android.buzz.proxy.MediaIntentReceiveActivity");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareEvent("success", "Helo", "");
            reportMediaShare("Helo");
        } else {
            reportShareEvent("fail", "Helo", "no install");
        }
    }


    /**
     * 分享到insta, 添加到story
     */
    public void shareToInstagram(String path, TemplateShareWordEntity shareWord) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean isInstall = isPackageInstalled("com.instagram.android");

        if (!isInstall) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "Instagram"), Toast.LENGTH_SHORT);
            return;
        }
        String text = buildShareText((shareWord == null) ? "" : shareWord.getInsShareText(), "Instagram");
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = MusicRequestHelper.getUri(activity, path);
        // This custom action is not pinned to a package, so resolveActivity may match any app that
        // declares it.
        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
        // The Uri is set as the data and also as EXTRA_STREAM, so a receiver reading either finds
        // the media.
        intent.setDataAndType(uri, type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!TextUtils.isEmpty(text))
            intent.putExtra(Intent.EXTRA_TEXT, text);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareEvent("success", "Instagram", "");
            reportMediaShare("Instagram");
        } else {
            reportShareEvent("fail", "Instagram", "no install");
        }
    }


    /**
     * 分享到insta, 添加到Feed
     */
    public void shareToInsFeed(String path, TemplateShareWordEntity shareWord) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean isInstall = isPackageInstalled("com.instagram.android");
        if (!isInstall) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "Instagram"), Toast.LENGTH_SHORT);
            return;
        }
        String text = buildShareText((shareWord == null) ? "" : shareWord.getInsNewShareText(), "InsFeed");
        Uri uri = MusicRequestHelper.getUri(activity, path);
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        // Unlike the story variant, this one is pinned to the package.
        Intent intent = new Intent("com.instagram.share.ADD_TO_FEED");
        intent.setPackage("com.instagram.android");
        intent.setDataAndType(uri, type);
        // setFlags replaces all flags, which is harmless here because none were set before it.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text))
            intent.putExtra(Intent.EXTRA_TEXT, text);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareEvent("success", "InsFeed", "");
            reportMediaShare("InsFeed");
        } else {
            reportShareEvent("fail", "InsFeed", "no install");
        }
    }


    /**
     * 分享到messenger
     */
    public void shareToMessenger(String path, TemplateShareWordEntity shareWord) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean isInstall = isPackageInstalled("com.facebook.orca");
        if (!isInstall) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "Messenger"), Toast.LENGTH_SHORT);
            return;
        }
        // Like Telegram, the channel text passes through resolveShareText before the link is
        // appended.
        String text = buildShareText(
                ShareUtils.resolveShareText(
                        (shareWord == null) ? "" : shareWord.getMessengerText()), "Messenger");

        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = MusicRequestHelper.getUri(activity, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.facebook.orca");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareEvent("success", "Messenger", "");
            reportMediaShare("Messenger");
        } else {
            reportShareEvent("fail", "Messenger", "no install");
        }
    }


    /**
     * 分享到Sharechat渠道
     */
    public void shareToSharechat(String path, TemplateShareWordEntity shareWord) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean isInstall = isPackageInstalled("in.mohalla.sharechat");
        if (!isInstall) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "Sharechat"), Toast.LENGTH_SHORT);
            return;
        }
        // The same resolveShareText step as Telegram and Messenger is applied before the link.
        String text = buildShareText(
                ShareUtils.resolveShareText(
                        (shareWord == null) ? "" : shareWord.getSharechatText()), "Sharechat");
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = MusicRequestHelper.getUri(activity, path);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("in.mohalla.sharechat");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareEvent("success", "Sharechat", "");
            reportMediaShare("Sharechat");
        } else {
            reportShareEvent("fail", "Sharechat", "no install");
        }
    }


    /**
     * 分享到Snapchat渠道
     */
    public void shareToSnapchat(String path, TemplateShareWordEntity shareWord) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean isInstall = isPackageInstalled("com.snapchat.android");
        if (!isInstall) {
            String string = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.show(activity, string.replace("WhatsApp", "Snapchat"), Toast.LENGTH_SHORT);
            return;
        }

        // The text is used without resolveShareText, unlike Telegram, Messenger and Sharechat.
        String text = buildShareText((shareWord == null) ? "" : shareWord.getSnapchatText(), "Snapchat");
        String type = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = MusicRequestHelper.getUri(activity, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.snapchat.android");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareEvent("success", "Snapchat", "");
            reportMediaShare("Snapchat");
        } else {
            reportShareEvent("fail", "Snapchat", "no install");
        }
    }

    //--------------------------------------------------------------------------
    public final void reportShareEvent(String ret, String sns, String error) {
        // Records the channel plus the template id and title under the "Profile_Playpage_Share"
        // event. It throws NullPointerException if setTemplate was never called.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sns", sns);
        paramsMap.put("template_id", templateModel.getTemplateId());
        paramsMap.put("template_name", templateModel.getTemplateTitle());
        UserBehaviorStats.getInstance().onKVEvent(activity, "Profile_Playpage_Share", paramsMap);
    }

    public final void reportMediaShare(String channel) {
        // Logs against the application context instead of the activity, with "ttid" taken from
        // templateId, which may be null.
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("from", "localTemplateVideo");
        params.put("ttid", templateId);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "App_Media_share", params);
    }

    public final void reportCallbackResult(String callback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Callback", callback);
    }
}
