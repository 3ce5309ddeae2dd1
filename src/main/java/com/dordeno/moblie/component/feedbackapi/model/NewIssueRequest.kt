/*
 * Holds the fields of a new feedback issue request. The three constructor values are required, and
 * the rest default to empty or null.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep

@Keep
class NewIssueRequest(
    var duiddigest: String,
    var isVip: Int,
    var issueTypeId: Int
) {
    var auid: Long? = null
    var sysVer: String = ""
    var deviceType: String = ""
    var channel: String = ""
    var appVersion: String = ""
    var appKey: String = ""
    var countryCode: String = ""
    var lang: String = ""
}
