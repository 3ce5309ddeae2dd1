package app.template;

import com.dordeno.dorritro.entity.HotTemplateBean;
import com.dordeno.dorritro.entity.TemplateOrderResponse;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import java.util.List;
import java.util.Map;

import lo.j_2;
import lo.z_2;

import qq.i0_2;

import ts.d_2;
import ts.e_2;
import ts.o_2;

public interface TemplateApiService {

    /**
     * The annotation and the HttpServiceFactory / RequestBodyBuilder calls in TemplateProxy2 all
     * use this constant. The route and the body build therefore always agree.
     */
    String ORDER_CONFIG_PATH = "/api/rest/tc/getOrderConfig";
    String HOT_TEMPLATE_PATH = "/api/rest/tc/getHotTemplate";
    /**
     * add feedback
     */
    @e_2
    @o_2("/api/rest/feedback/add")
    j_2<BaseDataWrapper<EmptyEntity>> addFeedback(@d_2 Map<String, String> params);

    @o_2(ORDER_CONFIG_PATH)
    z_2<MiddleBaseDataWrapper<TemplateOrderResponse>> getOrderConfig(@ts.a_2 i0_2 params);

    /**
     * 获取热门模板列表
     */
    @o_2(HOT_TEMPLATE_PATH)
    z_2<MiddleBaseDataWrapper<List<HotTemplateBean>>> getHotTemplates(@ts.a_2 i0_2 params);
}
