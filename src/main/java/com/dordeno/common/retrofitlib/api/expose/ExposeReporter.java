/*
 * Sends video exposure data as a form-encoded POST to /api/rest/video/expose, with each map entry
 * as one form field. The caller's callback is passed straight to the request.
 */
package com.dordeno.common.retrofitlib.api.expose;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import io.reactivex.Flowable;

import network.BaseProxy;
import network.ServiceFactory;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ExposeReporter {
    public static void reportExpose(Map<String, String> map, RetrofitCallback<EmptyEntity> callback) {
        BaseProxy.Request.create(getExposeApi().postExpose(map).toObservable(), callback).execute();
    }

    public static ExposeApi getExposeApi() {
        return ServiceFactory.create(ExposeApi.class);
    }

    /**
     * Retrofit interface. The Flowable it returns is turned into an Observable before BaseProxy
     * runs it.
     */
    public interface ExposeApi {
        @FormUrlEncoded
        @POST("/api/rest/video/expose")
        Flowable<BaseDataWrapper<EmptyEntity>> postExpose(@FieldMap Map<String, String> data);
    }
}
