/*
 * Answers the getLanguage and getCountryCode page actions with a one-field JSON object filled from
 * the ParamProvider held by the QvFeedbackHybridApp singleton. handleEvent builds that object,
 * sends it back on the event and returns true. Unknown actions and a null event return false.
 */
package com.dordeno.moblie.component.feedback.plugin.hybrid

import com.vivavideo.mobile.h5api.annotation.H5ActionFilterAnnotation
import com.vivavideo.mobile.h5api.api.H5ActionFilter
import com.vivavideo.mobile.h5api.api.H5Event
import com.vivavideo.mobile.h5api.api.H5Plugin
import org.json.JSONObject

@H5ActionFilterAnnotation(actions = ["getCountryCode", "getLanguage"])
class LocaleInfoPlugin : H5Plugin {

    override fun getFilter(filter: H5ActionFilter?) {
    }

    override fun interceptEvent(event: H5Event?): Boolean = false

    override fun onRelease() {
    }

    override fun handleEvent(event: H5Event?): Boolean {
        event?.let { h5Event ->
            val action: String = h5Event.action
            return when (action) {
                "getLanguage" -> {
                    buildLanguageResponse().also {
                        h5Event.sendBack(it)
                    }
                    true
                }
                "getCountryCode" -> {
                    buildCountryCodeResponse().also {
                        h5Event.sendBack(it)
                    }
                    true
                }
                else -> false
            }
        } ?: return false
    }

    /**
     * When no ParamProvider has been set, run is skipped and an empty object is sent back;
     * buildLanguageResponse behaves the same way.
     */
    private fun buildCountryCodeResponse(): JSONObject {
        return JSONObject().also {
            QvFeedbackHybridApp.instance.getParamProvider()?.run {
                it.put("countryCode", countryCode)
            }
        }
    }

    private fun buildLanguageResponse(): JSONObject {
        return JSONObject().also {
            QvFeedbackHybridApp.instance.getParamProvider()?.run {
                it.put("language", getLanguage())
            }
        }
    }

}
