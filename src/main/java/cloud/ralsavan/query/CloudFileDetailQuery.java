package cloud.ralsavan.query;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

import io.reactivex.Observable;

import org.json.JSONObject;

public class CloudFileDetailQuery {

    /**
     * Exceptions while building the request body are caught and passed to Observable.error instead of being
     * thrown to the caller.
     */
    public static Observable<CloudCompositeQueryResponse> queryDetail(String fileId){
        try {
            JSONObject jo = new JSONObject();
            jo.put("fileId", fileId);
            // This path must match the one declared on FileDetailApi.
            return ServiceFactory.createService(FileDetailApi.class, "api/rest/cfc/file/queryDetail")
                    .queryFileDetail(RequestBodyBuilder.build
                            ("api/rest/cfc/file/queryDetail", jo, true))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
