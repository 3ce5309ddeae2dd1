package brand;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of /api/rest/support/appConfig/queryBrand.
 * No caller reads its data yet, so only the shared outcome fields are kept.
 */
public class BrandResponse extends BaseResponse {
}
