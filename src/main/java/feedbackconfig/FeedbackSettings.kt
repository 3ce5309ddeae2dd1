package feedbackconfig

/**
 * The feedback pages' settings that a FeedbackProvider hands in; none are read yet.
 */
class FeedbackSettings
