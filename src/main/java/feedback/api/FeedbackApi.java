package feedback.api;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.moblie.component.feedbackapi.model.FAQResult;
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult;
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult;
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult;
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult;

import g.c.i0;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import p.z.o_2;

/**
 * HTTP endpoints of the feedback service.
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u001f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\b\b\u0001\u0010\u0003\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001f\u0010\t\u001a\b\u0012\u0004\u0012\u00020\b0\u00042\b\b\u0001\u0010\u0003\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\t\u0010\u0007J\u001f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\n0\u00042\b\b\u0001\u0010\u0003\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\u000b\u0010\u0007J\u001f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\f0\u00042\b\b\u0001\u0010\u0003\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\r\u0010\u0007J\u001f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u000e0\u00042\b\b\u0001\u0010\u0003\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\u000f\u0010\u0007J\u001f\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u00100\u00042\b\b\u0001\u0010\u0003\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\u0011\u0010\u0007J\u001f\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\u00120\u00042\b\b\u0001\u0010\u0003\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\u0013\u0010\u0007J\u001f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\b0\u00042\b\b\u0001\u0010\u0003\u001a\u00020\u0002H'\u00a2\u0006\u0004\b\u0014\u0010\u0007\u00a8\u0006\u0015", d2 = {"Lc/u/f/a/b/b;", "", "Ll/i0;", "requestBody", "Lg/c/i0;", "Lcom/dordeno/moblie/component/feedbackapi/model/QuestionResult;", "h", "(Ll/i0;)Lg/c/i0;", "Lcom/dordeno/mobile/platform/httpcore/BaseResponse;", "f", "Lcom/dordeno/moblie/component/feedbackapi/model/FAQResult;", "b", "Lcom/dordeno/moblie/component/feedbackapi/model/HistoryLogResult;", "a", "Lcom/dordeno/moblie/component/feedbackapi/model/PhoneInfoResult;", "e", "Lcom/dordeno/moblie/component/feedbackapi/model/NewIssueResult;", "c", "Lcom/dordeno/moblie/component/feedbackapi/model/NewMessageStateResult;", "d", "g", "feedbackapi_release"}, k = 1, mv = {1, 4, 0})
public interface FeedbackApi {
    @o_2("api/rest/workorder/getHistoryLog")
    @NotNull
    i0<HistoryLogResult> getHistoryLog(@p.z.a_2 @NotNull l.i0 requestBody);

    @o_2("api/rest/support/appConfig/queryConfiguration")
    @NotNull
    i0<FAQResult> queryConfiguration(@p.z.a_2 @NotNull l.i0 requestBody);

    @o_2("api/rest/workorder/createIssue")
    @NotNull
    i0<NewIssueResult> createIssue(@p.z.a_2 @NotNull l.i0 requestBody);

    @o_2("api/rest/workorder/checkNewMessage")
    @NotNull
    i0<NewMessageStateResult> checkNewMessage(@p.z.a_2 @NotNull l.i0 requestBody);

    @o_2("api/rest/workorder/getPhone")
    @NotNull
    i0<PhoneInfoResult> getPhone(@p.z.a_2 @NotNull l.i0 requestBody);

    @o_2("api/rest/workorder/feedback")
    @NotNull
    i0<BaseResponse> feedback(@p.z.a_2 @NotNull l.i0 requestBody);

    @o_2("api/rest/workorder/updateIssue")
    @NotNull
    i0<BaseResponse> updateIssue(@p.z.a_2 @NotNull l.i0 requestBody);

    @o_2("api/rest/workorder/getQuestionList")
    @NotNull
    i0<QuestionResult> getQuestionList(@p.z.a_2 @NotNull l.i0 requestBody);
}
