/*
 * Posts a form with the uploaded file's url and tag to the log upload path, and reports the
 * outcome to the caller's RetrofitCallback through BaseProxy.
 */
package reportapi;

import com.dordeno.dorritro.entity.base.BaseDataWrapper;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import network.BaseProxy;
import network.ServiceFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Tells the server where an uploaded log file lies (api/rest/log/upload).
 */
public final class UploadReportApi {

    public static final String LOG_UPLOAD_PATH = "api/rest/log/upload";

    /**
     * Retrofit service interface: the params map becomes the form-encoded fields of a POST to
     * LOG_UPLOAD_PATH.
     */
    interface Api {
        @FormUrlEncoded
        @POST(LOG_UPLOAD_PATH)
        Observable<BaseDataWrapper<EmptyEntity>> recordUpload(@FieldMap Map<String, String> params);
    }

    private UploadReportApi() {
    }

    /**
     * Records the remote path of an uploaded log under its tag, e.g. "feedback".
     */
    public static void recordUpload(String remoteFilepath, String tag, RetrofitCallback<EmptyEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("url", remoteFilepath);
        params.put("tag", tag);
        Observable<BaseDataWrapper<EmptyEntity>> call;
        try {
            call = ServiceFactory.create(Api.class, LOG_UPLOAD_PATH).recordUpload(params);
        } catch (Exception e) {
            // A failure while creating the service becomes an error Observable, so it still
            // reaches the callback through BaseProxy instead of escaping to the caller.
            call = Observable.error(e);
        }
        BaseProxy.Builder.create(call, callback).execute();
    }
}
