package app.report

import android.text.TextUtils
import com.selterel.garvotia.template.net.TemplateProxy
import org.json.JSONException
import org.json.JSONObject

/**
 * Reports a user action on a recommended item (template) to the back-end's action-report path.
 */
object ActionReporter {

    /**
     * Sends actionType and the item id; the parent id only when it is non-empty. extra is not sent,
     * as in TemplateService2Impl.postActionReport.
     */
    fun reportAction(actionType: String, ttid: String, packageId: String?, extra: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("actionType", actionType)
            jsonObject.put("rmdId", ttid)
            if (!TextUtils.isEmpty(packageId)) {
                jsonObject.put("parentId", packageId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        TemplateProxy.reportAction(jsonObject)
    }

    /** The source reported for a page opened from nowhere the caller names. */
    @JvmStatic
    fun getDefaultFrom(): String = "other"
}
