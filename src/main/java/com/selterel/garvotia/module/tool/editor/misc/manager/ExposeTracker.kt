/*
 * Collects template exposure records in memory and sends them in batches to the template service
 * as JSON. Records are added one by one, and each is also tracked by a composite key of customId,
 * type and recommendType. When enough distinct keys or items build up, the whole set is grouped by
 * that key, posted, and then cleared. The two sets are process-wide shared state with no locking.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import com.privatra.dorritro.library.commonutils.AppConfig
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ExposeTracker {
    const val RECOMMEND_TYPE_FEED = 1
    const val RECOMMEND_TYPE_RELATION = 5

    private val exposeItems: MutableSet<ExposeItem> = HashSet()
    private val exposeKeys: MutableSet<String> = HashSet()

    fun clearExposure(){
        exposeItems.clear()
        exposeKeys.clear()
    }

    /**
     * Joined with underscores, for example "12_3_1"; buildExposeJson later splits on "_" to get
     * the three parts back.
     */
    private fun buildExposeKey(item: ExposeItem): String {
        return item.customId + "_" + item.type + "_" + item.recommendType
    }

    fun putExpose(template: VidTemplate?, categoryId: String?, pos: Int, recommendType: Int = RECOMMEND_TYPE_FEED){
        // Records without a template or with a null or empty category are dropped.
        if(template == null || categoryId == null || categoryId.isEmpty()) {
            return
        }

        val item = ExposeItem(
            categoryId,
            template.getTtid(),
            pos,
            recommendType = recommendType
        )
        exposeKeys.add(buildExposeKey(item))
        exposeItems.add(
            item
        )
        // Flush sooner when either flag is set
        if(exposeKeys.size >= 8 || exposeItems.size >= if (AppConfig.sTestMode || AppConfig.sAppInForeground) 10 else 20){
            flushExpose()
        }
    }

    private fun buildExposeJson(): JSONObject {
        // Groups items under their composite key so that each key becomes one JSON object.
        val maps: MutableMap<String, MutableList<ExposeItem>> = HashMap()
        for (item in exposeItems) {
            val key = buildExposeKey(item)
            if (maps[key] == null) {
                maps[key] =
                    ArrayList()
            }
            maps[key]!!.add(item)
        }
        val jsonData = JSONObject()
        try {
            val customDataJsonArray = JSONArray()
            for (key in maps.keys) {
                val jsonObject = JSONObject()
                // With key "12_3_1", this gives customId "12", type "3" and recommendType "1", all
                // as strings.
                jsonObject.put("customId", key.split("_")[0])
                jsonObject.put("type", key.split("_")[1])
                jsonObject.put("recommendType", key.split("_")[2])
                val dataJsonArray = JSONArray()
                val list = maps[key]
                if (list != null) {
                    for (item in list) {
                        val exPosObj = JSONObject()
                        exPosObj.put("itemId", item.itemId)
                        exPosObj.put("pos", item.pos)
                        dataJsonArray.put(exPosObj)
                    }
                }
                jsonObject.put("dataList", dataJsonArray)
                customDataJsonArray.put(jsonObject)
            }
            jsonData.put("exposureData", customDataJsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonData
    }

    fun flushExpose() {
        // Posts only when there is something to send, but both sets are cleared either way,
        // including when no service is found.
        if (!exposeItems.isEmpty()) {
            val service = ModuleServiceMgr.getService(
                ITemplateService2::class.java
            )
            service?.postTemplateExpose(buildExposeJson())
        }
        clearExposure()
    }

}
