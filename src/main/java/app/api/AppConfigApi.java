package app.api;

import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import g.c.j_2;

import java.util.Map;

import p.z.d_2;
import p.z.e_2;
import p.z.o_2;

public interface AppConfigApi {
    /**
     * Response data is an untyped map, so callers must cast each value.
     */
    @e_2
    @o_2("/api/rest/support/appconfig")
    j_2<BaseDataWrapper<Map<String, Object>>> fetchAppConfig(@d_2 Map<String, String> params);
}
