/*
 * Turns typed arguments into a JSON body for each SupportApi endpoint and returns the resulting
 * stream without subscribing to it. Every method takes the same path: fill a fresh JSONObject, ask
 * ServiceFactory for the service bound to the endpoint path, and wrap the JSON through
 * RequestBodyBuilder under that same path. It then calls the matching interface method and sets
 * subscribeOn to the RxJava io scheduler. Each method passes one path constant to both calls and
 * to the interface method whose @POST uses it; keep the three together when adding an endpoint.
 */
package app.support;

import android.text.TextUtils;

import com.dordeno.mobile.platform.support.api.model.AlgoModelResponse;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.dordeno.mobile.platform.support.api.model.AppInfoResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;
import com.dordeno.mobile.platform.support.api.model.PageElementReq;
import com.dordeno.mobile.platform.support.api.model.PageElementResp;

import io.reactivex.Single;
import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.annotations.NonNull;

import network.ServiceFactory;
import network.RequestBodyBuilder;

import brand.BrandResponse;

import logging.Logger;

/**
 * Builds the JSON body for each support query. The methods do not throw: any exception while
 * building the body or the call is logged and handed back through Observable.error or Single.error. JSONObject.put
 * with a null value removes the key, so null arguments are left out of the body rather than sent
 * as null.
 */
public class SupportApiProxy {

    /**
     * Sends country, lang and infoType every time; infoType is a primitive int, so it cannot be
     * left out. modelCode is added only when TextUtils.isEmpty is false, so null and "" both leave
     * the key out, while " " is sent.
     */
    public static Observable<BannerConfig> queryBanner(@NonNull String country, @NonNull String lang, @NonNull int infoType, String modelCode) {
        Observable<BannerConfig> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            requestJson.put("infoType", infoType);
            if (!TextUtils.isEmpty(modelCode)) {
                requestJson.put("modelCode", modelCode);
            }
            // Nothing is sent until something subscribes; subscribeOn then runs the HTTP call on
            // an io thread, and callers that touch views need their own observeOn to return to the
            // main thread.
            result = ServiceFactory.create(SupportApi.class, SupportApi.BANNER_PATH)
                    .queryBanner(RequestBodyBuilder.build(SupportApi.BANNER_PATH, requestJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            // queryBanner, queryBrand and queryEfficacy log with the same tag and prefix, so the
            // stack trace, not the message, shows which of them failed.
            Logger.error("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            // The failure comes back as an already-failed stream, so it reaches the subscriber's
            // onError like a network error and never reaches the caller directly.
            result = Observable.error(e);
        }
        return result;
    }

    /**
     * Same body as queryBanner without infoType; modelCode follows the same empty check.
     */
    public static Observable<BrandResponse> queryBrand(@NonNull String country, @NonNull String lang, String modelCode) {
        Observable<BrandResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            if (!TextUtils.isEmpty(modelCode)) {
                requestJson.put("modelCode", modelCode);
            }
            result = ServiceFactory.create(SupportApi.class, SupportApi.BRAND_PATH)
                    .queryBrand(RequestBodyBuilder.build(SupportApi.BRAND_PATH, requestJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            result = Observable.error(e);
        }
        return result;
    }

    /**
     * Argument names differ from the JSON keys: infoType goes out as deliveryType and modelCode as
     * detailDelivery.
     */
    public static Observable<AppConfigResponse> queryEfficacy(String country, String lang, int infoType, String modelCode, boolean isUser) {
        Observable<AppConfigResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            // isUser true sends userType 1 and false sends 2; no other value is possible.
            requestJson.put("userType", isUser ? 1 : 2);
            // Zero stands for no delivery type: infoType 0 omits the key, while 3 sends
            // "deliveryType":3.
            if (infoType != 0) {
                requestJson.put("deliveryType", infoType);
            }
            // Only null is filtered here, unlike the TextUtils.isEmpty checks elsewhere, so an
            // empty modelCode is sent as "detailDelivery":"".
            if (modelCode != null) {
                requestJson.put("detailDelivery", modelCode);
            }
            result = ServiceFactory.create(SupportApi.class, SupportApi.EFFICACY_PATH)
                    .queryEfficacy(RequestBodyBuilder.build(SupportApi.EFFICACY_PATH, requestJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            result = Observable.error(e);
        }
        return result;
    }

    /**
     * req must be non-null. A null req throws NullPointerException inside the try, and that is
     * returned through Single.error rather than thrown.
     */
    public static Single<PageElementResp> getPageElementConfig(PageElementReq req) {
        Single<PageElementResp> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("countryCode", req.countryCode);
            requestJson.put("deliveryType", req.deliveryType);
            // detailDelivery is dropped when null or empty, the same rule as modelCode in
            // queryBanner.
            if (!TextUtils.isEmpty(req.detailDelivery)) {
                requestJson.put("detailDelivery", req.detailDelivery);
            }
            // pageKeys is sent only with at least one entry. For example, {"home","mine"} becomes
            // "pageKeys":["home","mine"] in the same order, while a null or zero-length array
            // omits the key rather than sending [].
            if (req.pageKeys != null && req.pageKeys.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String pageKey : req.pageKeys) {
                    jsonArray.put(pageKey);
                }
                requestJson.put("pageKeys", jsonArray);
            }
            // Uses Single.subscribeOn where the Observable queries use Observable.subscribeOn, matching the Single return type.
            result = ServiceFactory.create(SupportApi.class, SupportApi.PAGE_ELEMENT_PATH)
                    .queryPageElement(RequestBodyBuilder.build(SupportApi.PAGE_ELEMENT_PATH, requestJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "getPageElementConfig->e=" + e.getMessage(), e);
            result = Single.error(e);
        }
        return result;
    }

    /**
     * Every argument is put with no empty check, so the three ints always appear and an empty
     * modelVersion or country is sent as "".
     */
    public static Observable<AlgoModelResponse> queryAlgoModel(int modelPlatform,
                                                        int modelAccuracy,
                                                        int algoType,
                                                        String modelVersion,
                                                        String country) {
        Observable<AlgoModelResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("modelPlatform", modelPlatform);
            requestJson.put("modelAccuracy", modelAccuracy);
            requestJson.put("algoType", algoType);
            requestJson.put("modelVersion", modelVersion);
            requestJson.put("country", country);
            result = ServiceFactory.create(SupportApi.class, SupportApi.ALGO_MODEL_PATH)
                    .queryAlgoModel(RequestBodyBuilder.build(SupportApi.ALGO_MODEL_PATH, requestJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryAlgoModel->e=" + e.getMessage(), e);
            result = Observable.error(e);
        }
        return result;
    }

    /**
     * Both arguments are primitives, so the body always holds exactly two keys; lastVersion goes
     * out under the key version.
     */
    public static Observable<AppContentResponse> queryContentRelease(int type, long lastVersion) {
        Observable<AppContentResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("type", type);
            requestJson.put("version", lastVersion);
            result = ServiceFactory.create(SupportApi.class, SupportApi.CONTENT_RELEASE_PATH)
                    .queryContentRelease(RequestBodyBuilder.build(SupportApi.CONTENT_RELEASE_PATH, requestJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryAppInfo->e=" + e.getMessage(), e);
            result = Observable.error(e);
        }
        return result;
    }

    /**
     * Just country and lang, with no type or model code.
     */
    public static Observable<AppDialogResponse> queryAppDialog(@NonNull String country, @NonNull String lang) {
        Observable<AppDialogResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            result = ServiceFactory.create(SupportApi.class, SupportApi.DIALOG_PATH)
                    .queryDialog(RequestBodyBuilder.build(SupportApi.DIALOG_PATH, requestJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryAppDialog->e=" + e.getMessage(), e);
            result = Observable.error(e);
        }
        return result;
    }

    /**
     * advertiseType is put with no empty check, unlike modelCode in queryBanner, so "" is sent as
     * is.
     */
    public static Observable<AppInfoResponse> queryAppInfo(String advertiseType, @NonNull String country, @NonNull String lang) {
        Observable<AppInfoResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("advertiseType", advertiseType);
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            result = ServiceFactory.create(SupportApi.class, SupportApi.APP_INFO_PATH)
                    .queryAppInfo(RequestBodyBuilder.build(SupportApi.APP_INFO_PATH, requestJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryAppInfo->e=" + e.getMessage(), e);
            result = Observable.error(e);
        }
        return result;
    }

    /**
     * @param version 引擎版本号
     */
    public static Observable<HDConfigResponse> queryHdConfig(String version) {
        Observable<HDConfigResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            // The version argument is sent under the key engineVersion.
            requestJson.put("engineVersion", version);
            result = ServiceFactory.create(SupportApi.class, SupportApi.HD_CONFIG_PATH)
                    .queryHdConfig(RequestBodyBuilder.build(SupportApi.HD_CONFIG_PATH, requestJson))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryHdConfig->e=" + e.getMessage(), e);
            result = Observable.error(e);
        }
        return result;
    }
}
