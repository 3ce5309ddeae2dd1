package com.dordeno.mobile.platform.report.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * The server's answer to a source (install attribution) report; no caller in the build reads more than its outcome.
 */
public class ReportSourceResponse extends BaseResponse {
}
