/*
 * Sends a rendered template video or image to one of several social apps and logs each share as an
 * analytics event. Most shareTo methods return early on an empty path or a missing target package.
 * They then compose a caption with buildShareText from the entity's channel text and the current
 * share link, and hand it to a ShareUtils helper, the imported open SDK, or a package-restricted
 * intent. The two link fields start as fixed templates and are replaced when buildShareLink's
 * callback reaches updateShareLinks. fetchShareWords separately loads the per-channel texts from
 * the server for the caller's Observer.
 */
package template.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import app.apk.UserBehaviorStats;
import network.RequestBodyBuilder;
import network.ServiceFactory;
import appcontext.AppContextHolder;
import com.selterel.garvotia.template.net.TemplateApi;
import commonutils.file.BuildFlags;
import com.support.common.android.util.FileUriUtils;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.entity.TemplateShareWordEntity;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.video.R;
import com.dordeno.dorritro.video.share.ShareUtils;
import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;
import com.garvotia.mast.studio.share.ShareLinkHandler;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialShareManager {

    /**
     * Used for package lookups, resources, toasts and starting intents; shareToWhatsapp and
     * shareToFacebook cast it to FragmentActivity, so callers of those must pass one.
     */
    private Activity activity;
    /**
     * Appended after non-empty channel text by buildShareText and used directly by shareToOthers;
     * updateShareLinks overwrites it and falls back to defaultShareLink when the server value is
     * empty.
     */
    private String shareLink = "https://links.example/?link=https://play.google.com/store/apps/details?id=com.example.video.edit%26referrer%3Dpid%253dtemplate_finish_share%2526c%253dtemplate%2526af_adset%253d<ttid>%2526af_dp%253dtodocode%253d630006*ttid%253d<ttid>";
    /**
     * Chosen by buildShareText when the channel text is empty; starts equal to shareLink and is
     * replaced by the first link the short-link callback delivers.
     */
    private String defaultShareLink = "https://links.example/?link=https://play.google.com/store/apps/details?id=com.example.video.edit%26referrer%3Dpid%253dtemplate_finish_share%2526c%253dtemplate%2526af_adset%253d<ttid>%2526af_dp%253dtodocode%253d630006*ttid%253d<ttid>";
    /**
     * Sent as the ttid param of every App_Media_share event; stays null until setTtid is called.
     */
    private String ttid; // template id

    /**
     * Supplies the template id and title of each Profile_Playpage_Share event, so it must be set
     * before any share reaches reportShareResult.
     */
    private TemplateAlbumVideoModel curAlbumVideo;

    public SocialShareManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Treats a successful package info lookup as installed and NameNotFoundException as not
     * installed; the flag only widens what is fetched, not the outcome.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = activity.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_SIGNING_CERTIFICATES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Picks defaultShareLink for empty text and shareLink otherwise, tags it for the channel, then
     * joins text and link. For example txt "Hi" and channel "Tiktok" give "Hi " plus
     * buildChannelLink(shareLink, "Tiktok"), while an empty txt gives
     * buildChannelLink(defaultShareLink, "Tiktok") alone.
     */
    private String buildShareText(String txt, String channel) {
        String shareLink;
        if (TextUtils.isEmpty(txt)) {
            shareLink = defaultShareLink;
        } else {
            shareLink = this.shareLink;
        }

        // Reached only when the chosen link field is empty, such as after updateShareLinks stored
        // an empty default link; the language tag stays empty if the setting service is not
        // registered.
        if (TextUtils.isEmpty(shareLink)) {
            IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
            String lang = "";
            if (settingService != null) {
                lang = settingService.getTag(activity);
            }

            if (TextUtils.isEmpty(shareLink)) {
                // Builds the fallback from the raw text plus a web page URL, with the language tag
                // as the query value; this link is not passed through buildChannelLink.
                shareLink = txt + " http://hybrid.example/web/share/video-compose/dist/index.html#/share/0x0100000000080058?language=" + lang;
            }
        } else {
            // Lets ShareLinkHandler adapt the stored link to the named channel before it is joined
            // with the text.
            shareLink = ShareLinkHandler.buildChannelLink(shareLink, channel);
        }

        String ret = shareLink;

        // Text and link are joined by one space; with empty text the result is the link alone.
        if (!TextUtils.isEmpty(txt)) {
            ret = txt + " " + shareLink;
        }
        return ret;
    }

    /**
     * Delegates to ShareUtils.shareToWhatsApp with both the raw channel text and the composed
     * caption. The listener logs App_Media_share only on success, while the Profile_Playpage_Share
     * event is logged as soon as the call returns.
     */
    public void shareToWhatsapp(String path, TemplateShareWordEntity shareKeyItem) {

        // With no activity, nothing is shown or logged.
        if (activity == null) {
            return ;
        }

        if (!isPackageInstalled("com.whatsapp")) {
            ToastUtils.showToast(R.string.str_about_us_not_whatsapp);
            return ;
        }

        // A null entity yields empty text, which makes buildShareText use defaultShareLink alone.
        String text = shareKeyItem == null ? "" : shareKeyItem.getWhatsappShareText();

        // Throws ClassCastException if the activity is not a FragmentActivity.
        ShareUtils.shareToWhatsApp(path, text, buildShareText(text, "WhatsApp"), (FragmentActivity) activity, new ShareListener() {
            @Override
            public void onShareSuccess(int snsType) {
                trackMediaShare("whatsapp");
                trackCallback("success");
            }

            @Override
            public void onShareFailed(int snsType, int errCode, String err) {
                // The error string itself becomes the Callback value.
                trackCallback(err);
            }

            @Override
            public void onShareCanceled(int snsType) {
                trackCallback("cancel");
            }

            @Override
            public void onShareFinish(int snsType) {

            }
        });
        // Logged right after the call, independent of what the listener later reports.
        reportShareResult("success", "whatsapp", "");
    }

    /**
     * Logs Profile_Playpage_Share under the activity. Only the channel name and the current
     * template's id and title go into the params map.
     */
    private void reportShareResult(String status, String snsType, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sns", snsType);
        params.put("template_id", curAlbumVideo.getTemplateId());
        params.put("template_name", curAlbumVideo.getTemplateTitle());
        UserBehaviorStats.getUserBehaviorService().onKVEvent(activity, "Profile_Playpage_Share", params);
    }

    /**
     * Asks the short-link service to build links for the config named by rangeId, passing the ttid
     * as the only key/value pair. When the callback fires, its two links go to updateShareLinks.
     * If the service is not registered, the built-in links stay in place.
     */
    public void buildShareLink(String ttid) {
        IBuildShortLinkService buildShortLinkService = ModuleServiceMgr.getService(IBuildShortLinkService.class);
        if (buildShortLinkService != null) {
            String rangeId;
            if (BuildFlags.isRelease || BuildFlags.isDebug) {
                rangeId = "debug_l_temp_share_config_v_4_3_2";
            } else {
                rangeId = "RELEASE_L_TEMP_SHARE_CONFIG_V_4_3_2";
            }
            // The ttid is wrapped as the single Pair of a singleton list and passed as that list's
            // iterator.
            buildShortLinkService.buildShareContentWithConfig(0, rangeId,
                    (defLink, vivaLink) -> updateShareLinks(defLink, vivaLink),
                    Collections.singletonList(new Pair<>("ttid", ttid)).iterator(), true);
        }
    }

    /**
     * Both fields are overwritten; an empty second link falls back to the first. For example ("A",
     * "") stores A in both, and ("", "B") leaves defaultShareLink empty and shareLink B.
     */
    private void updateShareLinks(String defLink, String vivaLink) {
        defaultShareLink = defLink;
        shareLink = vivaLink;
        if (TextUtils.isEmpty(shareLink)) {
            shareLink = defaultShareLink;
        }
    }

    /**
     * Uses the application context, so the event does not depend on the activity. The channel
     * label is passed exactly as each caller spells it.
     */
    private void trackMediaShare(String channel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("from", "localTemplateVideo");
        params.put("ttid", ttid);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "App_Media_share", params);
    }

    private void trackCallback(String inst) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Callback", inst);
    }

    /**
     * Posts a JSON request for share texts and delivers the wrapped TemplateShareWordEntity to the
     * caller's Observer. The body always carries country IN. lang is added only when the setting
     * service exists, and templateCode and groupCode only when non-empty. A JSONException returns
     * before subscribing, so the Observer gets no callback at all.
     */
    public void fetchShareWords(String activityCode, String groupCode, Observer<MiddleBaseDataWrapper<TemplateShareWordEntity>> subscriber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", "IN");
            IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
            if (null != settingService) {
                // If the service returns "en", the value sent is "en_IN".
                jsonObject.put("lang", settingService.getCommunityLanguage(AppContextHolder.getContext()) + "_IN");
            }
            if (!TextUtils.isEmpty(activityCode))
                jsonObject.put("templateCode", activityCode);
            if (!TextUtils.isEmpty(groupCode))
                jsonObject.put("groupCode", groupCode);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Observable<MiddleBaseDataWrapper<TemplateShareWordEntity>> observable;
        try {
            // Taken once, before the request is built, so the check below measures from here.
            // For example, an error checked 12000 ms later goes on to the subscriber. Math.abs
            // makes a backward clock change also count as elapsed time.
            long startTime = System.currentTimeMillis();
            // Each error waits 3 seconds before the window check. With attempts that fail at once,
            // checks at about 3, 6 and 9 s resubscribe and the check at about 12 s passes the
            // error on, so there are about three retries at most.
            observable = ServiceFactory.createService(TemplateApi.class, "/api/rest/tc/getShareWord")
                    .getShareWord(RequestBodyBuilder.build("/api/rest/tc/getShareWord", jsonObject))
                    .retryWhen((source) ->
                            source.delay(3L, TimeUnit.SECONDS)
                                    .flatMap((value) -> Math.abs(System.currentTimeMillis() - startTime) < 10000 // only within 10 seconds of the request start
                                            ? Observable.just(value) : Observable.<Throwable>error(value))
                    );
        } catch (Exception e) {
            // A failure while creating the service or the request body becomes an error
            // Observable, so the subscriber still receives onError instead of the exception
            // escaping.
            observable = Observable.error(e);
        }
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the Observer may update views.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Rejects anything that is not .mp4 before checking the app. It then sends an ACTION_SEND
     * intent limited to the target package, carrying the file URI, a video MIME type and the
     * composed caption.
     */
    public void shareToYoutube(String path, TemplateShareWordEntity shareKeyItem) {

        if (TextUtils.isEmpty(path)) {
            return ;
        }

        if (!path.endsWith(".mp4")) {
            ToastUtils.showMessage(activity, "Youtube: only support videos", Toast.LENGTH_SHORT);
            return ;
        }

        if (!isPackageInstalled("com.google.android.youtube")) {
            // Reuses the not-installed message by swapping the channel name into it;
            // String.replace leaves the text unchanged if the localized resource lacks that exact
            // word.
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "Youtube");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return ;
        }
        String text = shareKeyItem == null ? "" : shareKeyItem.getYoutubeText();

        String shareText = buildShareText(text, "Youtube");

        String type = path.endsWith(".mp4") ? "video/*" : "image/*";

        // The path becomes a URI that another app can open; FLAG_GRANT_READ_URI_PERMISSION below
        // lets the receiving app read it.
        Uri uri = FileUriUtils.getFileUri(activity, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.google.android.youtube");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        if (!TextUtils.isEmpty(shareText)) {
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity checks that some activity handles the intent before starting it, since
        // starting an unmatched intent throws ActivityNotFoundException; otherwise
        // reportShareResult gets "fail" and nothing starts.
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareResult("success", "Youtube", "");
            trackMediaShare("Youtube");
        } else {
            reportShareResult("fail", "Youtube", "no install");
        }
    }

    /**
     * Has no empty-path check and passes both the raw entity text and the composed caption to
     * ShareUtils. The listener logs only failures; success and App_Media_share are logged right
     * after the call returns.
     */
    public void shareToFacebook(String path, TemplateShareWordEntity shareKeyItem) {

        if (!isPackageInstalled("com.facebook.katana")) {
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "facebook");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return ;
        }
        String rawText = "";
        if (shareKeyItem != null) {
            rawText = shareKeyItem.getFacebookShareText();
        }
        // rawText is kept separately because ShareUtils receives both the raw and the composed
        // text.
        String text = rawText;

        text = buildShareText(text, "Facebook");

        ShareUtils.shareToFacebook((FragmentActivity) activity, rawText, text, path, new ShareListener() {
            @Override
            public void onShareSuccess(int snsType) {

            }

            @Override
            public void onShareFailed(int snsType, int errCode, String err) {
                reportShareResult("fail", "facebook", err);
            }

            @Override
            public void onShareCanceled(int snsType) {

            }

            @Override
            public void onShareFinish(int snsType) {

            }
        });
        reportShareResult("success", "facebook", "");
        trackMediaShare("facebook");
    }

    /**
     * Shares through the imported open SDK instead of an intent. It builds a Share.Request whose
     * media is a VideoObject for .mp4 paths and an ImageObject otherwise, each holding the path as
     * a one-element list.
     */
    public void shareToTiktok(String path, TemplateShareWordEntity shareKeyItem) {

        if (TextUtils.isEmpty(path)) {
            return ;
        }

        // Proceeds if either of the two package ids is installed.
        if (!isPackageInstalled("com.zhiliaoapp.musically") && !isPackageInstalled("com.ss.android.ugc.trill")) {
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "Tiktok");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return ;
        }
        com.bytedance.sdk.open.tiktok.api.TikTokOpenApi shareClient = com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory.create(activity);
        com.bytedance.sdk.open.tiktok.share.Share.Request shareRequest = new com.bytedance.sdk.open.tiktok.share.Share.Request();
        ArrayList<String> urls = new ArrayList<>();
        // The SDK gets the raw file path, not a content URI as the intent-based channels do.
        urls.add(path);
        MediaContent shareContent = new MediaContent();

        if (path.endsWith(".mp4")) {
            VideoObject shareMedia = new VideoObject();
            shareMedia.mVideoPaths = urls;
            shareContent.mMediaObject = shareMedia;
        } else {
            com.bytedance.sdk.open.tiktok.base.ImageObject shareMedia = new com.bytedance.sdk.open.tiktok.base.ImageObject();
            shareMedia.mImagePaths = urls;
            shareContent.mMediaObject = shareMedia;
        }

        shareRequest.mMediaContent = shareContent;

        String rawText;
        if (shareKeyItem == null) {
            rawText = "";
        } else {
            rawText = shareKeyItem.getTiktokShareText();
        }

        String text = buildShareText(rawText, "Tiktok");
        if (TextUtils.isEmpty(text)) {
            text = "videoEdit2";
        }
        // The whole composed caption, link included, becomes the single entry of the hashtag list.
        ArrayList<String> hashTags = new ArrayList<>();
        hashTags.add(text);
        shareRequest.mHashTagList = hashTags;
        // Success is logged as soon as share() returns, without waiting for any response from the
        // SDK.
        shareClient.share(shareRequest);
        reportShareResult("success", "tiktok", "");
        trackMediaShare("tiktok");
    }

    /**
     * Opens the generic share flow with no installed-package check. It never calls buildShareText:
     * the entity's other text and shareLink tagged for "More" go to ShareUtils.shareFile
     * separately, so defaultShareLink is never used here.
     */
    public void shareToOthers(String path, TemplateShareWordEntity shareKeyItem){

        if (TextUtils.isEmpty(path)){
            return ;
        }

        String mimeType = path.endsWith(".mp4") ? "video/*" : "image/*";
        String message = shareKeyItem == null ? "" : shareKeyItem.getOther();
        String title = activity.getResources().getString(R.string.str_setting_share);

        String shareText = ShareLinkHandler.buildChannelLink(shareLink, "More");
        ShareUtils.shareFile(activity, new File(path), mimeType, title, message, shareText);
        reportShareResult("success", "others", "");
        trackMediaShare("other");
    }

    /**
     * Uses a custom ADD_TO_STORY action with data and type but without setPackage, so
     * resolveActivity matches any installed app that declares that action.
     */
    public void shareToInstagramStory(String path, TemplateShareWordEntity shareKeyItem) {
        if (TextUtils.isEmpty(path)) {
            return ;
        }

        if (!isPackageInstalled("com.instagram.android")) {
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "Instagram");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return ;
        }

        String sharetext = shareKeyItem == null ? "" : shareKeyItem.getInsShareText();

        String text = buildShareText(sharetext, "Instagram");
        String mimeType = path.endsWith(".mp4") ? "video/*" : "image/*";
        Uri uri = FileUriUtils.getFileUri(activity, path);
        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
        // setDataAndType sets both at once, because calling setData and setType separately clears
        // the other value.
        intent.setDataAndType(uri, mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareResult("success", "Instagram", "");
            trackMediaShare("Instagram");
        } else {
            reportShareResult("fail", "Instagram", "no install");
        }
    }

    /**
     * Follows the story method's flow but uses the feed action, limits the intent to the package,
     * and takes its text from getInsNewShareText.
     */
    public void shareToInstagramFeed(String path, TemplateShareWordEntity shareKeyItem) {
        if (TextUtils.isEmpty(path)) {
            return ;
        }

        if (!isPackageInstalled("com.instagram.android")) {
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "Instagram");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return ;
        }

        String sharetext = shareKeyItem == null ? "" : shareKeyItem.getInsNewShareText();

        String text = buildShareText(sharetext, "InsFeed");
        Uri uri = FileUriUtils.getFileUri(activity, path);
        String mimeType = path.endsWith(".mp4") ? "video/*" : "image/*";
        Intent intent = new Intent("com.instagram.share.ADD_TO_FEED");
        intent.setPackage("com.instagram.android");
        intent.setDataAndType(uri, mimeType);
        // setFlags replaces existing flags rather than adding to them; as the only flag set here,
        // the result equals addFlags.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareResult("success", "InsFeed", "");
            trackMediaShare("InsFeed");
        } else {
            reportShareResult("fail", "InsFeed", "no install");
        }
    }


    /**
     * Uses the same package-restricted ACTION_SEND flow as the other intent channels, with the
     * entity's getSnapchatText text.
     */
    public void shareToSnapchat(String path, TemplateShareWordEntity shareKeyItem) {
        if (TextUtils.isEmpty(path)) {
            return ;
        }

        if (!isPackageInstalled("com.snapchat.android")) {
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "Snapchat");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return ;
        }

        String rawText = shareKeyItem == null ? "" : shareKeyItem.getSnapchatText();
        String text = buildShareText(rawText, "Snapchat");

        String type = path.endsWith(".mp4") ? "video/*" : "image/*";

        Uri uri = FileUriUtils.getFileUri(activity, path);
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
            reportShareResult("success", "Snapchat", "");
            trackMediaShare("Snapchat");
        } else {
            reportShareResult("fail", "Snapchat", "no install");
        }
    }

    /**
     * Unlike most channels, passes the raw text through ShareUtils.resolveShareText before
     * composing the caption; otherwise it is the same package-restricted ACTION_SEND flow.
     */
    public void shareToTelegram(String path, TemplateShareWordEntity shareKeyItem) {
        if (TextUtils.isEmpty(path)) {
            return ;
        }

        if (!isPackageInstalled("org.telegram.messenger")) {
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "Telegram");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return ;
        }

        String rawText = shareKeyItem == null ? "" : shareKeyItem.getTelegramText();
        // Runs before buildShareText, so an empty result here makes buildShareText pick
        // defaultShareLink.
        String finalText = ShareUtils.resolveShareText(rawText);
        String shareText = buildShareText(finalText, "Telegram");

        String type = path.endsWith(".mp4") ? "video/*" : "image/*";

        Uri uri = FileUriUtils.getFileUri(activity, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("org.telegram.messenger");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        if (!TextUtils.isEmpty(shareText)) {
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareResult("success", "Telegram", "");
            trackMediaShare("Telegram");
        } else {
            reportShareResult("fail", "Telegram", "no install");
        }
    }

    /**
     * Uses the same resolve-then-compose text path as shareToTelegram, aimed at its own package.
     */
    public void shareToMessenger(String path, TemplateShareWordEntity shareKeyItem) {
        if (TextUtils.isEmpty(path)) {
            return ;
        }

        if (!isPackageInstalled("com.facebook.orca")) {
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "Messenger");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return ;
        }

        String rawText = shareKeyItem == null ? "" : shareKeyItem.getMessengerText();
        String finalText = ShareUtils.resolveShareText(rawText);
        String text = buildShareText(finalText, "Messenger");

        String type = path.endsWith(".mp4") ? "video/*" : "image/*";

        Uri uri = FileUriUtils.getFileUri(activity, path);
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
            reportShareResult("success", "Messenger", "");
            trackMediaShare("Messenger");
        } else {
            reportShareResult("fail", "Messenger", "no install");
        }
    }

    /**
     * Uses the same resolve-then-compose text path and package-restricted intent as
     * shareToTelegram and shareToMessenger.
     */
    public void shareToSharechat(String path, TemplateShareWordEntity shareKeyItem) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (!isPackageInstalled("in.mohalla.sharechat")) {
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "Sharechat");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return;
        }

        String rawText = shareKeyItem == null ? "" : shareKeyItem.getSharechatText();
        String finalText = ShareUtils.resolveShareText(rawText);
        String text = buildShareText(finalText, "Sharechat");

        String type = path.endsWith(".mp4") ? "video/*" : "image/*";

        Uri uri = FileUriUtils.getFileUri(activity, path);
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
            reportShareResult("success", "Sharechat", "");
            trackMediaShare("Sharechat");
        } else {
            reportShareResult("fail", "Sharechat", "no install");
        }
    }

    /**
     * Names an explicit activity class through setClassName instead of setPackage. If that exact
     * component is absent, resolveActivity returns null and "fail" is reported, even though the
     * package check passed.
     */
    public void shareToHelo(String path, TemplateShareWordEntity shareKeyItem) {

        if (TextUtils.isEmpty(path)) {
            return ;
        }

        if (!isPackageInstalled("app.buzz.share")) {
            String msg = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            msg = msg.replace("WhatsApp", "Helo");
            ToastUtils.showMessage(activity, msg, Toast.LENGTH_SHORT);
            return ;
        }

        String rawText;
        if (shareKeyItem == null) {
            rawText = "";
        } else {
            rawText = shareKeyItem.getHeloShareText();
        }

        String text = buildShareText(rawText, "Helo");

        String type = path.endsWith(".mp4") ? "video/*" : "image/*";

        Uri uri = FileUriUtils.getFileUri(activity, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setClassName("app.buzz.share", "com.ss.android.buzz.proxy.MediaIntentReceiveActivity");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0);
            reportShareResult("success", "Helo", "");
            trackMediaShare("Helo");
        } else {
            reportShareResult("fail", "Helo", "no install");
        }
    }

    /**
     * Later share events carry the id and title of the model set last.
     */
    public void setCurAlbumVideo(TemplateAlbumVideoModel curAlbumVideo) {
        this.curAlbumVideo = curAlbumVideo;
    }

    /**
     * Read each time an App_Media_share event is built, so it can be set any time after
     * construction but before the share.
     */
    public void setTtid(String ttid) {
        this.ttid = ttid;
    }
}
