/*
 * Keeps one process-wide instance holding the feedback settings, UI callback and provider, and
 * attaching a provider replaces all three together.
 */
package com.dordeno.moblie.component.feedback

import feedbackconfig.FeedbackSettings
import feedbackconfig.GpPayManager

class FeedbackCoreSingleton private constructor() {

    companion object {
        /**
         * SYNCHRONIZED lazy init creates the single instance only once, even when threads access
         * it for the first time concurrently.
         */
        val instance: FeedbackCoreSingleton by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FeedbackCoreSingleton()
        }
    }

    private var settings = FeedbackSettings()

    // UI 回调
    private var actionCallback: FeedbackActionCallback? = null

    private var clientProvider: FeedbackProvider? = null

    fun getCallback(): FeedbackActionCallback? {
        return actionCallback
    }

    fun getClientConfig(): GpPayManager {
        // Without an attached provider, each call returns a new default GpPayManager instead of a
        // cached one.
        return clientProvider?.getTorleVelManager() ?: GpPayManager()
    }

    fun getFeedbackSettings(): FeedbackSettings {
        return settings
    }

    fun attachProvider(provider: FeedbackProvider) {
        clientProvider = provider
        settings = provider.getSettings()
        actionCallback = provider.getActionCallback()
    }
}
