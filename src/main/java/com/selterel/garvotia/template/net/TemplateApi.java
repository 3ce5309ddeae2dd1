/*
 * Retrofit declarations for four template endpoints, each returning an RxJava Observable that
 * emits the parsed response. The path constants are the values used in the GET or POST
 * annotations. The share-word, make-video and query-result calls send a caller-built RequestBody,
 * while the related-template call sends its map entries as URL query parameters.
 */
package com.selterel.garvotia.template.net;

import com.dordeno.dorritro.entity.SpecificTemplateGroupResponseExt;
import com.dordeno.dorritro.entity.TemplateShareWordEntity;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.QueryMap;

public interface TemplateApi {

    String shareWordPath = "/api/rest/tc/getShareWord";

    String makeVideoPath = "/api/rest/videopost/makeVideo";

    String queryResultPath = "/api/rest/videopost/queryResult";

    String relationTemplatePath = "/api/rest/tc/getRelationTemplate";

    /**
     * Each map entry becomes one query parameter, so the caller chooses every key and value sent.
     */
    @GET(relationTemplatePath)
    Observable<SpecificTemplateGroupResponseExt> getRelationTemplate(@QueryMap Map<String, Object> params);

    @POST(shareWordPath)
    Observable<MiddleBaseDataWrapper<TemplateShareWordEntity>> getShareWord(@Body RequestBody params);

    @POST(makeVideoPath)
    Observable<MakeServerVideoMediResponse> makeVideo(@Body RequestBody params);

    @POST(queryResultPath)
    Observable<QueryServerVideoMediResponse> queryResult(@Body RequestBody params);

}
