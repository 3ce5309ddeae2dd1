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
     * goes to b(), and the base URL is always the same fixed host.
     */
    private static Retrofit createRetrofit(String relativeUrl, boolean needAuth) {

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.a_2 chain) throws IOException {

                Request original = chain.a();
                // rebuilds the request with its own method and body
                Request request = chain.a().h()
                    .j(original.g(), original.a())
                    .b();
                return chain.e(request);

            }


        };

        OkHttpClient.b_2 builder = new OkHttpClient.b_2();
        builder.a(interceptor);

        Retrofit.b_2 retrofitBuilder = new Retrofit.b_2();
        retrofitBuilder.j(builder.d());

        if (needAuth) {
            retrofitBuilder.b(retrofit2.converter.gson.GsonConverterFactory.f())
                .a(RxJava2CallAdapterFactory.d());
        } else {
            retrofitBuilder.b(new ResponseConverterFactory())
                .a(RxJava2CallAdapterFactory.d());
        }

        retrofitBuilder.c("https://host.example/");

        return retrofitBuilder.f();
    }

    public static Observable<String> request(MethodType method, String relativeUrl, Map<String, String> params) {
        // Empty or null relativeUrl throws right away instead of returning an error stream; an
        // unsupported method returns an error stream instead.
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,method = "+method+", relativeUrl = " + relativeUrl);
        }
        ApiService service = createRetrofit(relativeUrl, false).g(ApiService.class);
        if (method == MethodType.GET) {
            // params is copied into a fresh map, and null sends no query parameters.
            return service.get(relativeUrl, params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params)).G5(io.reactivex.schedulers.Schedulers.d());

        } else if (method == MethodType.POST) {
            FormBody.a_2 builder = new FormBody.a_2();
            // If adding an entry throws, the loop stops and the request still goes out with only
            // the entries added before it.
            try {
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        builder.a(entry.getKey(), entry.getValue());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return service.post(relativeUrl, builder.c()).G5(io.reactivex.schedulers.Schedulers.d());
        }
        return Observable.c2(new Throwable("MethodType wrong"));
    }

    public static Observable<String> postJson(String relativeUrl, JSONObject params) {
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,params = "+params+", relativeUrl = " + relativeUrl);
        }
        ApiService service = createRetrofit(relativeUrl, false).g(ApiService.class);
        // params must be non-null, because its toString() text is sent as the application/json
        // body.
        return service.post(relativeUrl, RequestBody.create(MediaType.d("application/json"), params.toString())).G5(io.reactivex.schedulers.Schedulers.d());
    }

}
