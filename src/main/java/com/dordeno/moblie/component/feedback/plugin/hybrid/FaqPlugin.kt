/*
 * Answers two page actions for the FAQ screen. getFaqData reads the configId parameter, asks
 * FeedbackManager for that FAQ data and sends it back wrapped in a JSON object. helpUnresolved
 * passes the event's activity to FeedbackManager. Other actions and a null event return false.
 */
package com.dordeno.moblie.component.feedback.plugin.hybrid

import com.dordeno.moblie.component.feedback.FeedbackManager
import com.vivavideo.mobile.h5api.annotation.H5ActionFilterAnnotation
import com.vivavideo.mobile.h5api.api.H5ActionFilter
import com.vivavideo.mobile.h5api.api.H5Event
import com.vivavideo.mobile.h5api.api.H5Plugin
import org.json.JSONException
import org.json.JSONObject

@H5ActionFilterAnnotation(actions = ["getFaqData", "helpUnresolved"])
class FaqPlugin : H5Plugin {
    override fun getFilter(filter: H5ActionFilter?) {
    }

    override fun interceptEvent(event: H5Event?): Boolean = false

    override fun onRelease() {
    }

    /**
     * Builds {status: true, data: ...}. If put throws JSONException, the trace is printed and null
     * is returned.
     */
    private fun buildFaqResponse(data: String): JSONObject? {
        try {
            return JSONObject().also {
                it.put("status", true)
                it.put("data", data)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    override fun handleEvent(event: H5Event?): Boolean {
        event?.let { h5Event ->
            val action: String = h5Event.action
            when (action) {
                "getFaqData" -> {
                    // With no param object nothing is sent back, but the action still counts as
                    // handled.
                    h5Event.param?.let {
                        val configId = it.optString("configId")
                        h5Event.sendBack(buildFaqResponse(FeedbackManager.getFaqData(configId.toInt())))
                    }
                    return true
                }
                "helpUnresolved" -> {
                    FeedbackManager.onHelpUnresolved(h5Event.activity)
                    return true
                }
                else -> {}
            }
        }
        return false
    }

}
