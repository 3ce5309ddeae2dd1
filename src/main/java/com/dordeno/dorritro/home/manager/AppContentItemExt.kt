/*
 * Helpers that read and write an alert-style flag stored as JSON in an item's extend string, plus
 * a type check.
 */
package com.dordeno.dorritro.home.manager

import com.dordeno.mobile.platform.support.api.model.AppContentResponse
import org.json.JSONObject

fun AppContentResponse.Item.isAlertStyle(): Boolean {
    val extend = this.extend
    if (extend.isNullOrEmpty()) {
        return false
    } else {
        // JSONObject throws on malformed text; a missing key yields 0, and the quoted "1" written
        // by setAlertStyle still reads as 1, so a true setting round-trips.
        val alertStyle = JSONObject(extend).optInt("alertStyle")
        return alertStyle == 1
    }
}

fun AppContentResponse.Item.isImportType(): Boolean {
    return type == 1
}

fun AppContentResponse.Item.setAlertStyle(isImport: Boolean) {
    if (isImport) {
        this.extend = "{\"alertStyle\":\"1\"}"
    } else {
        this.extend = "{\"alertStyle\":\"2\"}"
    }
}
