/*
 * Process-wide holder of network settings: base URLs for API, media, statistics and upload; user,
 * token and device identifiers; and the logger, listener, callback and interceptor hooks. It is
 * created lazily through double-checked locking and filled through setters, most of which return
 * this so calls can be chained. The getters mostly return fields as set. A few accessors do work:
 * getLogger installs a no-op logger on first use, getEncodedDeviceId caches a Base64 form of the
 * raw device id, and setAppContext keeps the application context rather than the one passed.
 */
package app.remoteconfig;

import android.content.Context;
import android.util.Base64;

import deviceinfo.DeviceInfoProvider;
import netcore.NetLogger;
import netcore.NetMonitor;
import netcore.NetService;
import netplatform.PlatformInfo;
import okhttp3.Interceptor;
import urlconfig.BaseUrlConfig;

public class RemoteConfig {
    public static final String TAG = "NetRemoteConfigHelper";
    /**
     * volatile makes the instance written inside the lock visible to the unlocked first check in
     * getInstance.
     */
    public static volatile RemoteConfig instance;
    public static final String apiIndiaBaseUrl = "https://api-ind-ta.apphost.example";
    public static final String mediaIndiaBaseUrl = "https://medi-ind-ta.apphost.example";
    public static final String mediaIndiaBaseUrlAlt = "https://medi-ind-ta.apphost.example";
    public static final String mediaIndiaBaseUrlAlt2 = "https://medi-ind-ta.apphost.example";
    public static final String mediaIndiaBaseUrlAlt3 = "https://medi-ind-ta.apphost.example";
    public static final String ubIndiaBaseUrl = "https://ub-india-ta.apphost.example";
    public static final String qaBaseUrl = "http://qa.apphost.example";
    public static final String rsnetBaseUrl = "https://api-ind-rsnet.apphost.example";
    public static final String mediaQaBaseUrl = "http://medi-qa-sh.mediahost.example";
    public static final String feedbackBaseUrl = "https://feedback-ta.apphost.example";
    public static final String exposureReportPath = "/api/rest/rs/exposure/report";
    public static final String actionReportPath = "/api/rest/rs/action/report";
    public BaseUrlConfig cacheProvider;
    /**
     * RetrofitParamBuilder.splitBaseUrl chooses release or debug by enabled, falling back to
     * legacyMediaUrl for release and legacyBaseUrl for debug.
     */
    public String releaseBaseUrl = apiIndiaBaseUrl;
    public String debugBaseUrl = qaBaseUrl;
    @Deprecated
    public String legacyMediaUrl = mediaIndiaBaseUrl;
    @Deprecated
    public String legacyBaseUrl = "http://t-qa.api.legacyhost.example";
    public String debugMediaUrl = "http://medi-qa.mediahost.example/";
    public String mediaBaseUrl = mediaIndiaBaseUrl;
    public String statBaseUrl = "http://s-qa.api.legacyhost.example";
    public String uploadBaseUrl = mediaIndiaBaseUrl;
    public String language = "en";
    /**
     * true makes splitBaseUrl strip the release URLs; false makes it strip the debug ones.
     */
    public boolean enabled = true;
    public boolean debugMode = false;
    /**
     * When true, RetrofitParamBuilder uses the descriptive parameter names and skips the module,
     * language and community fields. When false, it uses the one-letter keys.
     */
    public boolean skipVerify = false;
    public String userId;
    public String userToken;
    /**
     * Raw device id: sent as a form value, passed to the native signer, and Base64-encoded by
     * getEncodedDeviceId.
     */
    public String deviceIdRaw;
    /**
     * Filled from preferences by RetrofitParamBuilder when it is empty at request time.
     */
    public String deviceId;
    public String channel;
    public String clientId;
    public String sessionId;
    public Context appContext;
    public NetLogger logger;
    public NetMonitor.Listener listener;
    public NetService.Callback callback;
    public String productId = "54";
    public Interceptor networkFactory;
    public DeviceInfoProvider deviceInfo;
    /**
     * Cache for getEncodedDeviceId; once non-empty it is not recomputed, so a later setDeviceIdRaw
     * does not change it.
     */
    public String encodedDeviceId;
    public PlatformInfo platformProvider;

    public RemoteConfig() {

    }

    /**
     * The unlocked check avoids synchronizing once the instance exists. The second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Encodes with URL-safe Base64 without line breaks, so a raw id of abc gives YWJj; a null or
     * empty cache is recomputed. deviceIdRaw must be set first, or getBytes throws
     * NullPointerException.
     */
    public String getEncodedDeviceId() {
        if (this.encodedDeviceId == null || this.encodedDeviceId.isEmpty()) {
            this.encodedDeviceId = Base64.encodeToString(deviceIdRaw.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        }
        return encodedDeviceId;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isSkipVerify() {
        return skipVerify;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Logging goes through getLogger, which discards messages until setLogger is called.
     */
    public RemoteConfig setBaseUrlDebug(String baseUrlDebug) {
        getLogger().logInfo(TAG, "setBaseUrlDebug => " + baseUrlDebug);
        this.debugBaseUrl = baseUrlDebug;
        return this;
    }

    public RemoteConfig setBaseUrlRelease(String baseUrlRelease) {
        getLogger().logInfo(TAG, "setBaseUrlRelease => " + baseUrlRelease);
        this.releaseBaseUrl = baseUrlRelease;
        return this;
    }

    public RemoteConfig setCallback(NetService.Callback callback) {
        this.callback = callback;
        return this;
    }

    public RemoteConfig setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public RemoteConfig setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * A null context is ignored and the previous one kept; otherwise only the application context
     * is stored, so no Activity is held by this singleton.
     */
    public RemoteConfig setAppContext(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
        return this;
    }

    /**
     * Logs the new id together with this instance's hash at debug level.
     */
    public RemoteConfig setDeviceId(String deviceId) {
        getLogger().logDebug(TAG, " this =" + RemoteConfig.this.hashCode() + " ---- setDeviceId : " + "----- = " + deviceId);
        this.deviceId = deviceId;
        return this;
    }

    public RemoteConfig setNetworkFactory(Interceptor networkFactory) {
        this.networkFactory = networkFactory;
        return this;
    }

    public RemoteConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    public RemoteConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public RemoteConfig setLogger(NetLogger logger) {
        this.logger = logger;
        return this;
    }

    public RemoteConfig setListener(NetMonitor.Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike setBaseUrlDebug, this neither logs nor returns the instance for chaining.
     */
    public void setDebugBaseUrl(String baseUrlDebug) {
        this.debugBaseUrl = baseUrlDebug;
    }

    public void setMediaBaseUrl(String mediaBaseUrl) {
        this.mediaBaseUrl = mediaBaseUrl;
    }

    public void setSkipVerify(boolean skipVerify) {
        this.skipVerify = skipVerify;
    }

    public RemoteConfig setCacheProvider(BaseUrlConfig cacheProvider) {
        this.cacheProvider = cacheProvider;
        return this;
    }

    public RemoteConfig setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public RemoteConfig setDeviceInfo(DeviceInfoProvider deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public RemoteConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RemoteConfig setDeviceIdRaw(String deviceIdRaw) {
        this.deviceIdRaw = deviceIdRaw;
        return this;
    }

    public RemoteConfig setPlatformProvider(PlatformInfo provider) {
        this.platformProvider = provider;
        return this;
    }

    public RemoteConfig setStatBaseUrl(String statBaseUrl) {
        this.statBaseUrl = statBaseUrl;
        return this;
    }

    /**
     * Each read is logged at info level, and splitBaseUrl may call this while building every
     * request.
     */
    public String getBaseUrlDebug() {
        getLogger().logInfo(TAG, "getBaseUrlDebug => " + debugBaseUrl);
        return debugBaseUrl;
    }

    public RemoteConfig setUploadBaseUrl(String uploadBaseUrl) {
        this.uploadBaseUrl = uploadBaseUrl;
        return this;
    }

    public String getBaseUrlRelease() {
        getLogger().logInfo(TAG, "getBaseUrlRelease => " + releaseBaseUrl);
        return releaseBaseUrl;
    }

    public RemoteConfig setLegacyBaseUrl(String legacyBaseUrl) {
        this.legacyBaseUrl = legacyBaseUrl;
        return this;
    }

    public NetService.Callback getCallback() {
        return callback;
    }

    public RemoteConfig setLegacyMediaUrl(String legacyMediaUrl) {
        this.legacyMediaUrl = legacyMediaUrl;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public RemoteConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public RemoteConfig setUserId(String userId) {
        getLogger().logDebug(TAG, " this =" + RemoteConfig.this.hashCode() + " ---- setUserId : " + "----- = " + userId);
        this.userId = userId;
        return this;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * RetrofitParamBuilder also calls this to store a token read back from preferences.
     */
    public RemoteConfig setUserToken(String userToken) {
        // the token value itself stays out of the log
        getLogger().logDebug(TAG, " this =" + RemoteConfig.this.hashCode() + " ---- setUserToken : " + "----- = " + (userToken == null ? null : "***"));
        this.userToken = userToken;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Interceptor getNetworkFactory() {
        return networkFactory;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Lazily installs a NoOpLogger, so this never returns null and every message logged before
     * setLogger is dropped.
     */
    public NetLogger getLogger() {
        if (logger == null) {
            logger = new NoOpLogger();
        }
        return logger;
    }

    public NetMonitor.Listener getListener() {
        return listener;
    }

    public String getDebugMediaUrl() {
        return debugMediaUrl;
    }

    public String getMediaBaseUrl() {
        return mediaBaseUrl;
    }

    /**
     * When set, splitBaseUrl strips its base and fallback URLs instead of the release and debug
     * fields.
     */
    public BaseUrlConfig getCacheProvider() {
        return cacheProvider;
    }

    public String getProductId() {
        return productId;
    }

    public DeviceInfoProvider getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceIdRaw() {
        return deviceIdRaw;
    }

    public PlatformInfo getPlatformProvider() {
        return platformProvider;
    }

    public String getStatBaseUrl() {
        return statBaseUrl;
    }

    public String getUploadBaseUrl() {
        return uploadBaseUrl;
    }

    public String getLegacyBaseUrl() {
        return legacyBaseUrl;
    }

    public String getLegacyMediaUrl() {
        return legacyMediaUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }
}
