/*
 * Declares the template service's Retrofit endpoints. Most are GET calls whose query string comes
 * from a caller-built map, and a few POST a prebuilt RequestBody. Results come back as RxJava
 * Observables, except the two audio country searches, which return Single. The path strings are
 * interface fields so other code can build request bodies for the same path an annotation names.
 * One static helper does this itself: it builds a JSON body for a TemplateGroupApi config path and
 * calls that service.
 */
package app.template.api;

import app.template.api.response.GroupListResponse;
import app.template.api.response.SpecificTemplateInfoResult;

import com.dordeno.mobile.platform.template.api.model.AudioClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListWithFuzzyMatchResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoRecommendListResponse;
import com.dordeno.mobile.platform.template.api.model.CheckTextResponse;
import com.dordeno.mobile.platform.template.api.model.CustomCaptionsResp;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateInfoResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateRollResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateByTTidResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateClassListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateConfigResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupClassResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupNewCountResp;
import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response;
import com.dordeno.mobile.platform.template.api.model.TemplateRollListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchResponse1;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchV2Response;
import com.dordeno.mobile.platform.template.api.model.TemplatesRuleResponse;
import com.dordeno.mobile.platform.template.api.model.UpdateAudioResponse;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface TemplateApi {

    String templatesRulePath = "/api/rest/tc/getTemplatesRule";
    /**
     * The V2Cache methods return the same response types as their plain V2 counterparts:
     * TemplateGroupListResponse for the group list and SpecificTemplateGroupResponse for a
     * specific group.
     */
    String specificTemplateGroupV2CachePath = "/api/rest/tc/getSpecificTemplateGroupV2Cache";
    String templateGroupListV2CachePath = "/api/rest/tc/getTemplateGroupListV2Cache";
    String searchTemplateV2Path = "/api/rest/tc/searchTemplateV2";
    /**
     * Sits under /api/rest/creator rather than the tc prefix the surrounding paths share.
     */
    String checkTextPath = "/api/rest/creator/checkText";
    /**
     * Retrofit resolves a path without a leading slash, like this one, relative to the base URL's
     * path. A path starting with "/" replaces the base URL's path instead. If the base URL has its
     * own path segment, the two groups of constants end up at different final URLs.
     */
    String audioCountrySearchPath = "api/rest/tc/audio/country/search";
    String templateClassListPath = "api/rest/tc/getTemplateClassList";
    String templateInfoListV3Path = "api/rest/tc/getTemplateInfoListV3";
    String specificTemplateInfoPath = "api/rest/tc/getSpecificTemplateInfo";
    String templateRollListPath = "api/rest/tc/getTemplateRollList";
    String specificTemplateRollPath = "api/rest/tc/getSpecificTemplateRoll";
    String audioClassListPath = "api/rest/tc/getAudioClassList";
    String audioInfoClassListPath = "api/rest/tc/getAudioInfoClassList";
    String audioInfoRecommendListPath = "api/rest/tc/getAudioInfoRecommendList";
    String audioInfoListWithFuzzyMatchPath = "api/rest/tc/getAudioInfoListWithFuzzyMatch";
    String audioInfoListPath = "api/rest/tc/getAudioInfoList";
    String templateGroupListPath = "api/rest/tc/getTemplateGroupList";
    String specificTemplateGroupPath = "api/rest/tc/getSpecificTemplateGroup";
    String updateAudioInfoByIdPath = "/api/rest/tc/updateAudioInfoById";
    String templateByTtidPath = "/api/rest/tc/getTemplateByTtid";
    String templateGroupListV2Path = "/api/rest/tc/getTemplateGroupListV2";
    String specificTemplateGroupV2Path = "/api/rest/tc/getSpecificTemplateGroupV2";
    /**
     * Replies are parsed into SpecificTemplateInfoResult, an app-side type, while the plain
     * specificTemplateInfoPath method returns SpecificTemplateInfoResponse from the platform model
     * package.
     */
    String specificTemplateInfoV2Path = "api/rest/tc/getSpecificTemplateInfoV2";
    String templateGroupNewCountPath = "/api/rest/tc/getTemplateGroupNewCount";
    String customCaptionsPath = "/api/rest/tc/getCustomCaptions";
    String groupClassListByModelPath = "/api/rest/tc/getGroupClassListByModel";
    String groupListByClassPath = "/api/rest/tc/getGroupListByClass";
    String searchTemplatePath = "/api/rest/tc/searchTemplate";
    String searchKeywordPath = "/api/rest/tc/getSearchKeyword";

    /**
     * Holds the same string as ProjectTemplateApi.classificationListPath. projectTemplateListPath
     * below lacks the sc/vcc segment that ProjectTemplateApi's constant of that name has, so the
     * two are not interchangeable.
     */
    String classificationListPath = "/api/rest/sc/vcc/getTemplateClassificationList";
    String projectTemplateListPath = "/api/rest/getProjectTemplateList";

    @GET(templateRollListPath)
    Observable<TemplateRollListResponse> getTemplateRollList(@QueryMap Map<String, Object> params);

    @GET(templateGroupListV2CachePath)
    Observable<TemplateGroupListResponse> getTemplateGroupListV2Cache(@QueryMap Map<String, Object> params);

    @GET(customCaptionsPath)
    Observable<CustomCaptionsResp> getCustomCaptions(@QueryMap Map<String, Object> params);

    /**
     * Its annotation names no path, unlike searchAudioCountryPost, which is bound to
     * audioCountrySearchPath. Both audio country searches return Single rather than Observable.
     */
    @POST
    io.reactivex.Single<TemplateSearchResponse1> searchAudioCountry(@Url String url, @Body okhttp3.RequestBody body);

    @GET(audioInfoListWithFuzzyMatchPath)
    Observable<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@QueryMap Map<String, Object> params);

    @GET(specificTemplateGroupV2CachePath)
    Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2Cache(@QueryMap Map<String, Object> params);

    @GET(searchTemplateV2Path)
    Observable<TemplateSearchV2Response> searchTemplateV2(@QueryMap Map<String, Object> params);

    @GET(templateGroupNewCountPath)
    Observable<TemplateGroupNewCountResp> getTemplateGroupNewCount(@QueryMap Map<String, Object> params);

    @GET(searchKeywordPath)
    Observable<TemplateSearchKeyResponse> getSearchKeyword(@QueryMap Map<String, Object> params);

    @GET(audioClassListPath)
    Observable<AudioClassListResponse> getAudioClassList(@QueryMap Map<String, Object> params);

    @GET(audioInfoClassListPath)
    Observable<AudioInfoClassListResponse> getAudioInfoClassList(@QueryMap Map<String, Object> params);

    @GET(templateByTtidPath)
    Observable<TemplateByTTidResponse> getTemplateByTtid(@QueryMap Map<String, Object> params);

    @GET(groupListByClassPath)
    Observable<GroupListResponse> getGroupListByClass(@QueryMap Map<String, Object> params);

    @GET(searchTemplatePath)
    Observable<TemplateSearchResponse> searchTemplate(@QueryMap Map<String, Object> params);

    @GET(specificTemplateGroupV2Path)
    Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2(@QueryMap Map<String, Object> params);

    @GET(specificTemplateInfoV2Path)
    Observable<SpecificTemplateInfoResult> getSpecificTemplateInfoV2(@QueryMap Map<String, Object> params);

    @GET(templateGroupListV2Path)
    Observable<TemplateGroupListResponse> getTemplateGroupListV2(@QueryMap Map<String, Object> params);

    @GET(templateInfoListV3Path)
    Observable<TemplateInfoListV3Response> getTemplateInfoListV3(@QueryMap Map<String, Object> params);

    /**
     * The caller builds the whole body; nothing in this interface prepares it. The relative path
     * resolves against the base URL's path.
     */
    @POST(audioCountrySearchPath)
    io.reactivex.Single<TemplateSearchResponse1> searchAudioCountryPost(@Body okhttp3.RequestBody body);

    @GET(audioInfoRecommendListPath)
    Observable<AudioInfoRecommendListResponse> getAudioInfoRecommendList(@QueryMap Map<String, Object> params);

    @GET(groupClassListByModelPath)
    Observable<TemplateGroupClassResponse> getGroupClassListByModel(@QueryMap Map<String, Object> params);

    @GET(specificTemplateInfoPath)
    Observable<SpecificTemplateInfoResponse> getSpecificTemplateInfo(@QueryMap Map<String, Object> params);

    @GET(templateClassListPath)
    Observable<TemplateClassListResponse> getTemplateClassList(@QueryMap Map<String, Object> params);

    @GET(templatesRulePath)
    Observable<TemplatesRuleResponse> getTemplatesRule(@QueryMap Map<String, Object> params);

    @GET(specificTemplateRollPath)
    Observable<SpecificTemplateRollResponse> getSpecificTemplateRoll(@QueryMap Map<String, Object> params);

    @GET(audioInfoListPath)
    Observable<AudioInfoListResponse> getAudioInfoList(@QueryMap Map<String, Object> params);

    /**
     * checkText and updateAudioInfoById also take caller-built bodies but, unlike the audio search
     * POSTs, return Observable.
     */
    @POST(checkTextPath)
    Observable<CheckTextResponse> checkText(@Body okhttp3.RequestBody body);

    @POST(updateAudioInfoByIdPath)
    Observable<UpdateAudioResponse> updateAudioInfoById(@Body okhttp3.RequestBody body);


    /**
     * Template config values (configKeys) for the given template codes; a non-empty data list
     * means the config is set for them.
     */
    static Observable<TemplateConfigResponse> queryTemplateConfig(List<String> configKeys, List<String> templateCodes) {
        // Building the body and creating the service both sit inside the try, so a failure in
        // either comes back as an error Observable rather than a thrown exception.
        try {
            JSONObject requestJson = new JSONObject();
            // Each list becomes a JSON array in the order given, with any duplicates sent as they
            // are.
            requestJson.put("configKeys", new JSONArray(configKeys));
            requestJson.put("templateCodes", new JSONArray(templateCodes));
            // Uses ServiceFactory.create with TemplateGroupApi rather than createService, and adds
            // no subscribeOn. Which thread the call runs on is left to the caller and to how that
            // service is set up.
            return ServiceFactory.create(TemplateGroupApi.class, TemplateGroupApi.templateConfigPath)
                    .getTemplateConfig(RequestBodyBuilder.build(TemplateGroupApi.templateConfigPath, requestJson));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
