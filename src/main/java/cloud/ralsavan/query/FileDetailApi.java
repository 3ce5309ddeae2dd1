/*
 * Retrofit interface that posts a request body to the file detail endpoint and emits the parsed
 * query response as an Observable.
 */
package cloud.ralsavan.query;

import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.POST;

public interface FileDetailApi {
    @POST("/api/rest/cfc/file/queryDetail")
    Observable<CloudCompositeQueryResponse> queryFileDetail(@retrofit2.http.Body RequestBody body);
}
