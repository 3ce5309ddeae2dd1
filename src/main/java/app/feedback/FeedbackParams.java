/*
 * Holds shared constants: an int request code and four string keys, one prefixed intent_ and three
 * prefixed result_ for the question text, type and id.
 */
package app.feedback;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

public final class FeedbackParams {
    public static final int REQUEST_CODE = 0x6001;
    @NotNull
    public static final String PARAM_HAS_HISTORY = "intent_param_has_history";
    @NotNull
    public static final String PARAM_QUESTION_TEXT = "result_param_question_text";
    @NotNull
    public static final String PARAM_QUESTION_TYPE = "result_param_question_type";
    @NotNull
    public static final String PARAM_QUESTION_ID = "result_param_question_id";
    /**
     * Mirrors a Kotlin object's singleton field; the class keeps no state.
     */
    public static final FeedbackParams INSTANCE = new FeedbackParams();
}
