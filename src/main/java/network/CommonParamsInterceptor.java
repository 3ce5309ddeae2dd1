package network;

import java.io.IOException;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RetrofitParamBuilder;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request with a body as the form RetrofitParamBuilder builds from it: the common
 * fields, the body itself and its signature (native, MD5 as fallback).
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() == null) {
            return chain.proceed(request);
        }
        RemoteConfig config = RemoteConfig.getInstance();
        Request signed = request.newBuilder()
                .method(request.method(), RetrofitParamBuilder.getInstance().addCommonParams(config, request).build())
                .build();
        return chain.proceed(signed);
    }
}
