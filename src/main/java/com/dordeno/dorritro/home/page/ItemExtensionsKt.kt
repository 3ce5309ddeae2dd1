/*
 * Keeps an alertStyle flag as JSON in an item's extend string.
 */
package com.dordeno.dorritro.home.page

import com.dordeno.mobile.platform.support.api.model.AppContentResponse
import org.json.JSONObject

fun AppContentResponse.Item.isAlertStyle(): Boolean {
    if (extend.isNullOrEmpty()) {
        return false
    }
    val json = JSONObject(extend)
    // optInt turns the "1" written by setAlertStyle(true) into 1; "2" or no key gives false.
    return json.optInt("alertStyle") == 1
}

fun AppContentResponse.Item.setAlertStyle(isImport: Boolean) {
    extend = if (isImport) "{\"alertStyle\":\"1\"}" else "{\"alertStyle\":\"2\"}"
}
