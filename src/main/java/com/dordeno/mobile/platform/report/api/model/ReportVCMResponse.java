package com.dordeno.mobile.platform.report.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * The server's answer to a campaign (vcmId) link report: the page the campaign leads to, or no data.
 */
public class ReportVCMResponse extends BaseResponse {
    public DeepLinkConfigVO data;
}
