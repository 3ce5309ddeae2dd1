/*
 * Declares a Retrofit form-encoded POST to the configuration path. Each map entry is sent as a
 * form field, and the wrapped advertisement config comes back as an RxJava Flowable.
 */
package app.ad.config;

import com.dordeno.dorritro.video.moudle.AdvertisementConfig;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdConfigApi {

    @FormUrlEncoded
    @POST("/api/rest/support/configuration")
    Flowable<BaseDataWrapper<AdvertisementConfig>> fetchAdConfig(@FieldMap Map<String, String> moduleIds);
}
