package lib.support.network.http;

import io.reactivex.plugins.RxJavaPlugins;
import lib.support.network.http.builder.HttpConfigBuilder;

/**
 * Holds the HTTP layer's settings (set once at start-up through init) that network.ServiceFactory
 * applies to every request.
 */
public class HttpManager {

    /** Told when the request signature could not be made natively. */
    public interface SignErrorListener {
        void onSignError(Throwable e);
    }

    private static final HttpManager INSTANCE = new HttpManager();
    private static volatile HttpConfigBuilder config = new HttpConfigBuilder();
    private static volatile SignErrorListener signErrorListener;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /** Starts the settings of init. */
    public HttpConfigBuilder setLogEnabled(boolean logEnabled) {
        return new HttpConfigBuilder().setLogEnabled(logEnabled);
    }

    public static void setSignErrorListener(SignErrorListener listener) {
        signErrorListener = listener;
    }

    public static SignErrorListener getSignErrorListener() {
        return signErrorListener;
    }

    /**
     * Takes the settings; an RxJava error that reached no subscriber goes to the rx error listener.
     */
    public static void init(HttpConfigBuilder builder) {
        config = builder;
        if (builder.rxErrorListener != null) {
            RxJavaPlugins.setErrorHandler(e -> builder.rxErrorListener.onRxJavaError(String.valueOf(e)));
        }
    }

    public static HttpConfigBuilder getConfig() {
        return config;
    }
}
