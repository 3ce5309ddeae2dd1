package app.template.api;

import app.template.api.response.ClassificationTab;
import app.template.api.response.DataResponse;

import com.dordeno.mobile.platform.template.api.model.ProjectTemplateCategoryResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificProjectTemplateGroupResponse;

import g.c.z;

import l.i0;

import p.z.a_2;
import p.z.o_2;

/**
 * Each path constant is used in its method's annotation and again by ProjectTemplateRequests when
 * building the body. The two stay in step only because they share these names.
 */
public interface ProjectTemplateApi {
    /**
     * Annotation values must be compile-time constants, which is why the paths are interface
     * fields.
     */
    String classificationListPath = "/api/rest/sc/vcc/getTemplateClassificationList";
    String projectTemplateListPath = "/api/rest/sc/vcc/getProjectTemplateList";
    String projectTemplateByIdPath = "/api/rest/sc/vcc/getProjectTemplateById";
    String latestClassificationTabListPath = "/api/rest/sc/vcc/getLatestClassificationTabList";
    String searchTemplatePath = "/api/rest/sc/vcc/searchTemplate";

    /**
     * 读取模板分类列表
     */
    @o_2(classificationListPath)
    z<ProjectTemplateCategoryResponse> getTemplateClassificationList(@a_2 i0 requestBody);

    /**
     * 读取工程模板列表
     */
    @o_2(projectTemplateListPath)
    z<SpecificProjectTemplateGroupResponse> getProjectTemplateList(@a_2 i0 requestBody);

    /**
     * 单独获取某个工程
     */
    @o_2(projectTemplateByIdPath)
    z<DataResponse<SpecificProjectTemplateGroupResponse.DataBean.Data>> getProjectTemplateById(@a_2 i0 requestBody);

    /**
     * 搜索工程
     */
    @o_2(searchTemplatePath)
    z<SpecificProjectTemplateGroupResponse> searchTemplate(@a_2 i0 requestBody);

    /**
     * 请求更新的tab列表
     */
    @o_2(latestClassificationTabListPath)
    z<DataResponse<ClassificationTab>> getLatestClassificationTabList(@a_2 i0 requestBody);
}
