/*
 * Declares Retrofit POST endpoints for project templates, each taking a prebuilt JSON RequestBody
 * and emitting the parsed reply as an RxJava Observable. The path strings are interface constants
 * so that ProjectTemplateRequests can pass the same constant both when creating the service and
 * when building the body. Changing a path here therefore changes both in step.
 */
package app.template.api;

import app.template.api.response.ClassificationTab;
import app.template.api.response.DataResponse;

import com.dordeno.mobile.platform.template.api.model.ProjectTemplateCategoryResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificProjectTemplateGroupResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProjectTemplateApi {
    String classificationListPath = "/api/rest/sc/vcc/getTemplateClassificationList";
    /**
     * Backs getProjectTemplateList, which ProjectTemplateRequests reaches from three helpers that
     * differ only in which optional filters they put in the body.
     */
    String projectTemplateListPath = "/api/rest/sc/vcc/getProjectTemplateList";
    /**
     * This endpoint and the tab list endpoint wrap their payload in DataResponse, while the other
     * three return their response types directly.
     */
    String projectTemplateByIdPath = "/api/rest/sc/vcc/getProjectTemplateById";
    String latestClassificationTabListPath = "/api/rest/sc/vcc/getLatestClassificationTabList";
    String searchTemplatePath = "/api/rest/sc/vcc/searchTemplate";

    /**
     * 读取模板分类列表
     */
    @POST(classificationListPath)
    Observable<ProjectTemplateCategoryResponse> getTemplateClassificationList(@Body RequestBody requestBody);

    /**
     * 读取工程模板列表
     */
    @POST(projectTemplateListPath)
    Observable<SpecificProjectTemplateGroupResponse> getProjectTemplateList(@Body RequestBody requestBody);

    /**
     * 单独获取某个工程
     */
    @POST(projectTemplateByIdPath)
    Observable<DataResponse<SpecificProjectTemplateGroupResponse.DataBean.Data>> getProjectTemplateById(@Body RequestBody requestBody);

    /**
     * 搜索工程
     */
    @POST(searchTemplatePath)
    Observable<SpecificProjectTemplateGroupResponse> searchTemplate(@Body RequestBody requestBody);

    /**
     * 请求更新的tab列表
     */
    @POST(latestClassificationTabListPath)
    Observable<DataResponse<ClassificationTab>> getLatestClassificationTabList(@Body RequestBody requestBody);
}
