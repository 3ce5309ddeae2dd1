package app.update.api;

import com.selterel.garvotia.module.service.update.UpdateVersionResponse;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import lo.j_2;

import ts.d_2;
import ts.e_2;
import ts.o_2;

/**
 * Instances come from ApiServiceFactory.create, and params supplies the request parameters.
 */
public interface VersionApi {

    @e_2
    @o_2("/api/rest/support/getlatestversion")
    j_2<BaseDataWrapper<UpdateVersionResponse>> getLatestVersion(@d_2 Map<String, String> params);
}
