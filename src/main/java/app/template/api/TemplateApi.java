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

import g.c.i0;
import g.c.z;

import java.util.Map;

import p.z.a_2;
import p.z.f_2;
import p.z.o_2;
import p.z.u;
import p.z.y;

public interface TemplateApi {

    String templatesRulePath = "/api/rest/tc/getTemplatesRule";
    String specificTemplateGroupV2CachePath = "/api/rest/tc/getSpecificTemplateGroupV2Cache";
    String templateGroupListV2CachePath = "/api/rest/tc/getTemplateGroupListV2Cache";
    String searchTemplateV2Path = "/api/rest/tc/searchTemplateV2";
    String checkTextPath = "/api/rest/creator/checkText";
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
    String specificTemplateInfoV2Path = "api/rest/tc/getSpecificTemplateInfoV2";
    String templateGroupNewCountPath = "/api/rest/tc/getTemplateGroupNewCount";
    String customCaptionsPath = "/api/rest/tc/getCustomCaptions";
    String groupClassListByModelPath = "/api/rest/tc/getGroupClassListByModel";
    String groupListByClassPath = "/api/rest/tc/getGroupListByClass";
    String searchTemplatePath = "/api/rest/tc/searchTemplate";
    String searchKeywordPath = "/api/rest/tc/getSearchKeyword";

    /**
     * These two share their names with constants in ProjectTemplateApi but are separate fields.
     * Changing one side leaves the other unchanged, and the two projectTemplateListPath values are
     * already different.
     */
    String classificationListPath = "/api/rest/sc/vcc/getTemplateClassificationList";
    String projectTemplateListPath = "/api/rest/getProjectTemplateList";

    @f_2(templateRollListPath)
    z<TemplateRollListResponse> getTemplateRollList(@u Map<String, Object> params);

    @f_2(templateGroupListV2CachePath)
    z<TemplateGroupListResponse> getTemplateGroupListV2Cache(@u Map<String, Object> params);

    @f_2(customCaptionsPath)
    z<CustomCaptionsResp> getCustomCaptions(@u Map<String, Object> params);

    /**
     * Its annotation names no path, unlike searchAudioCountryPost, which is bound to
     * audioCountrySearchPath. Both audio country searches return g.c.i0 rather than z.
     */
    @o_2
    g.c.i0<TemplateSearchResponse1> searchAudioCountry(@y String url, @a_2 l.i0 body);

    @f_2(audioInfoListWithFuzzyMatchPath)
    z<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@u Map<String, Object> params);

    @f_2(specificTemplateGroupV2CachePath)
    z<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2Cache(@u Map<String, Object> params);

    @f_2(searchTemplateV2Path)
    z<TemplateSearchV2Response> searchTemplateV2(@u Map<String, Object> params);

    @f_2(templateGroupNewCountPath)
    z<TemplateGroupNewCountResp> getTemplateGroupNewCount(@u Map<String, Object> params);

    @f_2(searchKeywordPath)
    z<TemplateSearchKeyResponse> getSearchKeyword(@u Map<String, Object> params);

    @f_2(audioClassListPath)
    z<AudioClassListResponse> getAudioClassList(@u Map<String, Object> params);

    @f_2(audioInfoClassListPath)
    z<AudioInfoClassListResponse> getAudioInfoClassList(@u Map<String, Object> params);

    @f_2(templateByTtidPath)
    z<TemplateByTTidResponse> getTemplateByTtid(@u Map<String, Object> params);

    @f_2(groupListByClassPath)
    z<GroupListResponse> getGroupListByClass(@u Map<String, Object> params);

    @f_2(searchTemplatePath)
    z<TemplateSearchResponse> searchTemplate(@u Map<String, Object> params);

    @f_2(specificTemplateGroupV2Path)
    z<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2(@u Map<String, Object> params);

    @f_2(specificTemplateInfoV2Path)
    z<SpecificTemplateInfoResult> getSpecificTemplateInfoV2(@u Map<String, Object> params);

    @f_2(templateGroupListV2Path)
    z<TemplateGroupListResponse> getTemplateGroupListV2(@u Map<String, Object> params);

    @f_2(templateInfoListV3Path)
    z<TemplateInfoListV3Response> getTemplateInfoListV3(@u Map<String, Object> params);

    @o_2(audioCountrySearchPath)
    g.c.i0<TemplateSearchResponse1> searchAudioCountryPost(@a_2 l.i0 body);

    @f_2(audioInfoRecommendListPath)
    z<AudioInfoRecommendListResponse> getAudioInfoRecommendList(@u Map<String, Object> params);

    @f_2(groupClassListByModelPath)
    z<TemplateGroupClassResponse> getGroupClassListByModel(@u Map<String, Object> params);

    @f_2(specificTemplateInfoPath)
    z<SpecificTemplateInfoResponse> getSpecificTemplateInfo(@u Map<String, Object> params);

    @f_2(templateClassListPath)
    z<TemplateClassListResponse> getTemplateClassList(@u Map<String, Object> params);

    @f_2(templatesRulePath)
    z<TemplatesRuleResponse> getTemplatesRule(@u Map<String, Object> params);

    @f_2(specificTemplateRollPath)
    z<SpecificTemplateRollResponse> getSpecificTemplateRoll(@u Map<String, Object> params);

    @f_2(audioInfoListPath)
    z<AudioInfoListResponse> getAudioInfoList(@u Map<String, Object> params);

    @o_2(checkTextPath)
    z<CheckTextResponse> checkText(@a_2 l.i0 body);

    @o_2(updateAudioInfoByIdPath)
    z<UpdateAudioResponse> updateAudioInfoById(@a_2 l.i0 body);

}
