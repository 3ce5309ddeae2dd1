/*
 * Declares the Retrofit endpoints of the support service. Each one POSTs a caller-built okhttp3
 * RequestBody and returns an RxJava stream of a typed response. With an RxJava call adapter, the
 * request is made only when that stream is subscribed. SupportApiProxy builds the JSON bodies and
 * calls these methods.
 */
package app.support;

import com.dordeno.mobile.platform.support.api.model.AlgoModelResponse;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.dordeno.mobile.platform.support.api.model.AppInfoResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;
import com.dordeno.mobile.platform.support.api.model.PageElementResp;

import io.reactivex.Single;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import brand.BrandResponse;

public interface SupportApi {
    String BANNER_PATH = "/api/rest/support/appConfig/queryBanner";
    String BRAND_PATH = "/api/rest/support/appConfig/queryBrand";
    String APP_INFO_PATH = "/api/rest/support/versionInfo/queryAppInfo";
    String HD_CONFIG_PATH = "/api/rest/support/appConfig/queryHdConfig";
    String DIALOG_PATH = "/api/rest/support/appConfig/queryDialog";
    String EFFICACY_PATH = "/api/rest/support/efficacy/queryEfficacy";
    String PAGE_ELEMENT_PATH = "/api/rest/support/app_page_info/query_element";
    String ALGO_MODEL_PATH = "/api/rest/support/algoModel/query";
    String CONTENT_RELEASE_PATH = "/api/rest/support/content/release";

    /**
     * This is the only query typed as Single rather than Observable, so its proxy method differs from the
     * others.
     */
    @POST(PAGE_ELEMENT_PATH)
    Single<PageElementResp> queryPageElement(@Body okhttp3.RequestBody body);

    @POST(HD_CONFIG_PATH)
    Observable<HDConfigResponse> queryHdConfig(@Body okhttp3.RequestBody body);

    /**
     * The efficacy query uses AppConfigResponse as its model rather than a type of its own.
     */
    @POST(EFFICACY_PATH)
    Observable<AppConfigResponse> queryEfficacy(@Body okhttp3.RequestBody body);

    @POST(BANNER_PATH)
    Observable<BannerConfig> queryBanner(@Body okhttp3.RequestBody body);

    @POST(BRAND_PATH)
    Observable<BrandResponse> queryBrand(@Body okhttp3.RequestBody body);

    @POST(CONTENT_RELEASE_PATH)
    Observable<AppContentResponse> queryContentRelease(@Body okhttp3.RequestBody body);

    @POST(DIALOG_PATH)
    Observable<AppDialogResponse> queryDialog(@Body okhttp3.RequestBody body);

    @POST(APP_INFO_PATH)
    Observable<AppInfoResponse> queryAppInfo(@Body okhttp3.RequestBody body);

    @POST(ALGO_MODEL_PATH)
    Observable<AlgoModelResponse> queryAlgoModel(@Body okhttp3.RequestBody body);
}
