package com.dordeno.moblie.component.feedbackapi.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of api/rest/workorder/getHistoryLog: the messages of an issue.
 */
public class HistoryLogResult extends BaseResponse {
}
