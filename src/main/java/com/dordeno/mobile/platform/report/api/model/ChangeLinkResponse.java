package com.dordeno.mobile.platform.report.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * The server's answer to a device's link request (by advertising id): the page of the link this
 * device came from, or no data.
 */
public class ChangeLinkResponse extends BaseResponse {
    public DeepLinkConfigVO data;
}
