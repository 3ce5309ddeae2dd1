package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of /api/rest/support/app_page_info/query_element.
 * No caller reads its data yet, so only the shared outcome fields are kept.
 */
public class PageElementResp extends BaseResponse {
}
