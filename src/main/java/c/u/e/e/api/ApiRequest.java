/*
 * Sends GET or POST requests to an absolute URL that joins ServiceFactory's configured base URL
 * for the path with the path itself. Request parameters are turned into a query or body by
 * RequestBodyBuilder. Responses come back as a String Observable on the io scheduler.
 */
package c.u.e.e.api;

import android.text.TextUtils;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import com.dordeno.mobile.platform.api.MethodType;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    public static Observable<String> request(MethodType method, String relativeUrl, JSONObject paramsJson) {
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,method = " + method + ", relativeUrl = " + relativeUrl);
        }
        String host = ServiceFactory.getInstance().forUrl(relativeUrl).getUrlConfig().getBaseUrl();
        if (host.endsWith("/"))
            host = host.substring(0, host.length() - 1);
        if (!relativeUrl.startsWith("/"))
            relativeUrl = "/" + relativeUrl;
        host = host + relativeUrl;
        if (method == MethodType.GET) {
            try {
                return ServiceFactory.createService(ApiService.class, relativeUrl, false)
                    .get(host, RequestBodyBuilder.buildRequestBody(relativeUrl, paramsJson, false))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
            } catch (JSONException e) {
                // A JSONException is only printed, and control then falls through to the error
                // Observable at the end.
                e.printStackTrace();
            }

        } else if (method == MethodType.POST) {

            try {
                return ServiceFactory.createService(ApiService.class, relativeUrl, false)
                    .post(host, RequestBodyBuilder.build(relativeUrl, paramsJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Observable.error(new Throwable("MethodType wrong"));
    }

}
