package com.dordeno.dorritro.config

/**
 * The feedback switch from remote config (RELEASE_FEEDBACK_SYSTEM_SWITCH): "open" turns it on for
 * the listed countries.
 */
class FeedbackConfig {
    var switch: String? = null
    var openCountries: List<String>? = null
}
