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

import lo.i0_2;
import lo.z_2;

import org.json.JSONArray;
import org.json.JSONObject;

import po.e_2;

import network.ServiceFactory;
import network.RequestBodyBuilder;

import brand.BrandResponse;

import log.Logger;

/**
 * Builds the JSON body for each support query. The methods do not throw: any exception while
 * building the body or the call is logged and handed back through z_2.c2 or i0_2.X. JSONObject.put
 * with a null value removes the key, so null arguments are left out of the body rather than sent
 * as null.
 */
public class SupportApiProxy {

    public static z_2<BannerConfig> queryBanner(@e_2 String country, @e_2 String lang, @e_2 int infoType, String modelCode) {
        z_2<BannerConfig> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            requestJson.put("infoType", infoType);
            // A null or empty modelCode is left out of the body rather than sent as an empty
            // string.
            if (!TextUtils.isEmpty(modelCode)) {
                requestJson.put("modelCode", modelCode);
            }
            // The path constant used here must match the annotation on queryBanner, or the lookup
            // and the body use different paths.
            result = ServiceFactory.create(SupportApi.class, SupportApi.BANNER_PATH)
                    .queryBanner(RequestBodyBuilder.build(SupportApi.BANNER_PATH, requestJson))
                    .G5(zo.b.d());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            result = z_2.c2(e);
        }
        return result;
    }

    public static z_2<BrandResponse> queryBrand(@e_2 String country, @e_2 String lang, String modelCode) {
        z_2<BrandResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            if (!TextUtils.isEmpty(modelCode)) {
                requestJson.put("modelCode", modelCode);
            }
            result = ServiceFactory.create(SupportApi.class, SupportApi.BRAND_PATH)
                    .queryBrand(RequestBodyBuilder.build(SupportApi.BRAND_PATH, requestJson))
                    .G5(zo.b.d());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            result = z_2.c2(e);
        }
        return result;
    }

    public static z_2<AppConfigResponse> queryEfficacy(String country, String lang, int infoType, String modelCode, boolean isUser) {
        z_2<AppConfigResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            // userType is 1 when isUser is true and 2 otherwise.
            requestJson.put("userType", isUser ? 1 : 2);
            // 0 means no delivery type, and the key is then omitted.
            if (infoType != 0) {
                requestJson.put("deliveryType", infoType);
            }
            // Unlike the other queries, only null is skipped here, so an empty modelCode is still
            // sent as detailDelivery.
            if (modelCode != null) {
                requestJson.put("detailDelivery", modelCode);
            }
            result = ServiceFactory.create(SupportApi.class, SupportApi.EFFICACY_PATH)
                    .queryEfficacy(RequestBodyBuilder.build(SupportApi.EFFICACY_PATH, requestJson))
                    .G5(zo.b.d());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            result = z_2.c2(e);
        }
        return result;
    }

    /**
     * req must be non-null. A null req throws NullPointerException inside the try, and that is
     * returned through i0_2.X rather than thrown.
     */
    public static i0_2<PageElementResp> getPageElementConfig(PageElementReq req) {
        i0_2<PageElementResp> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("countryCode", req.countryCode);
            requestJson.put("deliveryType", req.deliveryType);
            if (!TextUtils.isEmpty(req.detailDelivery)) {
                requestJson.put("detailDelivery", req.detailDelivery);
            }
            // pageKeys is sent only when it holds at least one entry; the array keeps the caller's
            // order.
            if (req.pageKeys != null && req.pageKeys.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String pageKey : req.pageKeys) {
                    jsonArray.put(pageKey);
                }
                requestJson.put("pageKeys", jsonArray);
            }
            // Uses c1 where the z_2 queries use G5, matching the i0_2 return type.
            result = ServiceFactory.create(SupportApi.class, SupportApi.PAGE_ELEMENT_PATH)
                    .queryPageElement(RequestBodyBuilder.build(SupportApi.PAGE_ELEMENT_PATH, requestJson))
                    .c1(zo.b.d());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "getPageElementConfig->e=" + e.getMessage(), e);
            result = i0_2.X(e);
        }
        return result;
    }

    public static z_2<AlgoModelResponse> queryAlgoModel(int modelPlatform,
                                                        int modelAccuracy,
                                                        int algoType,
                                                        String modelVersion,
                                                        String country) {
        z_2<AlgoModelResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            // All five fields are always set. A null modelVersion or country still drops that key.
            requestJson.put("modelPlatform", modelPlatform);
            requestJson.put("modelAccuracy", modelAccuracy);
            requestJson.put("algoType", algoType);
            requestJson.put("modelVersion", modelVersion);
            requestJson.put("country", country);
            result = ServiceFactory.create(SupportApi.class, SupportApi.ALGO_MODEL_PATH)
                    .queryAlgoModel(RequestBodyBuilder.build(SupportApi.ALGO_MODEL_PATH, requestJson))
                    .G5(zo.b.d());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryAlgoModel->e=" + e.getMessage(), e);
            result = z_2.c2(e);
        }
        return result;
    }

    public static z_2<AppContentResponse> queryContentRelease(int type, long lastVersion) {
        z_2<AppContentResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("type", type);
            // lastVersion goes out under the key "version", not "lastVersion".
            requestJson.put("version", lastVersion);
            result = ServiceFactory.create(SupportApi.class, SupportApi.CONTENT_RELEASE_PATH)
                    .queryContentRelease(RequestBodyBuilder.build(SupportApi.CONTENT_RELEASE_PATH, requestJson))
                    .G5(zo.b.d());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryAppInfo->e=" + e.getMessage(), e);
            result = z_2.c2(e);
        }
        return result;
    }

    public static z_2<AppDialogResponse> queryAppDialog(@e_2 String country, @e_2 String lang) {
        z_2<AppDialogResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            result = ServiceFactory.create(SupportApi.class, SupportApi.DIALOG_PATH)
                    .queryDialog(RequestBodyBuilder.build(SupportApi.DIALOG_PATH, requestJson))
                    .G5(zo.b.d());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryAppDialog->e=" + e.getMessage(), e);
            result = z_2.c2(e);
        }
        return result;
    }

    public static z_2<AppInfoResponse> queryAppInfo(String advertiseType, @e_2 String country, @e_2 String lang) {
        z_2<AppInfoResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("advertiseType", advertiseType);
            requestJson.put("country", country);
            requestJson.put("lang", lang);
            result = ServiceFactory.create(SupportApi.class, SupportApi.APP_INFO_PATH)
                    .queryAppInfo(RequestBodyBuilder.build(SupportApi.APP_INFO_PATH, requestJson))
                    .G5(zo.b.d());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryAppInfo->e=" + e.getMessage(), e);
            result = z_2.c2(e);
        }
        return result;
    }

    /**
     * @param version 引擎版本号
     */
    public static z_2<HDConfigResponse> queryHdConfig(String version) {
        z_2<HDConfigResponse> result;
        try {
            JSONObject requestJson = new JSONObject();
            // The server expects this value under the key "engineVersion".
            requestJson.put("engineVersion", version);
            result = ServiceFactory.create(SupportApi.class, SupportApi.HD_CONFIG_PATH)
                    .queryHdConfig(RequestBodyBuilder.build(SupportApi.HD_CONFIG_PATH, requestJson))
                    .G5(zo.b.d());
        } catch (Exception e) {
            Logger.error("ExampleHttpCore", "queryHdConfig->e=" + e.getMessage(), e);
            result = z_2.c2(e);
        }
        return result;
    }
}
