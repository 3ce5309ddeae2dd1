/*
 * Retrofit declaration of a form-encoded POST that sends string fields and returns the app
 * configuration as a generic key-value map.
 */
package app.api;

import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppConfigApi {
    @FormUrlEncoded
    @POST("/api/rest/support/appconfig")
    Flowable<BaseDataWrapper<Map<String, Object>>> fetchAppConfig(@FieldMap Map<String, String> params);
}
