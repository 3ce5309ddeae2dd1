package app.support;

import com.dordeno.mobile.platform.support.api.model.AlgoModelResponse;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.dordeno.mobile.platform.support.api.model.AppInfoResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;
import com.dordeno.mobile.platform.support.api.model.PageElementResp;

import lo.i0_2;
import lo.z_2;

import ts.a_2;
import ts.o_2;

import brand.BrandResponse;

/**
 * Every method posts a request body to the path in its annotation. SupportApiProxy passes the same
 * constant to the service lookup and to the body, so a renamed path must stay in step in all three
 * places.
 */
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
     * This is the only query typed as i0_2 rather than z_2, so its proxy method differs from the
     * others.
     */
    @o_2(PAGE_ELEMENT_PATH)
    i0_2<PageElementResp> queryPageElement(@a_2 qq.i0_2 body);

    @o_2(HD_CONFIG_PATH)
    z_2<HDConfigResponse> queryHdConfig(@a_2 qq.i0_2 body);

    @o_2(EFFICACY_PATH)
    z_2<AppConfigResponse> queryEfficacy(@a_2 qq.i0_2 body);

    @o_2(BANNER_PATH)
    z_2<BannerConfig> queryBanner(@a_2 qq.i0_2 body);

    @o_2(BRAND_PATH)
    z_2<BrandResponse> queryBrand(@a_2 qq.i0_2 body);

    @o_2(CONTENT_RELEASE_PATH)
    z_2<AppContentResponse> queryContentRelease(@a_2 qq.i0_2 body);

    @o_2(DIALOG_PATH)
    z_2<AppDialogResponse> queryDialog(@a_2 qq.i0_2 body);

    @o_2(APP_INFO_PATH)
    z_2<AppInfoResponse> queryAppInfo(@a_2 qq.i0_2 body);

    @o_2(ALGO_MODEL_PATH)
    z_2<AlgoModelResponse> queryAlgoModel(@a_2 qq.i0_2 body);
}
