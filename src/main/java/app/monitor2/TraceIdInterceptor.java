/*
 * Adds a trace-ID header to each request whose host is not local, but only when an app ID was
 * given, then passes the rebuilt request down the chain. The ID joins the app ID, env, module
 * name, the class-load time and a counter shared by all instances.
 */
package app.monitor2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TraceIdInterceptor implements Interceptor {

    private final String env;
    private final Integer appId;
    private final String moduleName;
    /**
     * Static, so this is fixed once per class load and shared by every instance. Together with the
     * counter it keeps IDs distinct within one process run.
     */
    private static final long startTimeMillis = System.currentTimeMillis();
    private static final AtomicLong requestCounter = new AtomicLong(1);

    public TraceIdInterceptor(Integer appId, String moduleName, String env) {
        this.env = env;
        this.appId = appId;
        this.moduleName = moduleName;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request mRequest = chain.request();
        Request.Builder mRequestBuilder = chain.request().newBuilder();
        mRequestBuilder.method(mRequest.method(), mRequest.body());
        // 非本地地址且有appId时添加追踪ID头部
        if (!MonitorConfig.isLocalAddress(mRequest.url().host())) {
            if (null != appId) {
                // The first ID looks like "7_prod_home_<startTimeMillis>_1", since the counter
                // starts at 1. addHeader appends, so any trace header already on the request stays
                // as well.
                mRequestBuilder.addHeader(
                    MonitorConfig.TRACE_ID_HEADER,
                    appId + "_" + env + "_" + moduleName + "_" + startTimeMillis + "_"
                        + requestCounter.getAndIncrement()
                );
            }
        }
        Request newRequest = mRequestBuilder.build();
        return chain.proceed(newRequest);
    }
}
