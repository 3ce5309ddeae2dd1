package app.template;

import com.google.gson.internal.LinkedTreeMap;
import com.dordeno.dorritro.model.AppModelConfig;
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.List;
import java.util.Map;

import lo.j_2;

import ts.d_2;
import ts.e_2;
import ts.o_2;
import ts.s_2;

/**
 * Calls to the /api/rest endpoints. Each method takes a flat String-to-String params map, so
 * numeric values must be turned into strings first, and returns its payload wrapped in
 * BaseDataWrapper.
 */
public interface AppApiService {
    /**
     * a generic api entry for any platform api
     */
    @e_2
    @o_2("/api/rest/{api}")
    j_2<BaseDataWrapper<LinkedTreeMap>> postRestApi(@s_2(value = "api", encoded = true) String api, @d_2 Map<String, String> params);

    /**
     * fetch app model params
     */
    @e_2
    @o_2("/api/rest/support/configuration")
    j_2<BaseDataWrapper<AppModelConfig>> fetchConfiguration(@d_2 Map<String, String> params);

    /**
     * fetch the info of template item
     */
    @e_2
    @o_2("/api/rest/support/templateinfo")
    j_2<BaseDataWrapper<List<MaterialInfoBean>>> fetchTemplateInfo(@d_2 Map<String, String> params);
}
