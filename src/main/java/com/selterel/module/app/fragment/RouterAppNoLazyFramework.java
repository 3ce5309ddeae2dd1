package com.selterel.module.app.fragment;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import commonutils.file.BuildFlags;
import commonutils.file.GaidProvider;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import app.apk.RomUtils;
import com.privatra.dorritro.library.commonutils.DeviceUtils;

import lib.framework.app.apk.StartupHelper;
import app.apk.TodoDispatcher;
import app.apk.UserBehaviorStats;
import app.zentevia.ZenteVia;
import app.event.EventBusHelper;
import app.base.media.LanguageUtils;
import app.status.AppStatus;
import mainapp.ui.activity.ActivityHelper;
import app.device.DeviceManager;
import lib.framework.modules.analytics.monitor.EventReportListener;
import lib.framework.modules.analytics.monitor.EventReporter;
import lib.framework.modules.analytics.monitor.MonitorConfig;
import app.monitor.report.MonitorReporter;
import lib.framework.modules.net.listener.KvEventListener;
import network.ServiceFactory;
import lib.framework.modules.net.service.UrlConfig;
import lib.framework.modules.net.service.config.HttpConfig;
import lib.framework.modules.net.service.config.ServiceConfig;
import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import logging.Logger;
import lib.support.network.http.BaseHttpManager;
import lib.support.network.http.HttpLogger;
import lib.support.network.http.HttpManager;
import lib.support.network.http.builder.HttpConfigBuilder;
import lib.support.network.http.mock.MockBaseUrl;
import lib.support.push.api.core.manager.PushConfig;
import lib.support.push.api.core.manager.PushManager;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.dordeno.dorritro.eventbus.NetworkErrorEvent;
import com.dordeno.dorritro.router.AdvanceRouterMapXML;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.task.PrivacyTaskManager;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.common.service.vidbox.IVidBoxService;
import com.selterel.garvotia.module.service.IAppPageRecorderService;
import com.selterel.garvotia.module.service.IRemoteConfigURLService;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.NotificationListener;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its onCreate override drives all setup. The public static helpers below let anonymous listeners
 * reach private members through an instance.
 */
public class RouterAppNoLazyFramework extends AdvanceRouterMapXML {
    /**
     * Set in onCreate, which throws if the lookup returns null, so it is non-null once onCreate
     * returns. Used by initNotificationListener and showPushNotification.
     */
    private INotificationService notificationService;
    /**
     * Set and null-checked in onCreate. Read directly by reportPushReceived, and by the
     * token-refresh and EventReporter callbacks through getBehaviorService.
     */
    private XYUserBehaviorService userBehaviorService;

    /**
     * Starting status, kept until onAppStatusEvent replaces it. Its appGoBackGround and
     * appHomeGround flags are passed to showNotification.
     */
    private AppStatus appStatus = AppStatus.create(true, false);

    /**
     * ServiceFactory calls this per request path to get a base URL; it also sets device id,
     * country code and user tag. DEBUG receives initNetwork's isDebug, which is true when
     * BuildFlags.DEBUG is false. When true, the log-upload path, the two report paths, the
     * work-order paths and all other paths each get a domain from a RELEASE_* remote-config key,
     * or a fixed fallback when the key is empty. When false, only the report paths and all other
     * paths are told apart, using debug_* keys.
     */
    private HttpConfig buildHttpConfig(boolean DEBUG, String uri) {
        HttpConfig config = new HttpConfig();
        if (DEBUG) {
            // Matching is exact apart from case, so a leading slash matters. This path is compared
            // without one and the report paths below with one.
            if ("api/rest/log/upload".equalsIgnoreCase(uri)) {//log.upload
                String kakaDomain = ConfigManager.getInstance().getString("RELEASE_KAKA_DOMAIN_V_4_4_7");
                if (TextUtils.isEmpty(kakaDomain)) {
                    config.setUrlConfig(new UrlConfig("https://logs.example"));
                } else {
                    config.setUrlConfig(new UrlConfig(kakaDomain));
                }
            } else if ("/api/rest/rs/exposure/report".equalsIgnoreCase(uri) ||
                    "/api/rest/rs/action/report".equalsIgnoreCase(uri)) {
                String kakaDomain = ConfigManager.getInstance().getString("RELEASE_EXPOSE_REPORT_DOMAIN_V_4_3_0");
                if (TextUtils.isEmpty(kakaDomain)) {
                    config.setUrlConfig(new UrlConfig("https://reports.example"));
                } else {
                    config.setUrlConfig(new UrlConfig(kakaDomain));
                }
            } else {
                // Checked before the template key, so the work-order paths always get the support
                // domain whatever remote config holds.
                if (isWorkOrderUrl(uri)) {
                    config.setUrlConfig(new UrlConfig("https://support.example"));
                } else {
                    String releaseTemplateDomain = ConfigManager.getInstance().getString("RELEASE_TEMPLATE_DOMAIN_V_4_2_2");
                    if (TextUtils.isEmpty(releaseTemplateDomain)) {
                        config.setUrlConfig(new UrlConfig("https://templates.example"));
                    } else {
                        config.setUrlConfig(new UrlConfig(releaseTemplateDomain));
                    }
                }

            }
        } else {
            if ("/api/rest/rs/exposure/report".equalsIgnoreCase(uri) ||
                    "/api/rest/rs/action/report".equalsIgnoreCase(uri)) {
                String DebugKakaDomain = ConfigManager.getInstance().getString("debug_expose_report_domain_v_4_3_0");
                if (TextUtils.isEmpty(DebugKakaDomain)) {
                    config.setUrlConfig(new UrlConfig("http://staging-reports.example"));
                } else {
                    config.setUrlConfig(new UrlConfig(DebugKakaDomain));
                }
            } else {
                String DebugTemplateDomain = ConfigManager.getInstance().getString("debug_template_domain_v_4_2_2");
                if (TextUtils.isEmpty(DebugTemplateDomain)) {
                    // With no debug template domain configured, the UrlConfig is built from an int
                    // instead of a URL string.
                    config.setUrlConfig(new UrlConfig(2));
                } else {
                    config.setUrlConfig(new UrlConfig(DebugTemplateDomain));
                }
            }

        }
        config.setDeviceId(DeviceManager.getDeviceId());
        config.setCountryCode(SimCardUtil.getCountryCode(AppContextHolder.getContext()));
        // The language is the saved "system_select_community" preference, defaulting to the device
        // language. The tag joins it with the SIM country, so "en" and "US" give "en_US".
        String systemLanguage = PreferenceUtils.getString("system_select_community", LanguageUtils.getLanguage(AppContextHolder.getContext()));
        config.setUserTag(systemLanguage + "_" + SimCardUtil.getCountryCode(AppContextHolder.getContext()));
        return config;
    }

    /**
     * Runs the three SDK steps in order: notification listener, then Firebase (which also sets up
     * ConfigManager), then Facebook. initSdksAfterPrivacy's deferred task repeats these same calls
     * inline.
     */
    private void initSdks() {
        initNotificationListener();
        initFirebase();
        FacebookSdk.sdkInitialize(AppContextHolder.getContext());
    }

    /**
     * Runs on the IO pool through reportPushAsync. The KV map always has "type" set to "unknown"
     * and the msgStyle that showPushNotification set before queuing this. The id, tag, type and
     * channel are added only when non-empty.
     */
    private void reportPushReceived(NotificationMessage message) {
        Logger.info("AdvanceRouterMapXMLV2", Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
        String xyMsgId = message.getXYMsgId();
        String tag = message.getMsgTag();
        String messageType = message.getType();
        String pushChannel = message.getPushChannel();
        HashMap<String, String> pushMap = new HashMap<>();
        pushMap.put("type", "unknown");
        pushMap.put("msgStyle", String.valueOf(message.getMsgStyle()));
        if (!TextUtils.isEmpty(xyMsgId)) {
            pushMap.put("XYMsgId", xyMsgId);
        }
        if (!TextUtils.isEmpty(tag)) {
            pushMap.put("tag", tag);
        }
        if (!TextUtils.isEmpty(messageType)) {
            pushMap.put("messageType", messageType);
        }
        if (!TextUtils.isEmpty(pushChannel)) {
            pushMap.put("pushChannel", pushChannel);
        }
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "App_Push_Notification_Recive", pushMap);
        // Any channel other than MIPUSH or FCM, including a null one, keeps code 0.
        int channelCode = 0;

        if ("MIPUSH".equals(message.getPushChannel())) {
            channelCode = 4;
        } else if ("FCM".equals(message.getPushChannel())) {
            channelCode = 6;
        }

        // A missing message id is reported as "-1".
        EventReporter.reportReceive(0, TextUtils.isEmpty(message.getXYMsgId()) ? "-1" : message.getXYMsgId(), channelCode);
    }

    /**
     * Moves reporting off the listener's thread. The same message object is also passed on to
     * display.
     */
    private void reportPushAsync(final NotificationMessage msg) {
        ThreadPoolTaskManagerKt.getIoThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                reportPushReceived(msg);
            }
        });
    }

    /**
     * Does nothing when no IRemoteConfigURLService is registered.
     */
    private void refreshRemoteConfig() {
        IRemoteConfigURLService service = ModuleServiceMgr.getService(IRemoteConfigURLService.class);
        if (service != null) {
            service.refreshConfig();
        }
    }

    /**
     * The config key is chosen by BuildFlags.DEBUG, and its value is JSON with a "push_style"
     * field. For example, {"push_style":2} sets style 2 on the message and saves it under
     * SP_KEY_PUSH_STYLE. optInt returns 0 for a missing field, so JSON without "push_style" stores
     * 0 through this branch.
     */
    private void showPushNotification(final NotificationMessage message) {
        String key = BuildFlags.DEBUG ? "debug_push_show_style_1_1_1" : "RELEASE_PUSH_SHOW_STYLE_1_1_1";
        String string = ConfigManager.getInstance().getString(key);
        Logger.info("pushStyle", "push_style : " + string);
        int pushStyle = -1;
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                pushStyle = jsonObject.optInt("push_style");
                message.setMsgStyle(pushStyle);
                PreferenceUtils.putInt(applicationContext.getApplicationContext(), "SP_KEY_PUSH_STYLE", pushStyle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Still -1 when the config is empty or not valid JSON, or when it holds -1 itself. Style 0
        // is then set and saved.
        if (pushStyle == -1) {
            message.setMsgStyle(0);
            PreferenceUtils.putInt(applicationContext.getApplicationContext(), "SP_KEY_PUSH_STYLE", 0);
        }
        // Queued before display, after the style is final, so the report carries the chosen
        // msgStyle.
        reportPushAsync(message);
        // this todo code is dispatched directly instead of being shown as a notification
        if (message.getEventTodoCode() == 61008) {
            TodoDispatcher.dispatchTodo(null, message.getEventTodoCode(), message.getEventTodoContent(), "notification");
        } else {
            // The cast needs applicationContext to be an Application instance; otherwise it throws
            // ClassCastException.
            notificationService.showNotification((Application) applicationContext, message, appStatus.appGoBackGround, appStatus.appHomeGround);
        }
    }

    /**
     * Compares case-insensitively but exactly against a fixed list built on each call. The entries
     * have no leading slash, so "/api/rest/workorder/feedback" returns false.
     */
    private boolean isWorkOrderUrl(String uri) {
        List<String> workOrderList = new ArrayList<>();
        workOrderList.add("api/rest/workorder/createIssue");
        workOrderList.add("api/rest/workorder/updateIssue");
        workOrderList.add("api/rest/workorder/checkNewMessage");
        workOrderList.add("api/rest/workorder/feedback");
        workOrderList.add("api/rest/workorder/getPhone");
        workOrderList.add("api/rest/support/appConfig/queryConfiguration");
        workOrderList.add("api/rest/workorder/getHistoryLog");
        workOrderList.add("api/rest/workorder/getQuestionList");
        for (int i = 0; i < workOrderList.size(); i++) {
            if (workOrderList.get(i).equalsIgnoreCase(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the four base URLs into a new MockBaseUrl. It returns null when the service is absent
     * or reports no mock, and initNetwork passes that null to setMockUrl.
     */
    private MockBaseUrl getMockUrlConfig() {

        IVidBoxService service = ModuleServiceMgr.getService(IVidBoxService.class);
        if (service == null || service.getMockBaseUrl() == null) {
            return null;
        }
        MockBaseUrl mockBaseUrl = new MockBaseUrl();
        mockBaseUrl.baseUrl = service.getMockBaseUrl().baseUrl;
        mockBaseUrl.middleBaseUrl = service.getMockBaseUrl().middleBaseUrl;
        mockBaseUrl.supportBaseUrl = service.getMockBaseUrl().supportBaseUrl;
        mockBaseUrl.templateBaseUrl = service.getMockBaseUrl().templateBaseUrl;
        return mockBaseUrl;
    }

    /**
     * A versionName of "3.2.1" gives "mAst/3.2.1". Any exception from the package lookup gives a
     * bare "mAst".
     */
    private String getUserAgent() {
        String userAgent;
        try {
            PackageInfo packageInfo = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
            userAgent = "mAst" + "/" + packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            userAgent = "mAst";
        }
        return userAgent;
    }

    /**
     * Privacy counts as accepted only when a positive time is stored. The -1 default for a missing
     * key, or a stored 0, both mean not accepted.
     */
    public static boolean isPrivacyAccepted() {
        long content = PreferenceUtils.getLong("SP_last_show_gp_privacy_time_v2", -1L);
        return content > 0L;
    }

    /**
     * After consent, the advertising ID is fetched on the task pool. Before consent, the same
     * fetch is handed to PrivacyTaskManager's cached tasks and does not run here.
     */
    private void initAdId() {
        if (!isPrivacyAccepted()) {
            Logger.warn("AdvanceRouterMapXMLV2", "not initAdId 还没同意隐私政策");
            PrivacyTaskManager.INSTANCE.addCacheThreadTask(new Runnable() {
                @Override
                public void run() {
                    GaidProvider.fetch(AppContextHolder.getContext());
                }
            });
            return;
        }
        ThreadPoolTaskManagerKt.getTaskThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                GaidProvider.fetch(AppContextHolder.getContext());
            }
        });
    }

    /**
     * startTime is taken just before the first log, so that log shows about 0 ms, and later logs
     * show time since entry. The listener is added to PushManager before notificationService.init.
     * Because this dereferences notificationService, it only works after onCreate's lookup.
     */
    private void initNotificationListener() {
        long startTime = System.currentTimeMillis();
        Logger.info("AdvanceRouterMapXMLV2", "GrowNotificaitonMgr.getInstance().init timestamp:" + (System.currentTimeMillis() - startTime));
        PushManager.getInstance().addListener(new NotificationListener() {
            @Override
            public void onMessageReceived(NotificationMessage message) {
                // Null messages are ignored, so neither report nor display runs.
                if (message == null) {
                    return;
                }
                Logger.warn("AdvanceRouterMapXMLV2", "refreshToken: onMessageReceived");
                Logger.warn("refreshToken", "message: " + message.toString());
                callShowPushNotification(RouterAppNoLazyFramework.this, message);


            }


            @Override
            public void onTokenRefresh(String token) {
                Logger.debug("AdvanceRouterMapXMLV2", "onTokenRefresh refreshToken: " + token);
                HashMap<String, String> pushMap = new HashMap<>();
                pushMap.put("pushToken", token);
                // Each new token is sent as a "pushToken" entry of a KV event.
                getBehaviorService(RouterAppNoLazyFramework.this).onKVEvent(getAppContext(), "Event_App_Push_Tag_Refresh", pushMap);
            }
        });
        Logger.info("AdvanceRouterMapXMLV2", "GrowNotificaitonMgr. setNotificationListener timestamp:" + (System.currentTimeMillis() - startTime));
        notificationService.init(applicationContext);
        Logger.info("AdvanceRouterMapXMLV2", "iNotificationService.init timestamp:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Skipped when the stored start cost is above 4000 or the user is new. So EventReporter is set
     * up only for returning users whose last recorded value was at most 4000. Its reported events
     * are forwarded as KV events to the user-behavior service.
     */
    private void initAnalytics() {
        long lastLaunchTime = PreferenceUtils.getLong("sp_key_last_start_cost_timev118", 0L);
        if (lastLaunchTime > 4000L) {
            return;
        }
        if (StartupHelper.isNewUser()) {
            return;
        }
        MonitorConfig.Builder builder = new MonitorConfig.Builder()
                .setAppKey(PushConfig.getInstance().getAppKey())
                .setNewUser(StartupHelper.isNewUser())
                .setChannelId(PushConfig.getInstance().getChannelId())
                .setEventReportListener(new EventReportListener() {
                    @Override
                    public void onEventReport(String eventId, HashMap map) {
                        XYUserBehaviorService xyUserBehaviorService = getBehaviorService(RouterAppNoLazyFramework.this);
                        xyUserBehaviorService.onKVEvent(AppContextHolder.getContext(), eventId, map);
                    }
                })
                .setEnabled(true)
                .setAppSecret(PushConfig.getInstance().getAppSecret());
        EventReporter.init(applicationContext, builder.build());
    }

    private void initBusinessMonitor() {
        // Each business-monitor code and detail become a KV event. The service comes from
        // UserBehaviorStats, not from the field set in onCreate.
        MonitorReporter.setListener((code, detail) -> {
            XYUserBehaviorService xyUserBehaviorService = UserBehaviorStats.getUserBehaviorService();
            xyUserBehaviorService.onKVEvent(AppContextHolder.getContext(), code, detail);
            Logger.info("AdvanceRouterMapXMLV2", "QuBusinessMonitor onKVEvent:" + code + " params:" + detail);
        });
    }

    /**
     * initializeApp is called when getInstance returns null or throws. ConfigManager is set up in
     * this step with debug enabled for DEBUG or TEST_MODE builds. Remote config therefore starts
     * only when this step runs, which before privacy consent is deferred.
     */
    private void initFirebase() {
        try {
            if (FirebaseApp.getInstance() == null) {
                FirebaseApp.initializeApp(applicationContext);
            }
        } catch (Exception e) {
            FirebaseApp.initializeApp(applicationContext);
        }
        // A config change triggers onConfigChanged, which queues a remote-config refresh.
        ConfigManager.getInstance().init((Application) applicationContext, BuildFlags.DEBUG || BuildFlags.TEST_MODE);
        ConfigManager.getInstance().addChangeListener(this::onConfigChanged);
    }

    private void initNetwork() {
        // isDebug is the negation of BuildFlags.DEBUG. It drives setLogEnabled,
        // ServiceConfig.debug and the URL provider branch. For example, with DEBUG false, logging
        // is on, httpConfig.debug equals isSandbox, and buildHttpConfig takes its first branch.
        boolean isDebug = !BuildFlags.DEBUG;
        boolean isSandbox = BuildFlags.SANDBOX;
        // The refresh is queued before HttpManager is set up, so pool scheduling decides which
        // finishes first.
        ThreadPoolTaskManagerKt.getTaskThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                refreshConfigOnPool();
            }
        });
        HttpConfigBuilder configBuilder = HttpManager.getInstance()
                .setLogEnabled(isDebug)
                .setSandbox(isSandbox)
                .setNetworkErrorListener((url, code, msg) -> {
                    Logger.warn("App", "url= " + url + " errorMessage= " + msg);
                    HashMap<String, String> extraInfo = new HashMap<>();
                    extraInfo.put("url", url);
                    extraInfo.put("errorMsg", msg);
                    extraInfo.put("errorCode", String.valueOf(code));
                    UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "App_Network_Error", extraInfo);
                    EventBusHelper.getInstance().post(NetworkErrorEvent.newInstance(url, code, msg));
                }).setRxErrorListener(new BaseHttpManager.ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onRxJavaError(String rxJavaError) {
                        // Empty Rx error texts are not reported.
                        if (TextUtils.isEmpty(rxJavaError)) {
                            return;
                        }
                        HashMap<String, String> extraInfo = new HashMap<>();
                        extraInfo.put("network", DeviceUtils.getNetworkType(AppContextHolder.getContext()));
                        extraInfo.put("message", rxJavaError);
                        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "App_RxJava_Call_Error", extraInfo);
                    }
                })
                .setLocale(ActivityHelper.getLocale(AppContextHolder.getContext()))
                .setTimeZone(ActivityHelper.getTimeZone(AppContextHolder.getContext()))
                .setAppKey(RomUtils.getMetaData(AppContextHolder.getContext(), "XiaoYing_AppKey", null))
                .setChannel(BuildFlags.CHANNEL)
                .setDeviceIdValue(String.valueOf(PreferenceUtils.getString(AppContextHolder.getContext(), "device_id", "")))
                .setUserAgent(getUserAgent()).setContext(AppContextHolder.getContext()).setMockUrl(getMockUrlConfig()).setKvListener(new KvEventListener() {
                    @Override
                    public void onKVEvent(String key, HashMap<String, String> extraInfo) {
                        XYUserBehaviorService xyUserBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
                        if (xyUserBehaviorService != null) {
                            xyUserBehaviorService.onKVEvent(AppContextHolder.getContext(), key, extraInfo);
                        }
                    }
                })
                .setPageHeaderProvider(() -> {
                    IAppPageRecorderService pageRecorderService = ModuleServiceMgr.getService(IAppPageRecorderService.class);
                    if (pageRecorderService == null) {
                        pageRecorderService = new DorriTroPageRecorder();
                        ModuleServiceMgr.getInstance().addService(IAppPageRecorderService.class.getName(), pageRecorderService);
                    }
                    return pageRecorderService.getStringForHttpHeader();
                }).setLogger(new HttpLogger() {
                    @Override
                    public void verbose(String tag, String msg) {
                        Logger.verbose(tag, msg);
                    }

                    @Override
                    public void warn(String tag, String msg) {
                        Logger.warn(tag, msg);
                    }

                    @Override
                    public void info(String tag, String msg) {
                        Logger.info(tag, msg);
                    }

                    @Override
                    public void error(String tag, String msg, Throwable throwable) {
                        Logger.error(tag, msg, throwable);
                    }
                });

        // Sign errors are reported only while a user-behavior service is registered.
        HttpManager.setSignErrorListener(e -> {
            XYUserBehaviorService xyUserBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
            if (xyUserBehaviorService != null) {
                HashMap<String, String> urlEventMap = new HashMap<>();
                urlEventMap.put("errorMsg", e.getMessage());
                xyUserBehaviorService.onKVEvent(AppContextHolder.getContext(), "so_sign_error_v_2_9_4", urlEventMap);
            }
        });
        // Called only after every builder option and the sign listener are in place.
        HttpManager.init(configBuilder);
        ServiceConfig httpConfig = new ServiceConfig();
        int productId = Integer.parseInt("54");
        httpConfig.productId = productId;
        httpConfig.appKey = RomUtils.getMetaData(AppContextHolder.getContext(), "XiaoYing_AppKey", null);
        // Debug is on when BuildFlags.DEBUG is true or the build is a sandbox.
        httpConfig.debug = !isDebug || isSandbox;
        httpConfig.kvListener = new KvEventListener() {
            @Override
            public void onKVEvent(String key, HashMap<String, String> extraInfo) {
                UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), key, extraInfo);
            }
        };
        ServiceFactory.init(AppContextHolder.getContext(), httpConfig);
        // The lambda captures isDebug, and buildHttpConfig runs once per requested path.
        ServiceFactory.setUrlProvider(uri -> buildHttpConfig(isDebug, uri));
    }

    /**
     * After consent, initSdks runs on the task pool. Before consent, the same three steps are
     * queued with PrivacyTaskManager. The catch covers only scheduling, not failures inside the
     * tasks, which run later on other threads.
     */
    private void initSdksAfterPrivacy() {
        try {
            if (isPrivacyAccepted()) {
                ThreadPoolTaskManagerKt.getTaskThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        initSdks();
                    }
                });
                return;
            }
            Logger.warn("AdvanceRouterMapXMLV2", "not initAdId 还没同意隐私政策");
            PrivacyTaskManager.INSTANCE.addCacheThreadTask(new Runnable() {
                @Override
                public void run() {
                    initNotificationListener();
                    initFirebase();
                    FacebookSdk.sdkInitialize(AppContextHolder.getContext());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshConfigSafe() {
        refreshRemoteConfig();
    }

    /**
     * The updated flag is ignored: every change notification queues one refresh on the task pool.
     */
    private void onConfigChanged(boolean updated) {
        ThreadPoolTaskManagerKt.getTaskThreadPool().execute(this::refreshConfigSafe);
    }

    private void refreshConfigOnPool() {
        refreshRemoteConfig();
    }

    /**
     * Loads the BuildConfig class from the context's package name, falling back to a fixed class,
     * and reads the public static field named by key. For example, "DEBUG" returns that Boolean.
     * It returns null when the class or field is missing or access is denied; other exceptions
     * propagate.
     */
    @Override
    public Object getBuildConfigValue(Context context, String key) {
        try {
            Class<?> clazz;
            try {
                clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            } catch (ClassNotFoundException e) {
                // fall back to the BuildConfig of the default application package
                clazz = Class.forName("com.privatra.status.video.edit.BuildConfig");
            }
            Field field = clazz.getField(key);
            return field.get(null);
        } catch (ClassNotFoundException e) {
            Logger.error("AdvanceRouterMapXMLV2", "getBuildConfigValue ClassNotFoundException", e);
        } catch (NoSuchFieldException e) {
            Logger.error("AdvanceRouterMapXMLV2", "getBuildConfigValue NoSuchFieldException", e);
        } catch (IllegalAccessException e) {
            Logger.error("AdvanceRouterMapXMLV2", "getBuildConfigValue IllegalAccessException", e);

        }
        return null;
    }

    /**
     * Delivered on the main thread. onCreate registers this object on both EventBusHelper and the
     * default EventBus, so an AppStatus posted on either one replaces the status used for
     * notifications.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStatusEvent(AppStatus status) {
        this.appStatus = status;
    }

    /**
     * The bus registrations are guarded by isRegistered, so a second onCreate does not register
     * twice. The services are fetched before any setup, and a missing one aborts with
     * IllegalArgumentException. The network is set up before the SDK, advertising ID and analytics
     * steps, and each log shows milliseconds since entry.
     */
    @Override
    public void onCreate() {
        long startTime = System.currentTimeMillis();
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        notificationService = ModuleServiceMgr.getService(INotificationService.class);
        userBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
        if (notificationService == null) {
            throw new IllegalArgumentException("INotification Service is null");
        }
        if (userBehaviorService == null) {
            throw new IllegalArgumentException("xyUserBehaviorService Service is null");
        }

        Logger.info("AdvanceRouterMapXMLV2", "getAllService timestamp:" + (System.currentTimeMillis() - startTime));
        initNetwork();
        Logger.info("AdvanceRouterMapXMLV2", "initRetrofit timestamp:" + (System.currentTimeMillis() - startTime));
        initSdksAfterPrivacy();
        initAdId();
        initAnalytics();
        ZenteVia.init(AppContextHolder.getContext());
        Logger.info("AdvanceRouterMapXMLV2", "initRemoteConfig timestamp:" + (System.currentTimeMillis() - startTime));
        initBusinessMonitor();
        Logger.info("AdvanceRouterMapXMLV2", "initQuBusinessMonitor timestamp:" + (System.currentTimeMillis() - startTime));
    }

    public static void callInitNotification(RouterAppNoLazyFramework framework) {
        framework.initNotificationListener();
    }

    public static void callInitFirebase(RouterAppNoLazyFramework framework) {
        framework.initFirebase();
    }

    /**
     * Lets the push listener reach the private showPushNotification method of the given instance.
     */
    public static void callShowPushNotification(RouterAppNoLazyFramework framework, NotificationMessage message) {
        framework.showPushNotification(message);
    }

    /**
     * Returns the applicationContext that the notification and Firebase code also use.
     */
    public static Context getAppContext() {
        return applicationContext;
    }

    /**
     * Returns null if the instance's onCreate has not run yet.
     */
    public static XYUserBehaviorService getBehaviorService(RouterAppNoLazyFramework framework) {
        return framework.userBehaviorService;
    }

}
