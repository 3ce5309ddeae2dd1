/*
 * Retrofit declaration of the latest-version endpoint: each params entry is sent as a form-encoded
 * POST field, and the reply is parsed into a BaseDataWrapper of UpdateVersionResponse, emitted
 * through a Flowable.
 */
package app.update.api;

import com.selterel.garvotia.module.service.update.UpdateVersionResponse;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import io.reactivex.Flowable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionApi {

    @FormUrlEncoded
    @POST("/api/rest/support/getlatestversion")
    Flowable<BaseDataWrapper<UpdateVersionResponse>> getLatestVersion(@FieldMap Map<String, String> params);
}
