/*
 * Pairs a draft file path with its cover URL and duration label.
 */
package com.dordeno.moblie.component.feedback.detail.upload

import androidx.annotation.Keep

@Keep
class DraftFileInfo(var filePath: String) {
    var coverUrl: String = ""
    var durationStr: String = ""
}
