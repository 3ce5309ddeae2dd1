/*
 * Runs the home screen's startup work through one object that holds a Context and a
 * FragmentActivity. It moves a stored push payload into the launch intent, starts Firebase with a
 * remote config fetch, settles the app and community languages, and publishes them as analytics
 * common params and RemoteConfig values. It also rebuilds and registers push tags and shares the
 * installed apk. initLanguage stores the community language through RemoteConfig.setClientId, and
 * updatePushTags reads getClientId to build its COMMUNITY_ tag. Apk sharing copies the file on an
 * io thread and shares it on the main thread.
 */
package app.home.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import appcontext.AppContextHolder;
import com.privatra.dorritro.library.commonutils.FileUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import app.apk.RomUtils;
import app.apk.ServiceHelper;
import app.apk.UserBehaviorStats;
import app.base.media.LanguageUtils;
import remoteconfig.ConfigManager;
import logging.Logger;
import app.remoteconfig.RemoteConfig;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.share.api.config.ShareStreamType;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.lorlavia.mobile.common.service.language.ILanguageService;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.selterel.garvotia.module.service.notification.INotificationService;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Metadata;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.json.JSONObject;

public final class HomeDataModel {

    /**
     * Used for preference reads and writes, the analytics events and the language and SIM lookups.
     */
    @NotNull
    private final Context context;

    /**
     * Host activity that shareCopiedApk passes to the share service through getActivity.
     */
    @NotNull
    private final FragmentActivity activity;

    public HomeDataModel(@NotNull Context context, @NotNull FragmentActivity fragmentActivity) {
        this.context = context;
        this.activity = fragmentActivity;
    }

    /**
     * Callback for the ConfigManager fetch started in initFirebase; the outcome is only logged.
     */
    private static final void onFetchComplete(boolean success) {
        Logger.info("HomeDataModel", " === onFetchComplete:" + success);
    }

    // Copies the installed apk into the external cache dir; returns the copy's path, or "" if copying failed
    private static final String copyApkToCache(Context context, String filePath) {
        // A null external cache dir, for example when external storage is unavailable, yields "".
        // The subscriber in shareApp still passes that empty path to shareCopiedApk.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return "";
        }
        String apkPath = externalCacheDir.getAbsolutePath() + "/example-app.apk";
        File cachedApk = new File(apkPath);
        // The copy is skipped when the cached file is at least as new as the installed apk. For
        // example, a cache modified at 2000 ms against an apk at 1500 ms is reused; at 1000 ms it
        // is copied again. A failed copy falls through to "".
        if ((cachedApk.exists() && cachedApk.lastModified() >= new File(filePath).lastModified()) || FileUtils.copyFile(filePath, apkPath)) {
            return apkPath;
        }
        return "";
    }

    /**
     * Logs the path, records an "open" share operation event, then hands the file to the share
     * service as a FILE stream. Sharing is silently skipped when no ShareService is registered.
     */
    private static final void shareCopiedApk(Context context, HomeDataModel homeDataModel, String apkPath) {
        Logger.info("copyFile ret = ", apkPath + "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("operation", "open");
        UserBehaviorStats.getService().onKVEvent(context, "Home_ShareAPP_Operation", hashMap);
        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        if (shareService != null) {
            shareService.share(homeDataModel.getActivity(), new ShareParamsConfig().setmShareSnsType(32).addStream(new ShareStream(ShareStreamType.FILE, apkPath)), null);
        }
    }

    // Moves the stored push payload into the launch intent's extras
    public final void handlePushIntent(@Nullable Intent intent) {
        Object messageId;
        if (intent == null) {
            return;
        }
        // The payload is a JSON string kept under the push_json preference; an empty value means
        // there is nothing to move.
        String pushJson = PreferenceUtils.getString(this.context, "push_json", "");
        if (!TextUtils.isEmpty(pushJson)) {
            try {
                JSONObject json = new JSONObject(pushJson);
                String todoCode = json.getString("todoCode");
                String todoEvent = json.getString("todoEvent");
                // When the extras carry google.message_id, its value is copied as a string.
                // Missing, empty or message-id-less extras get "-1" plus the fixed push_type
                // marker.
                if (intent.getExtras() != null) {
                    Bundle extras = intent.getExtras();
                    if (!extras.isEmpty()) {
                        Bundle extras2 = intent.getExtras();
                        if ((extras2 == null ? null : extras2.get("google.message_id")) != null) {
                            Bundle extras3 = intent.getExtras();
                            if (extras3 == null) {
                                messageId = null;
                            } else {
                                messageId = extras3.get("google.message_id");
                            }
                            intent.putExtra("event_message_id", String.valueOf(messageId));
                        } else {
                            intent.putExtra("event_message_id", "-1");
                            intent.putExtra("push_type", "MIPUSH");
                        }
                    } else {
                        intent.putExtra("event_message_id", "-1");
                        intent.putExtra("push_type", "MIPUSH");
                    }
                } else {
                    intent.putExtra("event_message_id", "-1");
                    intent.putExtra("push_type", "MIPUSH");
                }
                intent.putExtra("event_todo_code", Integer.parseInt(todoCode));
                intent.putExtra("event_todo_content", todoEvent);
            } catch (Exception e) {
                // a malformed payload is ignored
            } finally {
                // Runs whether parsing succeeded or not, so each stored payload is consumed once
                // and a malformed one is not retried.
                PreferenceUtils.remove(this.context, "push_json");
            }
        }
    }

    public final void initFirebase() {
        FirebaseApp.initializeApp(this.context);
        ConfigManager.getInstance().fetch(success -> onFetchComplete(success));
    }

    @NotNull
    public final FragmentActivity getActivity() {
        return this.activity;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    /**
     * Does nothing when no ILanguageService is registered. The community language is the service's
     * value if non-empty and supported, else the app language, and a non-empty saved
     * system_select_community overrides both. Example: service gives an unsupported code, app
     * language "en", no selection, so community becomes "en".
     */
    public final void initLanguage() {
        String language;
        ILanguageService iLanguageService = ModuleServiceMgr.getService(ILanguageService.class);
        if (iLanguageService != null) {
            String communityLanguage = iLanguageService.getCommunityLanguage(this.context);
            String selectCommunity = PreferenceUtils.getString(AppContextHolder.getContext(), "system_select_community", "");
            // The app language preference falls back to the device language from LanguageUtils
            // when unset.
            String appLanguage = PreferenceUtils.getString("system_language", LanguageUtils.getLanguage(AppContextHolder.getContext()));
            String countryCode = SimCardUtil.getCountryCode(this.context);
            if (TextUtils.isEmpty(communityLanguage) || !iLanguageService.isSupportLanguage(communityLanguage)) {
                communityLanguage = appLanguage;
            }
            if (!TextUtils.isEmpty(selectCommunity)) {
                communityLanguage = selectCommunity;
            }
            iLanguageService.setAppLanguage(this.context, appLanguage);
            iLanguageService.setCommunityLanguage(this.context, communityLanguage);
            XYUserBehaviorService behaviorService = UserBehaviorStats.getService();
            // Null languages are replaced by the device language before being sent as analytics
            // common params.
            if (appLanguage == null) {
                language = LanguageUtils.getLanguage(AppContextHolder.getContext());
            } else {
                language = appLanguage;
            }
            behaviorService.addCommonParam("language", language);
            XYUserBehaviorService behaviorService2 = UserBehaviorStats.getService();
            String community;
            if (communityLanguage == null) {
                community = LanguageUtils.getLanguage(AppContextHolder.getContext());
            } else {
                community = communityLanguage;
            }
            behaviorService2.addCommonParam("community", community);
            UserBehaviorStats.getService().addCommonParam("cou", countryCode);
            // App key meta-data, defaulting to "" so the common param is never null.
            String appKey = RomUtils.getMetaData(this.context, "XiaoYing_AppKey", "");
            UserBehaviorStats.getService().addCommonParam("XYAppkey", appKey);
            RemoteConfig config = RemoteConfig.getInstance();
            if (appLanguage == null) {
                appLanguage = LanguageUtils.getLanguage(AppContextHolder.getContext());
            }
            // setLanguage returns the RemoteConfig used to chain setClientId, which stores the
            // community language that updatePushTags later reads back as the client id.
            RemoteConfig languageConfig = config.setLanguage(appLanguage);
            if (communityLanguage == null) {
                communityLanguage = LanguageUtils.getLanguage(AppContextHolder.getContext());
            }
            languageConfig.setClientId(communityLanguage);
        }
    }

    /**
     * Clears the Facebook App Events user id; any exception is logged instead of propagating.
     */
    public final void refreshFacebookUserProperties() {
        try {
            Logger.debug("MainActivity", "start refreshFacebookUserProperties ");
            Logger.debug("MainActivity", "start refreshFacebookUserProperties : not login");
            AppEventsLogger.clearUserID();
        } catch (Exception e) {
            Logger.info("MainActivity", "refreshFacebookUserProperties ERROR : " + e.getMessage());
        }
    }

    // Rebuilds the push tag set, stores it and registers it with the notification service
    public final void updatePushTags() {
        String appVersion;
        String channelNo;
        HashSet<String> tags = new HashSet<>();
        // Read with a null default. An 8-character key is split into the first six characters as
        // appVersion and the last two as channelNo, for example "12345678" gives "123456" and
        // "78". Any other length leaves both empty.
        String appKey = RomUtils.getMetaData(this.context, "XiaoYing_AppKey", null);
        String selectedCommunity = ServiceHelper.getSelectedCommunity();
        String countryCode = SimCardUtil.getCountryCode(AppContextHolder.getContext());
        String channel = RemoteConfig.getInstance().getChannel();
        if (!TextUtils.isEmpty(appKey) && appKey.length() == 8) {
            appVersion = appKey.substring(0, 6);
        } else {
            appVersion = "";
        }
        if (!TextUtils.isEmpty(appKey) && appKey.length() == 8) {
            channelNo = appKey.substring(6, appKey.length());
        } else {
            channelNo = "";
        }
        String communityLanguage = RemoteConfig.getInstance().getClientId();
        String deviceId = PreferenceUtils.getString(this.context, "device_id", "");
        // "FCM" and "Android" are added unconditionally; the HashSet drops duplicates if a
        // computed tag repeats one.
        tags.add("FCM");
        if (!TextUtils.isEmpty(appKey)) {
            tags.add(appKey);
        }
        if (!TextUtils.isEmpty("")) {
            tags.add("AUID" + "");
        }
        if (!TextUtils.isEmpty(deviceId)) {
            tags.add("DUID" + deviceId);
        }
        tags.add("Android");
        if (!TextUtils.isEmpty(selectedCommunity)) {
            tags.add(selectedCommunity);
        }
        // An empty SIM country code is replaced by the fixed "IN" tag, so a country tag is always
        // present.
        if (!TextUtils.isEmpty(countryCode)) {
            tags.add(countryCode);
        } else {
            tags.add("IN");
        }
        if (!TextUtils.isEmpty(channel)) {
            tags.add("CHANNEL_" + channel);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            tags.add(appVersion);
        }
        if (!TextUtils.isEmpty(channelNo)) {
            tags.add(channelNo);
        }
        // communityTag stays "" when no community language is known, and that empty value is still
        // reported in the analytics event below.
        String communityTag = !TextUtils.isEmpty(communityLanguage) ? "COMMUNITY_" + communityLanguage : "";
        if (!TextUtils.isEmpty(communityLanguage)) {
            tags.add(communityTag);
        }
        // Without a notification service the method returns before PUSH_TAGS is written, so the
        // stored set keeps its previous value.
        INotificationService iNotificationService = ModuleServiceMgr.getService(INotificationService.class);
        if (iNotificationService == null) {
            return;
        }
        Logger.info("PushTag", "language:" + selectedCommunity);
        Logger.info("PushTag", "country:" + countryCode);
        Logger.info("PushTag", "appKey:" + appKey);
        Logger.info("PushTag", "appVersion:" + appVersion);
        Logger.info("PushTag", "channel:" + RemoteConfig.getInstance().getChannel());
        Logger.info("PushTag", "channelNo:" + channelNo);
        Logger.info("PushTag", "communityLanguage : " + communityLanguage);
        HashSet<String> defaultTags = new HashSet<>();
        HashSet<String> removedTags = new HashSet<>();
        // removedTags holds previously stored tags absent from the new set; it is only used for
        // logging. The new set replaces the stored one wholesale.
        Set<String> existSet = PreferenceUtils.getStringSet(this.context, "PUSH_TAGS", defaultTags);
        if (!existSet.isEmpty()) {
            for (String tag : existSet) {
                if (!tags.contains(tag)) {
                    removedTags.add(tag);
                }
            }
            if (!removedTags.isEmpty()) {
                Logger.info("=======GrowNotificaitonMgr:", "removePushTags");
            }
        }
        PreferenceUtils.putStringSet(this.context, "PUSH_TAGS", tags);
        iNotificationService.setPushTags(tags);
        Logger.info("=======GrowNotificaitonMgr:", "newSet size : " + tags.size());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("communityTag", communityTag);
        UserBehaviorStats.getService().onKVEvent(this.context, "App_Push_Community_Tag", hashMap);
    }

    /**
     * Looks up the installed apk path from the package's applicationInfo.sourceDir; a
     * NameNotFoundException is logged and nothing is shared.
     */
    public final void shareApp(@NotNull Context context) {
        try {
            String sourceDir = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.sourceDir;
            Logger.info("apkPath ==== ", sourceDir);
            // The file copy runs on the io scheduler so it does not block the caller. observeOn
            // moves the share call back to the main thread, where the activity-based share UI is
            // started.
            Flowable.just(sourceDir).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(path -> copyApkToCache(context, path)).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> shareCopiedApk(context, this, path));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.info("MainActivity", "share apk to whatsapp failed");
        }
    }

    /**
     * The deviceId argument only reaches RemoteConfig. The analytics account update uses an empty
     * first value and the device_id_not_digest preference, which is 0 when unset.
     */
    public final void updateDeviceId(@NotNull String deviceId) {
        UserBehaviorStats.getService().onAliyunUpdateUserAccount(this.context, "", PreferenceUtils.getLong(this.context, "device_id_not_digest", 0L));
        RemoteConfig.getInstance().setDeviceId(deviceId);
    }
}
