/*
 * Shares a template preview's video, image or text to specific social apps and records each
 * outcome as an analytics event. The per-app methods first check with isAppInstalled that the
 * target package exists and show a toast if it does not. Otherwise they send the share through an
 * explicit SEND intent, the TikTok SDK or TemplatePreviewShareUtils. Share text comes from the
 * per-channel strings in shareInfo, which buildShareText joins with a link held in shareContentUrl
 * and defaultUrl; buildShareLink can rewrite that link asynchronously through updateShareUrl.
 * fetchShareWord only delivers the share words to its observer, so the caller must store them with
 * setShareInfo before sharing. A vidTemplate set beforehand adds template fields to every tracked
 * event.
 */
package app.template.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.selterel.garvotia.template.net.TemplateApi;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import commonutils.file.BuildFlags;
import com.framework.utils.FrameworkUtil;
import app.share.channel.ShareResultListener;
import app.apk.UserBehaviorStats;
import network.RequestBodyBuilder;
import network.ServiceFactory;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.entity.TemplateShareWordEntity;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.preview.share.TemplatePreviewShareUtils;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;
import com.garvotia.mast.studio.share.ShareLinkHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateShareHelper {

    /**
     * Link template whose literal "<ttid>" token updateShareUrl replaces with the template code;
     * until that happens both shareContentUrl and defaultUrl hold it with the token unreplaced.
     */
    @NotNull
    private final String shareUrl =
            "https://api.example/api/rest/report/moito/penetrate?referrer=mediaSource%3Dshare%26campaign%3DpreviewTemplate%26adset%3D<ttid>";

    /**
     * Used for toasts, package lookups and launching intents; isAppInstalled asserts it is
     * non-null through checkNotNull, so an install check with a null activity throws before
     * anything else runs.
     */
    @Nullable
    private final Activity activity;

    /**
     * Per-channel share words; when null, every channel reads "" as its text and buildShareText
     * falls back to its link-only branches.
     */
    @Nullable
    private TemplateShareWordEntity shareInfo;

    @Nullable
    private VidTemplate vidTemplate;

    /**
     * Link appended after non-empty share text; it equals defaultUrl unless the short-link
     * callback supplied a separate non-empty contentUrl.
     */
    @NotNull
    private String shareContentUrl;

    /**
     * Link used on its own when a channel has no text and differs from shareContentUrl;
     * buildShareText compares the two to pick its branch.
     */
    @NotNull
    private String defaultUrl;

    /**
     * Both URL fields start as the raw template, so buildShareText works even if buildShareLink is
     * never called.
     */
    public TemplateShareHelper(@Nullable Activity activity) {
        this.activity = activity;
        this.shareContentUrl = this.shareUrl;
        this.defaultUrl = this.shareUrl;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is the only signal used to return false.
     */
    private final boolean isAppInstalled(String packageName) {
        Intrinsics.checkNotNull(this.activity);
        PackageManager packageManager = this.activity.getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * FileProvider.getUriForFile needs a provider registered under exactly this authority, for
     * example "com.app.id.provider" for package "com.app.id".
     */
    private final String getFileProviderAuthority(Context context) {
        return Intrinsics.stringPlus(context.getApplicationContext().getPackageName(), ".provider");
    }

    /**
     * retryWhen handler: each upstream error waits 3 seconds and is then re-emitted to trigger a
     * resubscribe while still inside the window, or turned into a terminal error once outside it.
     * Example: start at t=0 and fail at t=1s, check at t=4s, retry; fail at t=8s, check at t=11s,
     * 11000 is not below 10000, so the error reaches the observer.
     */
    private static final ObservableSource<?> applyRetryTimeout(long startMillis, Observable<Throwable> throwableObservable) {
        Intrinsics.checkNotNullParameter(throwableObservable, "throwableObservable");
        return throwableObservable.delay(3L, TimeUnit.SECONDS).flatMap(throwable -> isWithinTimeout(startMillis, throwable)
                ? Observable.just(throwable)
                : Observable.<Throwable>error(throwable));
    }

    /**
     * Only elapsed time since startMillis decides; Math.abs keeps a clock set backwards from
     * counting as expired.
     */
    private static final boolean isWithinTimeout(long startMillis, Throwable throwable) {
        return Math.abs(System.currentTimeMillis() - startMillis) < 10000;
    }

    /**
     * Callback target for the short-link service. A null shareContent fails checkNotNullParameter
     * with an exception before any field changes.
     */
    private static final void updateShareUrl(TemplateShareHelper helper, String templateCode, String shareContent, String contentUrl) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(shareContent, "shareContent");

        // An empty shareContent falls back to the template link, for example templateCode "abc"
        // turns the trailing "adset%3D<ttid>" into "adset%3Dabc".
        if (!(shareContent.length() > 0)) {
            shareContent = StringsKt.replace(helper.shareUrl, "<ttid>", templateCode, false);
        }
        helper.defaultUrl = shareContent;
        // An empty or null contentUrl makes shareContentUrl equal defaultUrl, which steers
        // buildShareText away from its defaultUrl-only branch.
        helper.shareContentUrl = TextUtils.isEmpty(contentUrl) ? helper.defaultUrl : contentUrl;
    }

    /**
     * Sends media or text to the target app through an explicit SEND intent and tracks the outcome
     * under "telegram".
     */
    public final void shareToTelegram(@Nullable Uri uri, @NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (!isAppInstalled("org.telegram.messenger")) {
            ToastUtils.showToastText(this.activity, StringsKt.replace(this.activity.getResources().getString(R.string.str_about_us_not_whatsapp), "WhatsApp", "Telegram", false).toString(), 0);
            trackShareResult("telegram", false);
        } else {
            trackShareResult("telegram", true);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("org.telegram.messenger");
            String type = "text/plain";
            if (uri != null) {
                type = StringsKt.endsWith(name, ".mp4", false) ? "video/*" : "image/*";
                intent.putExtra("android.intent.extra.STREAM", uri);
            }
            intent.setType(type);
            TemplateShareWordEntity info = this.shareInfo;
            // A missing shareInfo yields ""; a present one may still return null, which
            // buildShareText treats the same as empty.
            String shareTxt = info == null ? "" : info == null ? null : info.getTelegramText();
            shareTxt = buildShareText(shareTxt, "Telegram");
            if (!TextUtils.isEmpty(shareTxt)) {
                intent.putExtra("android.intent.extra.TEXT", shareTxt);
            }
            // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app
            // read a content URI placed in EXTRA_STREAM.
            intent.addFlags(1);
            // resolveActivity returning null means no activity accepts the intent; skipping the
            // launch avoids ActivityNotFoundException, with request code 0.
            if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.activity.startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Shares a local video through the TikTok SDK; name decides eligibility while path is the file
     * actually shared.
     */
    public final void shareToTiktok(@NotNull Uri uri, @NotNull String name, @NotNull String path, @NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Only names ending in ".mp4" (case-sensitive) pass; others get a toast and no tracking
        // event.
        if (!StringsKt.endsWith(name, ".mp4", false)) {
            ToastUtils.showToastText(FrameworkUtil.getContext(), "Tiktok: only support videos", 0);
            return;
        }

        // Either of the two package names counts as installed.
        if (!isAppInstalled("com.zhiliaoapp.musically")
                && !isAppInstalled("com.ss.android.ugc.trill")) {
            ToastUtils.showToastText(
                    FrameworkUtil.getContext(),
                    StringsKt.replace(
                            FrameworkUtil.getContext()
                                    .getString(R.string.str_about_us_not_whatsapp),
                            "WhatsApp",
                            "Tiktok",
                            false),
                    0
            );
            trackShareResult("tiktok", false);
        } else {
            // Turns the file path into a content URI with read access granted to the first package
            // name; if conversion throws, the raw path comes back unchanged.
            String url = toShareableUri("com.zhiliaoapp.musically", path);
            TikTokOpenApi shareApi = com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory.create(activity);
            com.bytedance.sdk.open.tiktok.share.Share.Request request = new com.bytedance.sdk.open.tiktok.share.Share.Request();
            ArrayList<String> paths = new ArrayList<>();
            paths.add(url);
            com.bytedance.sdk.open.tiktok.base.MediaContent content = new com.bytedance.sdk.open.tiktok.base.MediaContent();
            // The test runs on the converted string, so if it does not end in ".mp4" the request
            // carries an ImageObject instead of a VideoObject.
            if (StringsKt.endsWith(url, ".mp4", false)) {
                VideoObject videoEntity = new VideoObject();
                videoEntity.mVideoPaths = paths;
                content.mMediaObject = videoEntity;
            } else {
                com.bytedance.sdk.open.tiktok.base.ImageObject imageEntity = new com.bytedance.sdk.open.tiktok.base.ImageObject();
                imageEntity.mImagePaths = paths;
                content.mMediaObject = imageEntity;
            }
            request.mMediaContent = content;
            TemplateShareWordEntity info = this.shareInfo;
            String shareText = (info == null ? "" :
                    info == null ? null : info.getTiktokShareText());
            shareText = buildShareText(shareText, "Tiktok");
            // Guards against an empty hashtag list entry by using the fixed tag "moito".
            if (TextUtils.isEmpty(shareText)) shareText = "moito";
            ArrayList<String> tags = new ArrayList<>();
            tags.add(shareText);
            request.mHashTagList = tags;
            // Success is recorded right after handing the request to the SDK, not after any
            // callback from the other app.
            shareApi.share(request);
            trackShareResult("tiktok", true);
        }
    }

    /**
     * Delegates to TemplatePreviewShareUtils; the activity must be a FragmentActivity or the cast
     * throws ClassCastException.
     */
    public final void shareToWhatsapp(@Nullable Uri uri) {
        if (this.activity == null) {
            return;
        }
        // The not-installed path shows a default toast and records no tracking event, unlike most
        // other channels.
        if (!isAppInstalled("com.whatsapp")) {
            ToastUtils.showDefaultToast(R.string.str_about_us_not_whatsapp);
            return;
        }
        TemplateShareWordEntity info = this.shareInfo;
        String whatsappTxt = info == null ? "" : info == null ? null : info.getWhatsappShareText();
        whatsappTxt = buildShareText(whatsappTxt, "WhatsApp");

        TemplatePreviewShareUtils.shareToWhatsApp(uri,
                whatsappTxt, (FragmentActivity) this.activity,
                new ShareResultListener() {
                    // Cancel and finish callbacks record nothing; only failure and success produce
                    // an event.
                    @Override
                    public void onShareCanceled(int shareType) {
                    }

                    @Override
                    public void onShareFailed(int shareType, int err, @NotNull String errorMsg) {
                        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");

                        TemplateShareHelper.this.trackShareResult("whatsapp", false);
                    }

                    @Override
                    public void onShareFinish(int shareType) {
                    }

                    @Override
                    public void onShareSuccess(int shareType) {
                        TemplateShareHelper.this.trackShareResult("whatsapp", true);
                    }
                });
    }

    /**
     * Same intent flow as the Telegram share, aimed at the YouTube package and tracked under
     * "youtube".
     */
    public final void shareToYoutube(@Nullable Uri uri, @NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (!isAppInstalled("com.google.android.youtube")) {
            ToastUtils.showToastText(this.activity, StringsKt.replace(this.activity.getResources().getString(R.string.str_about_us_not_whatsapp), "WhatsApp", "Youtube", false).toString(), 0);
            trackShareResult("youtube", false);
        } else {
            trackShareResult("youtube", true);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.google.android.youtube");
            String type = "text/plain";
            if (uri != null) {
                type = StringsKt.endsWith(name, ".mp4", false) ? "video/*" : "image/*";
                intent.putExtra("android.intent.extra.STREAM", uri);
            }
            intent.setType(type);
            TemplateShareWordEntity info = this.shareInfo;
            String shareTxt = info == null ? "" : info == null ? null : info.getYoutubeText();
            shareTxt = buildShareText(shareTxt, "Youtube");
            if (!TextUtils.isEmpty(shareTxt)) {
                intent.putExtra("android.intent.extra.TEXT", shareTxt);
            }
            intent.addFlags(1);
            if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.activity.startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Converts a file path to a content URI from this app's FileProvider and grants the given
     * package read access to it. Any exception, such as a path outside the provider's configured
     * roots, is swallowed and the original path string is returned.
     */
    @NotNull
    public final String toShareableUri(@Nullable String shareToPkgName, @NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            Uri uri = FileProvider.getUriForFile(
                    FrameworkUtil.getContext(),
                    this.getFileProviderAuthority(
                            FrameworkUtil.getContext()
                    ),
                    new File(url)
            );
            FrameworkUtil.getContext().grantUriPermission(
                    shareToPkgName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
            );
            url = uri.toString();
            // Throws if uri.toString() were null; the long string is only the message label for
            // that check.
            Intrinsics.checkNotNullExpressionValue(url, "{\n            val uri = FileProvider.getUriForFile(\n                FrameworkUtil.getContext(),\n                getFileProviderAuthority(FrameworkUtil.getContext()), File(url)\n            )\n            FrameworkUtil.getContext().grantUriPermission(\n                shareToPkgName, uri,\n                Intent.FLAG_GRANT_READ_URI_PERMISSION\n            )\n            uri.toString()\n        }");
        } catch (Exception e) {
        }

        return url;
    }

    /**
     * Picks the final text in three cases, then passes it through ShareLinkHandler.handleShareText
     * with the channel name. Example: text "Try this" and shareContentUrl "L" give "Try this L".
     * Empty text with defaultUrl "D" different from "L" gives just "D". Empty text with both equal
     * gives the utility's default text plus " L".
     */
    @NotNull
    public final String buildShareText(@Nullable String shareText, @NotNull String chareChannel) {
        Intrinsics.checkNotNullParameter(chareChannel, "chareChannel");
        String result;
        if (!TextUtils.isEmpty(shareText)) {
            result = shareText + " " + this.shareContentUrl;
        } else if (!Intrinsics.areEqual(this.defaultUrl, this.shareContentUrl)) {
            result = this.defaultUrl;
        } else {
            result = TemplatePreviewShareUtils.getShareText(shareText) + " " + this.shareContentUrl;
        }

        return ShareLinkHandler.handleShareText(result, chareChannel);
    }

    @Nullable
    public final TemplateShareWordEntity getShareInfo() {
        return this.shareInfo;
    }

    /**
     * Requests share words for a template or group and delivers the wrapped result on the main
     * thread to observer; it never stores the result itself.
     */
    public final void fetchShareWord(
            @Nullable String templateCode,
            @Nullable String groupCode,
            @Nullable Observer<MiddleBaseDataWrapper<TemplateShareWordEntity>> observer) {
        JSONObject object = new JSONObject();

        try {
            // The country is always "IN"; lang is the community language with "_IN" appended and
            // is sent only when the settings service is registered.
            object.put("country", "IN");
            IModuleSettingService settingService = (IModuleSettingService) ModuleServiceMgr.getService(IModuleSettingService.class);
            if (settingService != null) {
                object.put("lang", Intrinsics.stringPlus(settingService.getCommunityLanguage(FrameworkUtil.getContext()), "_IN"));
            }

            // Empty or null codes are left out of the body rather than sent as empty strings.
            if (!TextUtils.isEmpty(templateCode)) {
                object.put("templateCode", templateCode);
            }

            if (!TextUtils.isEmpty(groupCode)) {
                object.put("groupCode", groupCode);
            }
        } catch (JSONException e) {
            // A JSON failure returns without calling the observer, so the caller gets no callback
            // at all in that case.
            e.printStackTrace();
            return;
        }

        Observable observable;
        try {
            // Captured once before the call, so the 10-second retry window spans all
            // resubscriptions, not each attempt.
            long startMillis = System.currentTimeMillis();
            observable = ServiceFactory.create(TemplateApi.class, "/api/rest/tc/getShareWord").getShareWord(RequestBodyBuilder.build("/api/rest/tc/getShareWord", object))
                    .retryWhen(errors -> applyRetryTimeout(startMillis, errors));
        } catch (Exception e) {
            // Building the request can throw synchronously; wrapping it in Observable.error
            // delivers it to the observer's onError instead.
            observable = Observable.error(e);
        }

        Intrinsics.checkNotNull(observable);
        // The network work runs on the io scheduler and callbacks arrive on the Android main
        // thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Nullable
    public final VidTemplate getVidTemplate() {
        return this.vidTemplate;
    }

    /**
     * Logs one key-value event with the channel name and "success" or "fail". Template fields are
     * added only when vidTemplate is set.
     */
    public final void trackShareResult(@NotNull String sns, boolean success) {
        Intrinsics.checkNotNullParameter(sns, "sns");

        HashMap<String, String> params = new HashMap<>();
        params.put("sns", sns);
        params.put("result", success ? "success" : "fail");
        if (this.vidTemplate != null) {
            VidTemplate template = this.vidTemplate;
            Intrinsics.checkNotNull(template);
            String value = template.getTitle();
            // These checks throw if the template returns a null title, ttid, type name or subtype;
            // only traceId gets a null-to-"" fallback.
            Intrinsics.checkNotNullExpressionValue(value, "vidTemplate!!.title");
            params.put("template_name", value);
            template = this.vidTemplate;
            Intrinsics.checkNotNull(template);
            value = template.getTtid();
            Intrinsics.checkNotNullExpressionValue(value, "vidTemplate!!.ttid");
            params.put("template_id", value);
            template = this.vidTemplate;
            Intrinsics.checkNotNull(template);
            value = template.getTypeName();
            Intrinsics.checkNotNullExpressionValue(value, "vidTemplate!!.typeName");
            params.put("template_type", value);
            template = this.vidTemplate;
            Intrinsics.checkNotNull(template);
            value = template.getSubtype();
            Intrinsics.checkNotNullExpressionValue(value, "vidTemplate!!.subtype");
            params.put("template_subtype", value);
            template = this.vidTemplate;
            Intrinsics.checkNotNull(template);
            String traceId = template.getTraceId() == null ? "" : this.vidTemplate.getTraceId();
            Intrinsics.checkNotNullExpressionValue(traceId, "if (vidTemplate!!.traceId == null) \"\" else vidTemplate!!.traceId");
            params.put("traceId", traceId);
        }

        UserBehaviorStats.getUserBehaviorService().onKVEvent(this.activity, "Templates_Preview_Page_Share_Result_V1_3_3", params);
    }

    /**
     * Asks the short-link service to build share content for the template code, with debug and
     * test builds using a different config key from release builds. The result arrives through
     * updateShareUrl; if the service is absent, the links keep the unreplaced template.
     */
    public final void buildShareLink(@Nullable String templateCode) {
        IBuildShortLinkService service = ModuleServiceMgr.getService(IBuildShortLinkService.class);
        if (service != null) {
            String configKey = BuildFlags.isDebug || BuildFlags.isTestBuild ?
                    "debug_template_preview_share_config" :
                    "RELEASE_TEMPLATE_PREVIEW_SHARE_CONFIG";
            service.buildShareContentWithConfig(
                    0,
                    configKey,
                    (shareContent, contentUrl) -> updateShareUrl(
                            this,
                            templateCode,
                            shareContent,
                            contentUrl
                    ),
                    CollectionsKt.listOf(new Pair<>("ttid", templateCode)).iterator(),
                    false
            );
        }
    }

    /**
     * Stores the template whose fields trackShareResult attaches; assignVidTemplate does the same
     * assignment.
     */
    public final void setVidTemplate(@Nullable VidTemplate vidTemplate) {
        this.vidTemplate = vidTemplate;
    }

    /**
     * Must be called with the entity from fetchShareWord for channel-specific text to be used.
     */
    public final void setShareInfo(@Nullable TemplateShareWordEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public final void assignVidTemplate(@Nullable VidTemplate vidTemplate) {
        this.vidTemplate = vidTemplate;
    }

    public final void shareToDefault(@Nullable Uri uri) {
        String otherText = "";
        String title;
        if (uri != null) {
            title = this.activity.getResources().getString(R.string.str_setting_share);
            TemplateShareWordEntity info = this.shareInfo;
            // getOther supplies the chooser's extra text; without shareInfo that text stays "".
            if (info != null) {
                Intrinsics.checkNotNull(info);
                otherText = info.getOther();
            }
            TemplatePreviewShareUtils.shareUriWithChooser(this.activity, uri, "video/*", title, otherText);
        } else {
            title = this.activity.getResources().getString(R.string.str_setting_share);
            TemplateShareWordEntity info = this.shareInfo;
            if (info != null) {
                Intrinsics.checkNotNull(info);
                otherText = info.getOther();
            }

            TemplatePreviewShareUtils.shareTextByType(this.activity, title, otherText, ShareLinkHandler.handleShareText(this.shareContentUrl, "More"));
        }
    }

    /**
     * A missing app gets a toast and no tracking event. The utility receives both the raw channel
     * text and the fully built share text.
     */
    public final void shareToFacebook(@Nullable Uri uri, @Nullable String name) {
        if (!this.isAppInstalled("com.facebook.katana")) {
            ToastUtils.showToastText(this.activity, StringsKt.replace(this.activity.getResources().getString(R.string.str_about_us_not_whatsapp), "WhatsApp", "facebook", false).toString(), 0);
        } else {
            TemplateShareWordEntity info = this.shareInfo;
            String facebookText = info == null ? "" : info == null ? null : info.getFacebookShareText();
            String shareText = this.buildShareText(facebookText, "Facebook");
            TemplatePreviewShareUtils.shareToFacebook((FragmentActivity) this.activity, facebookText, shareText, uri, name, new ShareResultListener() {
                public void onShareCanceled(int shareType) {
                }

                public void onShareFailed(int shareType, int err, @NotNull String errorMsg) {
                    Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");

                    TemplateShareHelper.this.trackShareResult("facebook", false);
                }

                public void onShareFinish(int shareType) {
                }

                public void onShareSuccess(int shareType) {
                    TemplateShareHelper.this.trackShareResult("facebook", true);
                }
            });
        }
    }

    /**
     * Targets a specific receiving activity by class name instead of only the package, then
     * follows the same type and text rules as the other intent shares.
     */
    public final void shareToHelo(@Nullable Uri uri, @NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");

        if (!isAppInstalled("app.buzz.share")) {
            ToastUtils.showToastText(this.activity, StringsKt.replace(this.activity.getResources().getString(R.string.str_about_us_not_whatsapp), "WhatsApp", "Helo", false).toString(), 0);
            trackShareResult("helo", false);
        } else {
            trackShareResult("helo", true);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setClassName("app.buzz.share", "com.ss.android.buzz.proxy.MediaIntentReceiveActivity");

            String type = "text/plain";
            if (uri != null) {
                type = StringsKt.endsWith(name, ".mp4", false) ? "video/*" : "image/*";
                intent.putExtra("android.intent.extra.STREAM", uri);
            }
            intent.setType(type);

            TemplateShareWordEntity info = this.shareInfo;
            String heloText = info == null ? "" : info == null ? null : info.getHeloShareText();
            heloText = this.buildShareText(heloText, "Helo");
            if (!TextUtils.isEmpty(heloText)) {
                intent.putExtra("android.intent.extra.TEXT", heloText);
            }
            intent.addFlags(1);
            if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.activity.startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Uses the story action with the uri set both as data and as EXTRA_STREAM; the type comes from
     * the name even when uri is null.
     */
    public final void shareToInstagramStory(@Nullable Uri uri, @NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (!isAppInstalled("com.instagram.android")) {
            ToastUtils.showToastText(this.activity, StringsKt.replace(this.activity.getResources().getString(R.string.str_about_us_not_whatsapp), "WhatsApp", "Instagram", false).toString(), 0);
            trackShareResult("ins", false);
        } else {
            trackShareResult("ins", true);
            Intent story = new Intent("com.instagram.share.ADD_TO_STORY");
            String type = StringsKt.endsWith(name, ".mp4", false) ? "video/*" : "image/*";
            story.putExtra("android.intent.extra.STREAM", uri);
            story.setDataAndType(uri, type);
            story.addCategory("android.intent.category.DEFAULT");
            story.addFlags(1);
            TemplateShareWordEntity info = this.shareInfo;
            String insText = info == null ? "" : info == null ? null : info.getInsShareText();
            insText = this.buildShareText(insText, "Instagram");
            if (!TextUtils.isEmpty(insText)) {
                story.putExtra("android.intent.extra.TEXT", insText);
            }
            story.addFlags(1);
            if (this.activity.getPackageManager().resolveActivity(story, 0) != null) {
                this.activity.startActivityForResult(story, 0);
            }
        }
    }

    /**
     * setFlags replaces any earlier flags with just the read-URI grant, before the type and text
     * extras are added.
     */
    public final void shareToInstagramFeed(@Nullable Uri uri, @NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (!isAppInstalled("com.instagram.android")) {
            ToastUtils.showToastText(this.activity, StringsKt.replace(this.activity.getResources().getString(R.string.str_about_us_not_whatsapp), "WhatsApp", "Instagram", false).toString(), 0);
            trackShareResult("insFeed", false);
        } else {
            trackShareResult("insFeed", true);
            String type = StringsKt.endsWith(name, ".mp4", false) ? "video/*" : "image/*";
            Intent feed = new Intent("com.instagram.share.ADD_TO_FEED");
            feed.setPackage("com.instagram.android");
            feed.setDataAndType(uri, type);
            feed.setFlags(1);
            feed.putExtra("android.intent.extra.STREAM", uri);

            TemplateShareWordEntity info = this.shareInfo;
            String insNewText = info == null ? "" : info == null ? null : info.getInsNewShareText();
            insNewText = this.buildShareText(insNewText, "InsFeed");
            if (!TextUtils.isEmpty(insNewText)) {
                feed.putExtra("android.intent.extra.TEXT", insNewText);
            }
            if (this.activity.getPackageManager().resolveActivity(feed, 0) != null) {
                this.activity.startActivityForResult(feed, 0);
            }
        }
    }


    /**
     * Success or failure is recorded only after checking whether an activity resolves the intent;
     * the event names differ in case between the not-installed path ("messenger") and the launch
     * path ("Messenger").
     */
    public final void shareToMessenger(
            @NotNull Uri uri,
            @NotNull String name,
            @NotNull String path,
            @NotNull Activity activity) {

        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(activity, "activity");


        if (!isAppInstalled("com.facebook.orca")) {
            String message = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastText(activity, StringsKt.replace(message, "WhatsApp", "Messenger", false).toString(), 0);
            trackShareResult("messenger", false);
        } else {
            TemplateShareWordEntity info = shareInfo;
            String messengerText = info == null ? "" : info == null ? null : info.getMessengerText();
            messengerText = buildShareText(messengerText, "Messenger");
            String type = StringsKt.endsWith(name, ".mp4", false) ? "video/*" : "image/*";
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.facebook.orca");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType(type);
            if (!TextUtils.isEmpty(messengerText)) {
                intent.putExtra("android.intent.extra.TEXT", messengerText);
            }

            intent.addFlags(1);
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                activity.startActivityForResult(intent, 0);
                trackShareResult("Messenger", true);
            } else {
                trackShareResult("Messenger", false);
            }

        }
    }


    /**
     * A missing app gets a toast without a tracking event; otherwise the event reflects whether
     * the intent resolved.
     */
    public final void shareToSharechat(
            @NotNull Uri uri,
            @NotNull String name,
            @NotNull String path,
            @NotNull Activity activity
    ) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!this.isAppInstalled("in.mohalla.sharechat")) {
            String message = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastText(activity, StringsKt.replace(message, "WhatsApp", "Sharechat", false).toString(), 0);
        } else {
            TemplateShareWordEntity info = this.shareInfo;
            // The text getter used here is getSnapchatText, the same one the Snapchat share reads.
            String text = info == null ? "" : info == null ? null : info.getSnapchatText();
            String shareText = this.buildShareText(text, "Sharechat");
            String type;
            if (StringsKt.endsWith(name, ".mp4", false)) {
                type = "video/*";
            } else {
                type = "image/*";
            }

            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("in.mohalla.sharechat");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType(type);
            if (!TextUtils.isEmpty(shareText)) {
                intent.putExtra("android.intent.extra.TEXT", shareText);
            }

            intent.addFlags(1);
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                activity.startActivityForResult(intent, 0);
                this.trackShareResult("Sharechat", true);
            } else {
                this.trackShareResult("Sharechat", false);
            }

        }
    }


    /**
     * Same intent flow as the Sharechat share, except that a missing app also records a failed
     * "Snapchat" event.
     */
    public final void shareToSnapchat(
            @NotNull Uri uri,
            @NotNull String name,
            @NotNull String path,
            @NotNull Activity activity
    ) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!this.isAppInstalled("com.snapchat.android")) {
            String message = activity.getResources().getString(R.string.str_about_us_not_whatsapp);
            ToastUtils.showToastText(activity, StringsKt.replace(message, "WhatsApp", "Snapchat", false).toString(), 0);
            trackShareResult("Snapchat", false);
        } else {
            TemplateShareWordEntity info = this.shareInfo;
            String text = info == null ? "" : info == null ? null : info.getSnapchatText();
            String shareText = this.buildShareText(text, "Snapchat");
            String type;
            if (StringsKt.endsWith(name, ".mp4", false)) {
                type = "video/*";
            } else {
                type = "image/*";
            }

            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.snapchat.android");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType(type);
            if (!TextUtils.isEmpty(shareText)) {
                intent.putExtra("android.intent.extra.TEXT", shareText);
            }

            intent.addFlags(1);
            // Tracking follows the resolve check, so "success" means the intent was handed to an
            // activity, not that the post was made.
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                activity.startActivityForResult(intent, 0);
                this.trackShareResult("Snapchat", true);
            } else {
                this.trackShareResult("Snapchat", false);
            }

        }
    }
}
