package com.dordeno.moblie.component.feedbackapi.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of api/rest/workorder/createIssue.
 */
public class NewIssueResult extends BaseResponse {
}
