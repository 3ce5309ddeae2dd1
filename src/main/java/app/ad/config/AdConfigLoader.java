/*
 * Fetches the advertisement config by building an AdConfigApi through ServiceFactory and posting
 * one fixed module code field. The resulting Flowable and the caller's callback go to a BaseProxy
 * request, which is started at once.
 */
package app.ad.config;

import com.dordeno.dorritro.video.moudle.AdvertisementConfig;
import com.lorlavia.mobile.common.service.RetrofitCallback;

import java.util.Collections;
import java.util.Map;

import network.BaseProxy;
import network.ServiceFactory;

public class AdConfigLoader {

    public static void requestAdConfig(RetrofitCallback<AdvertisementConfig> callback) {
        Map<String, String> map = Collections.singletonMap("modelCode", "62008");

        BaseProxy.Request.create(getAdConfigApi().fetchAdConfig(map), callback).start();
    }

    private static AdConfigApi getAdConfigApi() {
        return ServiceFactory.create(AdConfigApi.class);
    }
}
