/*
 * Mutable HTTP-layer settings: each setter stores one value in a public field and returns this, so
 * calls chain. HttpManager.init keeps the finished object as the shared static config. When
 * rxErrorListener is set, init also installs it as RxJava's global error handler.
 * HttpManager.setLogEnabled starts a fresh builder. Fields left unset stay null or false, and
 * nothing here checks them.
 */
package lib.support.network.http.builder;

import android.content.Context;

import lib.framework.modules.net.listener.KvEventListener;
import lib.support.network.http.BaseHttpManager;
import lib.support.network.http.HttpLogger;
import lib.support.network.http.mock.MockBaseUrl;

/**
 * Settings of the HTTP layer, given to HttpManager.init.
 */
public class HttpConfigBuilder {

    /** A request that failed: its URL, the HTTP code (-1 when no answer came) and the message. */
    public interface NetworkErrorListener {
        void onNetworkError(String url, int code, String msg);
    }

    /** The value of the page header sent with each request. */
    public interface PageHeaderProvider {
        String getPageHeader();
    }

    public boolean logEnabled;
    public boolean sandbox;
    public NetworkErrorListener networkErrorListener;
    /**
     * init installs the RxJava handler only if this is non-null at that moment. The installed
     * handler reads this field again each time an error arrives, and passes the error as its
     * String.valueOf text.
     */
    public BaseHttpManager.ErrorListener rxErrorListener;
    public String locale;
    public String timeZone;
    public String appKey;
    public String channel;
    public String deviceIdValue;
    public String userAgent;
    /**
     * The config lives in a static field of HttpManager, so the Context stored here is held for as
     * long as this config stays installed.
     */
    public Context context;
    public MockBaseUrl mockUrl;
    public KvEventListener kvListener;
    /**
     * Kept as a provider rather than a fixed string, so the header value is obtained each time it
     * is needed.
     */
    public PageHeaderProvider pageHeaderProvider;
    public HttpLogger logger;

    public HttpConfigBuilder setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public HttpConfigBuilder setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
        return this;
    }

    public HttpConfigBuilder setNetworkErrorListener(NetworkErrorListener listener) {
        this.networkErrorListener = listener;
        return this;
    }

    public HttpConfigBuilder setRxErrorListener(BaseHttpManager.ErrorListener listener) {
        this.rxErrorListener = listener;
        return this;
    }

    public HttpConfigBuilder setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public HttpConfigBuilder setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public HttpConfigBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public HttpConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public HttpConfigBuilder setDeviceIdValue(String deviceIdValue) {
        this.deviceIdValue = deviceIdValue;
        return this;
    }

    public HttpConfigBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public HttpConfigBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public HttpConfigBuilder setMockUrl(MockBaseUrl mockUrl) {
        this.mockUrl = mockUrl;
        return this;
    }

    public HttpConfigBuilder setKvListener(KvEventListener kvListener) {
        this.kvListener = kvListener;
        return this;
    }

    public HttpConfigBuilder setPageHeaderProvider(PageHeaderProvider provider) {
        this.pageHeaderProvider = provider;
        return this;
    }

    public HttpConfigBuilder setLogger(HttpLogger logger) {
        this.logger = logger;
        return this;
    }
}
