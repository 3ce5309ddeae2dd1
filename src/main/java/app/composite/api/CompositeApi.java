/*
 * Declares the Retrofit POST endpoints of the cloud composite service, plus static helpers that
 * call them. Each helper builds a JSON object, either by serializing a request bean with Gson or
 * by putting named fields. It turns that object into a request body with RequestBodyBuilder, keyed
 * by the endpoint's path, and calls the endpoint on a service created for that same path. The call
 * subscribes on the RxJava io scheduler. A failure while the body is being built comes back as an
 * error Observable, not a thrown exception, so callers handle every outcome in onError.
 */
package app.composite.api;

import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryListResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.Gson;

import io.reactivex.Observable;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Cloud composite HTTP calls of the composite manager; the static calls build the signed body and
 * run on the io scheduler.
 */
public interface CompositeApi {

    String MAKE_PATH = "/api/rest/cc/makeCloudComposite";
    String TENCENT_MAKE_PATH = "/api/rest/cc/makeTencentComposite";
    String TENCENT_QUERY_PATH = "/api/rest/cc/queryTencentComposite";
    String STATUS_PATH = "/api/rest/cc/queryCloudStatus";
    String DELETE_PATH = "/api/rest/cc/deleteCloudTask";
    String LIST_PATH = "/api/rest/cc/queryCloudCompositeList";
    String QUERY_PATH = "/api/rest/cc/queryCloudComposite";

    @POST(MAKE_PATH)
    Observable<CloudCompositeMakeResponse> make(@Body RequestBody body);

    @POST(TENCENT_MAKE_PATH)
    Observable<TencentCompositeMakeResponse> tencentMake(@Body RequestBody body);

    @POST(TENCENT_QUERY_PATH)
    Observable<TencentCompositeQueryResponse> tencentQuery(@Body RequestBody body);

    @POST(STATUS_PATH)
    Observable<BaseResponse> status(@Body RequestBody body);

    @POST(DELETE_PATH)
    Observable<BaseResponse> delete(@Body RequestBody body);

    @POST(LIST_PATH)
    Observable<CloudCompositeQueryListResponse> list(@Body RequestBody body);

    @POST(QUERY_PATH)
    Observable<CloudCompositeQueryResponse> query(@Body RequestBody body);

    /**
     * Each helper asks for a service with the path of the endpoint it is about to call.
     */
    static CompositeApi service(String path) {
        return ServiceFactory.create(CompositeApi.class, path);
    }

    static Observable<CloudCompositeMakeResponse> makeCloudComposite(CloudCompositeMakeRequest request) {
        try {
            // Gson writes the bean as JSON text, and that text is parsed into the org.json object
            // RequestBodyBuilder takes. Fields Gson leaves out, such as null ones by default, are
            // absent from the body.
            JSONObject json = new JSONObject(new Gson().toJson(request));
            return service(MAKE_PATH).make(RequestBodyBuilder.build(MAKE_PATH, json))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            // A parse or build failure is handed to the subscriber as an error. A failed network
            // call also arrives through the returned Observable.
            return Observable.error(e);
        }
    }

    static Observable<TencentCompositeMakeResponse> makeTencentComposite(TencentCompositeMakeRequest request) {
        try {
            JSONObject json = new JSONObject(new Gson().toJson(request));
            return service(TENCENT_MAKE_PATH).tencentMake(RequestBodyBuilder.build(TENCENT_MAKE_PATH, json))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    static Observable<TencentCompositeQueryResponse> queryTencentComposite(TencentCompositeQueryRequest request) {
        try {
            JSONObject json = new JSONObject(new Gson().toJson(request));
            return service(TENCENT_QUERY_PATH).tencentQuery(RequestBodyBuilder.build(TENCENT_QUERY_PATH, json))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    static Observable<BaseResponse> queryCloudStatus(String businessId, String taskId) {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null businessId or taskId is
            // absent from the body rather than sent as null.
            json.put("businessId", businessId);
            json.put("taskId", taskId);
            return service(STATUS_PATH).status(RequestBodyBuilder.build(STATUS_PATH, json))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    static Observable<BaseResponse> deleteCloudTask(String cloudId) {
        try {
            JSONObject json = new JSONObject();
            json.put("cloudId", cloudId);
            return service(DELETE_PATH).delete(RequestBodyBuilder.build(DELETE_PATH, json))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    static Observable<CloudCompositeQueryListResponse> queryCloudCompositeList(int pageSize, int current, int readStatus) {
        try {
            JSONObject json = new JSONObject();
            json.put("pageSize", pageSize);
            json.put("current", current);
            json.put("readStatus", readStatus);
            return service(LIST_PATH).list(RequestBodyBuilder.build(LIST_PATH, json))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    static Observable<CloudCompositeQueryResponse> queryCloudComposite(String cloudId, boolean isChecked) {
        try {
            JSONObject json = new JSONObject();
            json.put("cloudId", cloudId);
            json.put("isChecked", isChecked);
            return service(QUERY_PATH).query(RequestBodyBuilder.build(QUERY_PATH, json))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /** The list entry with this cloud id, from the list call filtered by the id. */
    static Observable<CloudCompositeQueryListResponse.Data> queryCloudCompositeItem(String cloudId) {
        try {
            JSONObject json = new JSONObject();
            json.put("cloudId", cloudId);
            // Only cloudId goes to the list endpoint, with no paging fields, and the first entry
            // of the returned data is taken as the match. When data is null or empty, the
            // Observable completes without emitting, so subscribers see onComplete with no item
            // rather than an error.
            return service(LIST_PATH).list(RequestBodyBuilder.build(LIST_PATH, json))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(response -> response.data == null || response.data.isEmpty()
                            ? Observable.<CloudCompositeQueryListResponse.Data>empty()
                            : Observable.just(response.data.get(0)));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
