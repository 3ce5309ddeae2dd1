package com.dordeno.common.retrofitlib.api;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.multivideo.VideoTagRecommendEntity;

import java.util.Map;

import app.api.HashTagApi;
import network.BaseProxy;
import network.ServiceFactory;

/**
 * Tag requests of the template centre, answered on the main thread.
 */
public class TagsProxy extends BaseProxy {

    /** The recommended tags for params' "modelcode". */
    public static void getRecommendTags(Map<String, String> params, RetrofitCallback<VideoTagRecommendEntity> callback) {
        BaseProxy.Request.create(ServiceFactory.create(HashTagApi.class).fetchRecommendTags(params), callback).start();
    }
}
