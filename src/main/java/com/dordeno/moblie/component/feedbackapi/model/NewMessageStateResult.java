/*
 * Maps the unread-answer check. FeedbackManager counts a missing data, or hasNew false, as no new
 * answer.
 */
package com.dordeno.moblie.component.feedbackapi.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of api/rest/workorder/checkNewMessage.
 */
public class NewMessageStateResult extends BaseResponse {
    public Data data;

    public static class Data {
        public boolean hasNew;
    }
}
