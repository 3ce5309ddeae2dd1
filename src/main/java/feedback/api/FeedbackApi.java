package feedback.api;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.moblie.component.feedbackapi.model.FAQResult;
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult;
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult;
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult;
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult;

import io.reactivex.Single;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.POST;

/**
 * HTTP endpoints of the feedback service.
 */
public interface FeedbackApi {
    @POST("api/rest/workorder/getHistoryLog")
    @NotNull
    Single<HistoryLogResult> getHistoryLog(@retrofit2.http.Body @NotNull okhttp3.RequestBody requestBody);

    @POST("api/rest/support/appConfig/queryConfiguration")
    @NotNull
    Single<FAQResult> queryConfiguration(@retrofit2.http.Body @NotNull okhttp3.RequestBody requestBody);

    @POST("api/rest/workorder/createIssue")
    @NotNull
    Single<NewIssueResult> createIssue(@retrofit2.http.Body @NotNull okhttp3.RequestBody requestBody);

    @POST("api/rest/workorder/checkNewMessage")
    @NotNull
    Single<NewMessageStateResult> checkNewMessage(@retrofit2.http.Body @NotNull okhttp3.RequestBody requestBody);

    @POST("api/rest/workorder/getPhone")
    @NotNull
    Single<PhoneInfoResult> getPhone(@retrofit2.http.Body @NotNull okhttp3.RequestBody requestBody);

    @POST("api/rest/workorder/feedback")
    @NotNull
    Single<BaseResponse> feedback(@retrofit2.http.Body @NotNull okhttp3.RequestBody requestBody);

    @POST("api/rest/workorder/updateIssue")
    @NotNull
    Single<BaseResponse> updateIssue(@retrofit2.http.Body @NotNull okhttp3.RequestBody requestBody);

    @POST("api/rest/workorder/getQuestionList")
    @NotNull
    Single<QuestionResult> getQuestionList(@retrofit2.http.Body @NotNull okhttp3.RequestBody requestBody);
}
