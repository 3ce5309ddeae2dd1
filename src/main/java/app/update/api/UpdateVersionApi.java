/*
 * Runs the app update check by creating a VersionApi through ServiceFactory and wrapping its
 * latest-version request in a BaseProxy.Request. checkVersion starts that request at once, and the
 * given RetrofitCallback receives the UpdateVersionResponse result.
 */
package app.update.api;

import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

import java.util.Map;

import network.ServiceFactory;
import network.BaseProxy;

public class UpdateVersionApi extends BaseProxy {

    public static VersionApi getVersionApi(){
        return ServiceFactory.create(VersionApi.class);
    }

    public static void checkVersion(Map<String, String> params, RetrofitCallback<UpdateVersionResponse> callback){
        BaseProxy.Request.create(getVersionApi().getLatestVersion(params), callback).start();
    }
}
