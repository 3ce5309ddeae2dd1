package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * The server's answer to one template-centre request; no caller reads more than its outcome.
 */
public class TemplateCenterResponse extends BaseResponse {
}
