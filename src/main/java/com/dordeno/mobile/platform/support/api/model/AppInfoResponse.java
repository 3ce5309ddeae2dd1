package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of /api/rest/support/versionInfo/queryAppInfo.
 * No caller reads its data yet, so only the shared outcome fields are kept.
 */
public class AppInfoResponse extends BaseResponse {
}
