package com.selterel.garvotia.template.net;

import com.dordeno.dorritro.entity.SpecificTemplateGroupResponseExt;
import com.dordeno.dorritro.entity.TemplateShareWordEntity;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import java.util.Map;

import lo.Observable;

import qq.i0_2;

import ts.GET;
import ts.POST;
import ts.Body;
import ts.QueryMap;

/**
 * Paths are constants because annotation values must be compile-time constants, so each endpoint
 * annotation refers to them directly.
 */
public interface TemplateApi {

    String shareWordPath = "/api/rest/tc/getShareWord";

    String makeVideoPath = "/api/rest/videopost/makeVideo";

    String queryResultPath = "/api/rest/videopost/queryResult";

    String relationTemplatePath = "/api/rest/tc/getRelationTemplate";

    /**
     * The only GET endpoint; every map entry becomes a query parameter. The other endpoints send
     * their parameters as a request body.
     */
    @GET(relationTemplatePath)
    Observable<SpecificTemplateGroupResponseExt> getRelationTemplate(@QueryMap Map<String, Object> params);

    @POST(shareWordPath)
    Observable<MiddleBaseDataWrapper<TemplateShareWordEntity>> getShareWord(@Body i0_2 params);

    @POST(makeVideoPath)
    Observable<MakeServerVideoMediResponse> makeVideo(@Body i0_2 params);

    @POST(queryResultPath)
    Observable<QueryServerVideoMediResponse> queryResult(@Body i0_2 params);

}
