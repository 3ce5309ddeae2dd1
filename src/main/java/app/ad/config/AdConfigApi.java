package app.ad.config;

import com.dordeno.dorritro.video.moudle.AdvertisementConfig;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import g.c.j_2;

import java.util.Map;

import p.z.d_2;
import p.z.e_2;
import p.z.o_2;

public interface AdConfigApi {

    /**
     * Receives the single-entry modelCode map built by AdConfigLoader.
     */
    @e_2
    @o_2("/api/rest/support/configuration")
    j_2<BaseDataWrapper<AdvertisementConfig>> fetchAdConfig(@d_2 Map<String, String> moduleIds);
}
