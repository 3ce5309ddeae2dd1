/*
 * Retrofit declarations for two form-encoded POSTs, to the temporaryfile and upload endpoints,
 * returning an UploadLogEntity and an UploadFileEntity. Each field map entry becomes one form
 * field.
 */
package app.api;

import com.dordeno.dorritro.entity.UploadFileEntity;
import com.dordeno.dorritro.entity.UploadLogEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UploadApi {

    @FormUrlEncoded
    @POST("/api/rest/support/sp/temporaryfile")
    Flowable<BaseDataWrapper<UploadLogEntity>> uploadTemporaryFile(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/api/rest/support/upload")
    Flowable<BaseDataWrapper<UploadFileEntity>> uploadFile(@FieldMap Map<String, Object> params);

}
