package app.feedback;

import kotlin.Metadata;

import ns.c_2;

@Metadata(bv = {}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004"}, d2 = {"Lce/b;", "", "<init>", "()V", "feedback_release"}, k = 1, mv = {1, 4, 0})
public final class FeedbackParams {
    public static final int REQUEST_CODE = 0x6001;
    @c_2
    public static final String PARAM_HAS_HISTORY = "intent_param_has_history";
    @c_2
    public static final String PARAM_QUESTION_TEXT = "result_param_question_text";
    @c_2
    public static final String PARAM_QUESTION_TYPE = "result_param_question_type";
    @c_2
    public static final String PARAM_QUESTION_ID = "result_param_question_id";
    public static final FeedbackParams INSTANCE = new FeedbackParams();
}
