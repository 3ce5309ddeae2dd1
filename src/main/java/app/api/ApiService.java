/*
 * Declares Retrofit form-encoded POST calls whose whole relative URL comes from the caller, each
 * returning the wrapped response as an RxJava Flowable.
 */
package app.api;

import com.google.gson.internal.LinkedTreeMap;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import io.reactivex.Flowable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

@Deprecated
public interface ApiService {

    /**
     * The path is inserted already encoded, so slashes and query characters in it stay as they
     * are, and each map entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("{api}")
    Flowable<BaseDataWrapper<Object>> postApiObject(@Path(value = "api", encoded = true) String api, @FieldMap Map<String, Object> jsonObject);

    @FormUrlEncoded
    @POST("{api}")
    Flowable<BaseDataWrapper<LinkedTreeMap>> postApiMap(@Path(value = "api", encoded = true) String api, @FieldMap Map<String, Object> jsonObject);
}
