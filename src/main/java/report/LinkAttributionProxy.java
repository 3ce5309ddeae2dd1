/*
 * Builds the two attribution calls. Each one creates a ReportApi service for its path and posts
 * the JSON content as a request body built for that same path.
 */
package report;

import app.report.ReportApi;

import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse;
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse;

import io.reactivex.Observable;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The link attribution requests: the page a campaign link (vcmId) leads to, and the link this
 * device (adid, oaid) came from.
 */
public class LinkAttributionProxy {

    public static Observable<ReportVCMResponse> reportVCM(JSONObject content) {
        try {
            return ServiceFactory.createService(ReportApi.class, ReportApi.VCM_PATH)
                    .reportVcm(RequestBodyBuilder.build(ReportApi.VCM_PATH, content));
        } catch (JSONException e) {
            // A JSONException while building the body comes back as an error Observable, so the
            // subscriber receives it in onError instead of the call throwing.
            return Observable.error(e);
        }
    }

    public static Observable<ChangeLinkResponse> changeLink(JSONObject content) {
        try {
            return ServiceFactory.createService(ReportApi.class, ReportApi.CHANGE_LINK_PATH)
                    .changeLink(RequestBodyBuilder.build(ReportApi.CHANGE_LINK_PATH, content));
        } catch (JSONException e) {
            return Observable.error(e);
        }
    }
}
