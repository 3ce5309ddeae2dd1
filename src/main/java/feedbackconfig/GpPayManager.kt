package feedbackconfig

/**
 * The feedback client's configuration: the user's language and country, the FAQ model codes to ask
 * for, and whether the course section is listed.
 */
class GpPayManager {
    var language: String? = null
    var country: String? = null
    var projectPrefixCode: String? = null
    var mobilePrefixCode: String? = null
    var isCourseEnabled: Boolean = false
}
