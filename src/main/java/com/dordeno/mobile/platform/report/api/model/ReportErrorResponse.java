package com.dordeno.mobile.platform.report.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * The server's answer to an error (crash, ANR, stall archive) report; callers read only that it came.
 */
public class ReportErrorResponse extends BaseResponse {
}
