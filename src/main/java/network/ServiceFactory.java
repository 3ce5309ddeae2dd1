package network;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import lib.framework.modules.net.service.UrlConfig;
import lib.framework.modules.net.service.config.HttpConfig;
import lib.framework.modules.net.service.config.ServiceConfig;
import lib.support.network.http.HttpManager;
import lib.support.network.http.builder.HttpConfigBuilder;
import lib.support.network.http.mock.MockBaseUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one HTTP core: Retrofit services over a shared OkHttp client, Gson answers and RxJava 2
 * calls. The base URL of each request path comes from the URL provider set at start-up
 * (RouterAppNoLazyFramework.initNetwork), asked again on every create call, unless the debug
 * settings' server switch set mock base URLs (HttpManager). HttpManager's user agent, log and
 * network-error listener apply to every request.
 */
public final class ServiceFactory {

    /**
     * Chooses the base URL (and the caller's identity) for one request path.
     */
    public interface UrlProvider {
        HttpConfig provide(String uri);
    }

    private static Context context;
    private static ServiceConfig config = new ServiceConfig();
    private static volatile UrlProvider urlProvider;
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(ServiceFactory::intercept)
            .build();
    private static final ServiceFactory INSTANCE = new ServiceFactory();
    private static final String SUPPORT = "support";
    private static final String TAA = "taa";

    private ServiceFactory() {
    }

    public static ServiceFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The base URL this path goes to, as a config: the debug switch's or the provider's.
     */
    public HttpConfig forUrl(String path) {
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.setUrlConfig(new UrlConfig(baseUrl(path, null)));
        return httpConfig;
    }

    public static void init(Context appContext, ServiceConfig serviceConfig) {
        context = appContext;
        config = serviceConfig;
    }

    public static void setUrlProvider(UrlProvider provider) {
        urlProvider = provider;
    }

    public static ServiceConfig getConfig() {
        return config;
    }

    public static Context getContext() {
        return context;
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /**
     * The base URL for this path, e.g. "http://127.0.0.1:8080/": the debug switch's, else the
     * provider's.
     */
    private static String baseUrl(String path, String kind) {
        String baseUrl = mockBaseUrl(path, kind);
        if (baseUrl == null || baseUrl.isEmpty()) {
            UrlProvider provider = urlProvider;
            if (provider == null) {
                throw new IllegalStateException("ServiceFactory has no URL provider");
            }
            HttpConfig httpConfig = provider.provide(path);
            baseUrl = httpConfig == null || httpConfig.getUrlConfig() == null
                    ? null : httpConfig.getUrlConfig().getBaseUrl();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("no base URL for " + path);
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * The debug switch's host for this call, or null: support services take supportBaseUrl, t/taa
     * calls templateBaseUrl, template-centre paths (tc/) middleBaseUrl, the rest baseUrl.
     */
    private static String mockBaseUrl(String path, String kind) {
        MockBaseUrl mock = HttpManager.getConfig().mockUrl;
        if (mock == null) {
            return null;
        }
        if (SUPPORT.equals(kind)) {
            return mock.supportBaseUrl;
        }
        if (TAA.equals(kind)) {
            return mock.templateBaseUrl;
        }
        if (path != null && path.contains("api/rest/tc/")) {
            return mock.middleBaseUrl;
        }
        return mock.baseUrl;
    }

    public static <T> T create(Class<T> service, String path) {
        return create(service, path, null);
    }

    private static <T> T create(Class<T> service, String path, String kind) {
        String baseUrl = baseUrl(path, kind);
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    /**
     * A service on the default (template) host: no path is given, so the provider's default applies.
     */
    public static <T> T create(Class<T> service) {
        return create(service, "");
    }

    public static <T> T createService(Class<T> service, String path) {
        return create(service, path);
    }

    public static <T> T createService(Class<T> service, String path, boolean skipSign) {
        return create(service, path);
    }

    public static <T> T createService(Class<T> service) {
        return create(service, "");
    }

    public static <T> T createSupportService(Class<T> service) {
        return create(service, "", SUPPORT);
    }

    public static <T> T createTaaService(Class<T> service) {
        return create(service, "", TAA);
    }

    /**
     * Adds the user agent, logs the answer when logging is on, and tells the network-error listener
     * of a failed request (code -1 when no answer came).
     */
    private static Response intercept(Interceptor.Chain chain) throws IOException {
        HttpConfigBuilder http = HttpManager.getConfig();
        Request request = chain.request();
        if (http.userAgent != null) {
            request = request.newBuilder().header("User-Agent", http.userAgent).build();
        }
        String url = request.url().toString();
        try {
            Response response = chain.proceed(request);
            if (http.logEnabled && http.logger != null) {
                http.logger.info("HttpManager", request.method() + " " + url + " -> " + response.code());
            }
            if (!response.isSuccessful() && http.networkErrorListener != null) {
                http.networkErrorListener.onNetworkError(url, response.code(), response.message());
            }
            return response;
        } catch (IOException e) {
            if (http.networkErrorListener != null) {
                http.networkErrorListener.onNetworkError(url, -1, e.getMessage());
            }
            throw e;
        }
    }
}
