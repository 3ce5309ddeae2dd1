package com.dordeno.moblie.component.feedback

import feedbackconfig.FeedbackSettings
import feedbackconfig.GpPayManager

/**
 * What the app hands to the feedback component (FeedbackCoreSingleton.attachProvider): its client
 * configuration, settings and UI callback.
 */
interface FeedbackProvider {
    fun getTorleVelManager(): GpPayManager?
    fun getSettings(): FeedbackSettings
    fun getActionCallback(): FeedbackActionCallback?
}
