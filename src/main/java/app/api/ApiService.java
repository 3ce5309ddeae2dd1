package app.api;

import com.google.gson.internal.LinkedTreeMap;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import lo.j_2;

import ts.d_2;
import ts.e_2;
import ts.o_2;
import ts.s_2;

@Deprecated
public interface ApiService {

    /**
     * Both calls post the same form to a path given at call time. They differ only in the payload
     * type they expect back.
     */
    @e_2
    @o_2("{api}")
    j_2<BaseDataWrapper<Object>> postApiObject(@s_2(value = "api", encoded = true) String api, @d_2 Map<String, Object> jsonObject);

    @e_2
    @o_2("{api}")
    j_2<BaseDataWrapper<LinkedTreeMap>> postApiMap(@s_2(value = "api", encoded = true) String api, @d_2 Map<String, Object> jsonObject);
}
