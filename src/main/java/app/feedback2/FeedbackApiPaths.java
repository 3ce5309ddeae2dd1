package app.feedback2;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004", d2 = {"Lhe/c;", "", "<init>", "()V", "feedbackapi_release"}, k = 1, mv = {1, 4, 0})
public final class FeedbackApiPaths {
    @ns.c_2
    public static final String QUESTION_LIST_PATH = "api/rest/workorder/getQuestionList";
    @ns.c_2
    public static final String FEEDBACK_PATH = "api/rest/workorder/feedback";
    @ns.c_2
    public static final String CONFIG_PATH = "api/rest/support/appConfig/queryConfiguration";
    @ns.c_2
    public static final String HISTORY_LOG_PATH = "api/rest/workorder/getHistoryLog";
    @ns.c_2
    public static final String PHONE_PATH = "api/rest/workorder/getPhone";
    @ns.c_2
    public static final String CREATE_ISSUE_PATH = "api/rest/workorder/createIssue";
    @ns.c_2
    public static final String CHECK_NEW_MESSAGE_PATH = "api/rest/workorder/checkNewMessage";
    @ns.c_2
    public static final String UPDATE_ISSUE_PATH = "api/rest/workorder/updateIssue";
    public static final FeedbackApiPaths INSTANCE = new FeedbackApiPaths();
}
