/*
 * Retrofit service for template group and config endpoints. The GET methods send the caller's map
 * entries as query parameters, and getTemplateConfig posts a prebuilt RequestBody. Paths are
 * interface constants, which are implicitly static final compile-time values, so annotations can
 * use them. In Retrofit a leading slash resolves the path from the host root of the base URL.
 */
package app.template.api;

import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateCenterResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateConfigResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TemplateGroupApi {

    String specificSizeTemplateGroupPath = "/api/rest/tc/getSpecificSizeTemplateGroup";
    String templateGroupListByModelPath = "/api/rest/tc/getTemplateGroupListByModel";
    String specificSizeGroupV2Path = "/api/rest/tc/getSpecificSizeTemplateGroupV2";
    String specificSizeGroupV2CachePath = "/api/rest/tc/getSpecificSizeTemplateGroupV2Cache";
    String templateConfigPath = "/api/rest/tc/getTemplateConfig";

    /**
     * Each map entry becomes a query parameter.
     */
    @GET(templateGroupListByModelPath)
    Observable<TemplateCenterResponse> getTemplateGroupListByModel(@QueryMap Map<String, Object> paramsMap);
    //约定尺寸查询模板
    @GET(specificSizeGroupV2Path)
    Observable<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2(@QueryMap Map<String, Object> paramsMap);
    /**
     * Same query-map request as the V2 method but on the cache path, returning the same response
     * type.
     */
    @GET(specificSizeGroupV2CachePath)
    Observable<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2Cache(@QueryMap Map<String, Object> map);

    /**
     * The only POST here; the body is sent as given.
     */
    @POST(templateConfigPath)
    Observable<TemplateConfigResponse> getTemplateConfig(@Body RequestBody body);
}
