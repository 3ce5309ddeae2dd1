package c.u.e.e.api;

import android.text.TextUtils;

import com.platform.http.core.converter.ResponseConverterFactory;
import com.dordeno.mobile.platform.api.MethodType;

import g.c.z;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import l.c0;
import l.d0;
import l.f0;
import l.h0;
import l.i0;
import l.j0;
import l.y;

import org.json.JSONObject;

import p.s;
import p.x.a.g_2;

/**
 * @description:请求代理
 */
public class ApiProxy {
    /**
     * A new client and interceptor are built on every call; needAuth only chooses which factory
     * goes to b(), and the base URL is always the same fixed host.
     */
    private static s createRetrofit(String relativeUrl, boolean needAuth) {

        c0 interceptor = new c0() {
            @Override
            public j0 intercept(c0.a_2 chain) throws IOException {

                h0 original = chain.a();
                // rebuilds the request with its own method and body
                h0 request = chain.a().h()
                    .j(original.g(), original.a())
                    .b();
                return chain.e(request);

            }


        };

        f0.b_2 builder = new f0.b_2();
        builder.a(interceptor);

        s.b_2 retrofitBuilder = new s.b_2();
        retrofitBuilder.j(builder.d());

        if (needAuth) {
            retrofitBuilder.b(p.y.a.a_2.f())
                .a(g_2.d());
        } else {
            retrofitBuilder.b(new ResponseConverterFactory())
                .a(g_2.d());
        }

        retrofitBuilder.c("https://host.example/");

        return retrofitBuilder.f();
    }

    public static z<String> request(MethodType method, String relativeUrl, Map<String, String> params) {
        // Empty or null relativeUrl throws right away instead of returning an error stream; an
        // unsupported method returns an error stream instead.
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,method = "+method+", relativeUrl = " + relativeUrl);
        }
        ApiService service = createRetrofit(relativeUrl, false).g(ApiService.class);
        if (method == MethodType.GET) {
            // params is copied into a fresh map, and null sends no query parameters.
            return service.get(relativeUrl, params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params)).G5(g.c.c1.b_2.d());

        } else if (method == MethodType.POST) {
            y.a_2 builder = new y.a_2();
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
            return service.post(relativeUrl, builder.c()).G5(g.c.c1.b_2.d());
        }
        return z.c2(new Throwable("MethodType wrong"));
    }

    public static z<String> postJson(String relativeUrl, JSONObject params) {
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,params = "+params+", relativeUrl = " + relativeUrl);
        }
        ApiService service = createRetrofit(relativeUrl, false).g(ApiService.class);
        // params must be non-null, because its toString() text is sent as the application/json
        // body.
        return service.post(relativeUrl, i0.create(d0.d("application/json"), params.toString())).G5(g.c.c1.b_2.d());
    }

}
