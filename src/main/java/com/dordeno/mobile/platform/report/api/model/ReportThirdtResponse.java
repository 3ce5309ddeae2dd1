package com.dordeno.mobile.platform.report.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * The server's answer to a third-party link record; no caller in the build reads more than its outcome.
 */
public class ReportThirdtResponse extends BaseResponse {
}
