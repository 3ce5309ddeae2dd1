/*
 * Declares the Retrofit POST endpoints of the report service. Each takes a prepared OkHttp request
 * body and returns an RxJava Observable or Single of its response model. ReportClient uses the
 * path constants to create the service and build the body for each call, and reportError does the
 * same for the error endpoint.
 */
package app.report;

import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse;
import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse;

import io.reactivex.Single;
import io.reactivex.Observable;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;

public interface ReportApi {
    String SOURCE_REPORT_PATH = "api/rest/drc/sourceReport";
    String LINK_RECORD_PATH = "api/rest/drc/link/record";
    /**
     * Unlike the other paths, this one begins with a slash, so Retrofit resolves it from the host
     * root of the base URL rather than relative to the base URL's path.
     */
    String HW_PATH = "/api/rest/drc/hw";
    String ERROR_PATH = "api/rest/drc/error";
    String VCM_PATH = "api/rest/drc/link/vcm";
    String CHANGE_LINK_PATH = "api/rest/drc/link/change";

    @POST(SOURCE_REPORT_PATH)
    Observable<ReportSourceResponse> reportSource(@retrofit2.http.Body okhttp3.RequestBody requestBody);

    @POST(LINK_RECORD_PATH)
    Single<ReportThirdtResponse> reportLinkRecord(@retrofit2.http.Body okhttp3.RequestBody requestBody);

    @POST(HW_PATH)
    Single<ReportSourceResponse> reportHw(@retrofit2.http.Body okhttp3.RequestBody requestBody);

    @POST(VCM_PATH)
    Observable<ReportVCMResponse> reportVcm(@retrofit2.http.Body okhttp3.RequestBody requestBody);

    @POST(CHANGE_LINK_PATH)
    Observable<ChangeLinkResponse> changeLink(@retrofit2.http.Body okhttp3.RequestBody requestBody);

    @POST(ERROR_PATH)
    Observable<ReportErrorResponse> postError(@retrofit2.http.Body okhttp3.RequestBody requestBody);

    /** An uploaded error archive (its fileUrl, exceptionType, lang, country) told to the server. */
    static Observable<ReportErrorResponse> reportError(JSONObject content) throws JSONException {
        // The same path is passed to both the service factory and the body builder; the declared
        // JSONException is left for the caller to handle.
        return ServiceFactory.createService(ReportApi.class, ERROR_PATH).postError(RequestBodyBuilder.build(ERROR_PATH, content));
    }
}
