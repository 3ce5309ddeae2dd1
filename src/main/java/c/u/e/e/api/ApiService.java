/*
 * Declares the two Retrofit calls. Each @Url argument is resolved against the client's base URL,
 * or used as it stands when it is absolute, and both calls emit the response as a String.
 */
package c.u.e.e.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * @description:请求方式
 */
public interface ApiService {

    @GET()
    Observable<String> get(@Url String relativeUrl, @QueryMap Map<String, Object> params);

    @POST
    Observable<String> post(@Url String relativeUrl, @retrofit2.http.Body RequestBody body);
}
