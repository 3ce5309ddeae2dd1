package com.dordeno.common.retrofitlib.api.expose;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import lo.j_2;

import network.BaseProxy;
import network.ServiceFactory;

import ts.d_2;
import ts.e_2;
import ts.o_2;

public class ExposeReporter {
    /**
     * Posts map to /api/rest/video/expose. The caller's callback receives the result directly,
     * with no retry.
     */
    public static void reportExpose(Map<String, String> map, RetrofitCallback<EmptyEntity> callback) {
        BaseProxy.Request.create(getExposeApi().postExpose(map), callback).execute();
    }

    public static ExposeApi getExposeApi() {
        return ServiceFactory.create(ExposeApi.class);
    }

    public interface ExposeApi {
        @e_2
        @o_2("/api/rest/video/expose")
        j_2<BaseDataWrapper<EmptyEntity>> postExpose(@d_2 Map<String, String> data);
    }
}
