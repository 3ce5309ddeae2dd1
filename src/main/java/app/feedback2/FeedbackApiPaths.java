/*
 * Collects the relative endpoint paths of the work-order feedback service and the support
 * configuration query as string constants. None of them starts with a slash, and all share the
 * api/rest prefix.
 */
package app.feedback2;

import kotlin.Metadata;

public final class FeedbackApiPaths {
    @org.jetbrains.annotations.NotNull
    public static final String QUESTION_LIST_PATH = "api/rest/workorder/getQuestionList";
    @org.jetbrains.annotations.NotNull
    public static final String FEEDBACK_PATH = "api/rest/workorder/feedback";
    @org.jetbrains.annotations.NotNull
    public static final String CONFIG_PATH = "api/rest/support/appConfig/queryConfiguration";
    @org.jetbrains.annotations.NotNull
    public static final String HISTORY_LOG_PATH = "api/rest/workorder/getHistoryLog";
    @org.jetbrains.annotations.NotNull
    public static final String PHONE_PATH = "api/rest/workorder/getPhone";
    @org.jetbrains.annotations.NotNull
    public static final String CREATE_ISSUE_PATH = "api/rest/workorder/createIssue";
    @org.jetbrains.annotations.NotNull
    public static final String CHECK_NEW_MESSAGE_PATH = "api/rest/workorder/checkNewMessage";
    @org.jetbrains.annotations.NotNull
    public static final String UPDATE_ISSUE_PATH = "api/rest/workorder/updateIssue";
    /**
     * The class has only static fields, so this shared instance carries no state of its own.
     */
    public static final FeedbackApiPaths INSTANCE = new FeedbackApiPaths();
}
