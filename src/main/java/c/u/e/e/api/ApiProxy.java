/*
 * Sends string-returning HTTP requests through Retrofit to a fixed base host, building a fresh
 * OkHttpClient and Retrofit instance on each call through createRetrofit. request() sends params
 * as a query map for GET or as a form body for POST, while postJson() sends a JSON body. Both
 * public paths pass needAuth as false, so their responses go through ResponseConverterFactory.
 * Each returned Observable subscribes on the io scheduler, and no state is kept between calls.
 */
package c.u.e.e.api;

import android.text.TextUtils;

import com.platform.http.core.converter.ResponseConverterFactory;
import com.dordeno.mobile.platform.api.MethodType;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @description:请求代理
 */
public class ApiProxy {
    /**
     * A new client and interceptor are built on every call; needAuth only chooses which factory
     * goes to addConverterFactory(), and the base URL is always the same fixed host.
     */
    private static Retrofit createRetrofit(String relativeUrl, boolean needAuth) {

        // The interceptor is added before the client is built, so every request sent by that
        // client passes through it.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {

                Request original = chain.request();
                // rebuilds the request with its own method and body
                Request request = chain.request().newBuilder()
                    .method(original.method(), original.body())
                    .build();
                // The rebuilt request from newBuilder() keeps the original URL and headers, and
                // the chain continues with it.
                return chain.proceed(request);

            }


        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(builder.build());

        if (needAuth) {
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        } else {
            // Every public method in this class passes false, so this is the converter they get.
            retrofitBuilder.addConverterFactory(new ResponseConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }

        retrofitBuilder.baseUrl("https://host.example/");

        return retrofitBuilder.build();
    }

    public static Observable<String> request(MethodType method, String relativeUrl, Map<String, String> params) {
        // A null or empty path throws at once, before any Observable exists, so the caller sees an
        // exception rather than onError.
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,method = "+method+", relativeUrl = " + relativeUrl);
        }
        ApiService service = createRetrofit(relativeUrl, false).create(ApiService.class);
        if (method == MethodType.GET) {
            // Null params become an empty map, and the copy turns Map<String,String> into the
            // Map<String,Object> that ApiService.get expects.
            return service.get(relativeUrl, params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params)).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        } else if (method == MethodType.POST) {
            FormBody.Builder builder = new FormBody.Builder();
            // If an add fails, for example on a null key or value, the trace is printed and the
            // loop stops; entries added before the failure are still posted.
            try {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        builder.add(entry.getKey(), entry.getValue());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return service.post(relativeUrl, builder.build()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }
        // Any method other than GET or POST gives an error Observable instead of throwing.
        return Observable.error(new Throwable("MethodType wrong"));
    }

    public static Observable<String> postJson(String relativeUrl, JSONObject params) {
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,params = "+params+", relativeUrl = " + relativeUrl);
        }
        ApiService service = createRetrofit(relativeUrl, false).create(ApiService.class);
        // params must be non-null because its toString() text becomes the body, which is sent with
        // the application/json media type.
        return service.post(relativeUrl, RequestBody.create(MediaType.parse("application/json"), params.toString())).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

}
