package cloud.ralsavan.query;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

import g.c.z;

import org.json.JSONObject;

public class CloudFileDetailQuery {

    /**
     * Exceptions while building the request body are caught and passed to z.c2 instead of being
     * thrown to the caller.
     */
    public static z<CloudCompositeQueryResponse> queryDetail(String fileId){
        try {
            JSONObject jo = new JSONObject();
            jo.put("fileId", fileId);
            // This path must match the one declared on FileDetailApi.
            return ServiceFactory.createService(FileDetailApi.class, "api/rest/cfc/file/queryDetail")
                    .queryFileDetail(RequestBodyBuilder.build
                            ("api/rest/cfc/file/queryDetail", jo, true))
                    .G5(g.c.c1.b_2.d());
        } catch (Exception e) {
            return z.c2(e);
        }
    }
}
