/*
 * Exposes the feedback and work-order HTTP calls as RxJava Singles through one shared instance.
 * Each method follows the same steps. ServiceFactory makes a FeedbackApi proxy for an endpoint
 * path, RequestBodyBuilder turns the parameters into a request body for that same path, and the
 * matching proxy method returns the Single. Any Exception thrown during these setup steps is
 * caught and returned as Single.error, so callers see such failures through the Single's error
 * path rather than as a throw. The class keeps no state beyond the instance field.
 */
package feedback.api;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.moblie.component.feedbackapi.model.FAQResult;
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueRequest;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult;
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult;
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult;
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult;

import io.reactivex.Single;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 接口调用类
 */
public final class FeedbackApi2 {
    /**
     * Sole instance, since the constructor below is private and nothing else in the class creates
     * one.
     */
    public static final FeedbackApi2 instance = new FeedbackApi2();

    private FeedbackApi2() {
    }

    /**
     * Every method passes the same path string to both ServiceFactory.create and
     * RequestBodyBuilder.build, so when an endpoint path changes, both literals must be changed
     * together.
     */
    @NotNull
    public final Single<NewMessageStateResult> checkNewMessage(@NotNull JSONObject requestParam) {
        Single<NewMessageStateResult> result;

        try {
            FeedbackApi service = ServiceFactory.create(FeedbackApi.class, "api/rest/workorder/checkNewMessage");
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/workorder/checkNewMessage", requestParam);
            result = service.checkNewMessage(requestBody);
        } catch (Exception e) {
            // A failure while building the proxy or the body becomes an error Single, so a
            // subscriber's error handler receives it instead of the caller getting a thrown
            // exception.
            result = Single.error(e);
        }

        return result;
    }

    /**
     * Unlike the other methods, this one takes a typed NewIssueRequest instead of a ready
     * JSONObject.
     */
    @NotNull
    public final Single<NewIssueResult> createIssue(@NotNull NewIssueRequest newIssueRequest) {
        Single<NewIssueResult> result;

        try {
            // Gson first serializes the request to a JSON string, which is then parsed back into a
            // JSONObject for RequestBodyBuilder. A JSONException from that parse is a checked
            // Exception, so it reaches the catch below like any other setup error.
            JSONObject jsonObject = new JSONObject((new Gson()).toJson(newIssueRequest));
            FeedbackApi service = ServiceFactory.create(FeedbackApi.class, "api/rest/workorder/createIssue");
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/workorder/createIssue", jsonObject);
            result = service.createIssue(requestBody);
        } catch (Exception e) {
            result = Single.error(e);
        }

        return result;
    }

    /**
     * Returns a plain BaseResponse with no typed payload, as updateIssue also does.
     */
    @NotNull
    public final Single<BaseResponse> sendFeedback(@NotNull JSONObject requestParam) {
        Single<BaseResponse> result;

        try {
            FeedbackApi service = ServiceFactory.create(FeedbackApi.class, "api/rest/workorder/feedback");
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/workorder/feedback", requestParam);
            result = service.feedback(requestBody);
        } catch (Exception e) {
            result = Single.error(e);
        }

        return result;
    }

    @NotNull
    public final Single<PhoneInfoResult> getPhone(@NotNull JSONObject requestParam) {
        Single<PhoneInfoResult> result;

        try {
            FeedbackApi service = ServiceFactory.create(FeedbackApi.class, "api/rest/workorder/getPhone");
            // Only this call passes the extra false argument to RequestBodyBuilder.build; every
            // other endpoint here uses the two-argument form.
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/workorder/getPhone", requestParam, false);
            result = service.getPhone(requestBody);
        } catch (Exception e) {
            result = Single.error(e);
        }

        return result;
    }

    @NotNull
    public final Single<FAQResult> queryConfiguration(@NotNull JSONObject requestParam) {
        Single<FAQResult> result;

        try {
            // This endpoint sits under the support/appConfig path rather than workorder, yet it is
            // still called through the same FeedbackApi proxy type.
            FeedbackApi service = ServiceFactory.create(FeedbackApi.class, "api/rest/support/appConfig/queryConfiguration");
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/support/appConfig/queryConfiguration", requestParam);
            result = service.queryConfiguration(requestBody);
        } catch (Exception e) {
            result = Single.error(e);
        }

        return result;
    }

    @NotNull
    public final Single<HistoryLogResult> getHistoryLog(@NotNull JSONObject requestParam) {
        Single<HistoryLogResult> result;

        try {
            FeedbackApi service = ServiceFactory.create(FeedbackApi.class, "api/rest/workorder/getHistoryLog");
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/workorder/getHistoryLog", requestParam);
            result = service.getHistoryLog(requestBody);
        } catch (Exception e) {
            result = Single.error(e);
        }

        return result;
    }

    @NotNull
    public final Single<QuestionResult> getQuestionList(@NotNull JSONObject requestParam) {
        Single<QuestionResult> result;

        try {
            FeedbackApi service = ServiceFactory.create(FeedbackApi.class, "api/rest/workorder/getQuestionList");
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/workorder/getQuestionList", requestParam);
            result = service.getQuestionList(requestBody);
        } catch (Exception e) {
            result = Single.error(e);
        }

        return result;
    }

    @NotNull
    public final Single<BaseResponse> updateIssue(@NotNull JSONObject requestParam) {
        Single<BaseResponse> result;

        try {
            FeedbackApi service = ServiceFactory.create(FeedbackApi.class, "api/rest/workorder/updateIssue");
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/workorder/updateIssue", requestParam);
            result = service.updateIssue(requestBody);
        } catch (Exception e) {
            result = Single.error(e);
        }

        return result;
    }
}
