package network;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import lib.framework.modules.net.service.config.HttpConfig;
import lib.framework.modules.net.service.config.ServiceConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one HTTP core: Retrofit services over a shared OkHttp client, Gson answers and RxJava 2
 * calls. The base URL of each request path comes from the URL provider set at start-up
 * (RouterAppNoLazyFramework.initNetwork), asked again on every create call.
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
            .build();

    private ServiceFactory() {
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
     * The base URL the provider gives for this path, e.g. "http://127.0.0.1:8080/".
     */
    public static String getBaseUrl(String path) {
        UrlProvider provider = urlProvider;
        if (provider == null) {
            throw new IllegalStateException("ServiceFactory has no URL provider");
        }
        HttpConfig httpConfig = provider.provide(path);
        String baseUrl = httpConfig == null || httpConfig.getUrlConfig() == null
                ? null : httpConfig.getUrlConfig().getBaseUrl();
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("no base URL for " + path);
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public static <T> T create(Class<T> service, String path) {
        String baseUrl = getBaseUrl(path);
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
        return create(service, "");
    }

    public static <T> T createTaaService(Class<T> service) {
        return create(service, "");
    }
}
