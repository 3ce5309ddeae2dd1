/*
 * Sends video exposure parameters as a form POST to /api/rest/video/expose. The Retrofit service
 * comes from ServiceFactory, and the resulting Flowable and the callback go to BaseProxy.Builder,
 * which executes the request.
 */
package app.expose;

import network.BaseProxy;
import network.ServiceFactory;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class VideoExposeReporter {

    public static void expose(Map<String, String> params,
                              RetrofitCallback<EmptyEntity> callback) {
        // A service is requested from ServiceFactory on every call and is not cached here.
        BaseProxy.Builder.create(createService().expose(params), callback).execute();
    }

    private static ExposeApi createService() {
        return ServiceFactory.create(ExposeApi.class);
    }

    public interface ExposeApi {
        @FormUrlEncoded
        @POST("/api/rest/video/expose")
        Flowable<BaseDataWrapper<EmptyEntity>> expose(@FieldMap Map<String, String> params);
    }
}
