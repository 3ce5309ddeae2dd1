/*
 * Declares Retrofit endpoints under /api/rest, each sent as a form-encoded POST whose fields come
 * from the given map and whose reply arrives as a Flowable of BaseDataWrapper.
 */
package app.template;

import com.google.gson.internal.LinkedTreeMap;
import com.dordeno.dorritro.model.AppModelConfig;
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * postRestApi marks its path segment encoded = true, so Retrofit inserts the api name as given,
 * and slashes in it can reach nested paths; the other two endpoints use fixed paths.
 */
public interface AppApiService {
    /**
     * a generic api entry for any platform api
     */
    @FormUrlEncoded
    @POST("/api/rest/{api}")
    Flowable<BaseDataWrapper<LinkedTreeMap>> postRestApi(@Path(value = "api", encoded = true) String api, @FieldMap Map<String, String> params);

    /**
     * fetch app model params
     */
    @FormUrlEncoded
    @POST("/api/rest/support/configuration")
    Flowable<BaseDataWrapper<AppModelConfig>> fetchConfiguration(@FieldMap Map<String, String> params);

    /**
     * fetch the info of template item
     */
    @FormUrlEncoded
    @POST("/api/rest/support/templateinfo")
    Flowable<BaseDataWrapper<List<MaterialInfoBean>>> fetchTemplateInfo(@FieldMap Map<String, String> params);
}
