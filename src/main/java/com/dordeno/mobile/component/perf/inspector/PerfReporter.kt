/*
 * Sends performance and error events to an InspectorListener set by init, building string maps for
 * URL errors, upload failures, ANR triggers and page timings. Most reporters go through
 * reportEvent, which drops an event when AppStatus.isSampled returns false or reporting is
 * disabled; reportSceneMemory calls the listener directly and so skips both checks. With a null
 * listener nothing is delivered. init must run before reportAnrTrigger or reportPagePerformance,
 * since they read the lateinit lifecycleObserver; otherwise the access throws, is caught and only
 * a stack trace is printed.
 */
package com.dordeno.mobile.component.perf.inspector

import app.perf.inspector.InspectorListener
import pageperf.PagePerfInfo
import kotlin.jvm.JvmStatic

object PerfReporter {
    private const val TAG = "APMUB"
    private var listener: InspectorListener? = null
    const val PERF_EVENT_SAMPLING_RATE = 2000
    /**
     * Passed to AppStatus.isSampled on every reportEvent call; starts at 2000 and changes only
     * through setSamplingRate.
     */
    private var samplingRate = PERF_EVENT_SAMPLING_RATE
    private const val ANR_TRIGGER_EVENT = "Dev_ANR_Trigger"

    lateinit var lifecycleObserver: ActivityLifecycleObserver

    fun reportSceneMemory(data: HashMap<String, String>) {
        try {
            listener?.onEvent("Dev_Scene_Memory", data)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun reportUrlError(url: String, errorsg: String) {
        try {
            val dataMap = HashMap<String, String>()
            dataMap["errorsg"] = errorsg
            dataMap["url"] = url
            reportEvent("Dev_Url_Report_Error", dataMap)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @JvmStatic
    fun reportAnrTrigger(data: HashMap<String, String>?) {
        try {
            val dataMap = HashMap<String, String>()
            if (data != null) {
                // Caller entries are copied first, so the page and isAppForeground keys set next
                // override any caller keys with the same names.
                dataMap.putAll(data)
            }
            dataMap["page"] = lifecycleObserver.page
            dataMap["isAppForeground"] = AppStatus.isAppForeground().toString()
            reportEvent(ANR_TRIGGER_EVENT, dataMap)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @JvmStatic
    fun init(inspectorListener: InspectorListener?, activityLifecycleObserver: ActivityLifecycleObserver) {
        listener = inspectorListener
        lifecycleObserver = activityLifecycleObserver;
    }

    fun reportEvent(eventId: String, dataMap: HashMap<String, String>) {
        try {
            if (!isSamplingEnabled() || AppStatus.isReportDisabled()) {
                return
            }
            val message = StringBuilder()
            message.append(eventId)
            message.append(" = ")
            message.append(dataMap)
            listener?.onEvent(eventId, dataMap)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun reportUploadFailure(errorCode: Int, errorsg: String) {
        try {
            val dataMap = HashMap<String, String>()
            dataMap["errorCode"] = errorCode.toString()
            dataMap["errorsg"] = errorsg
            reportEvent("Dev_OSS_Upload_Failed_Report", dataMap)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun reportPagePerformance(pagePrefInfo: PagePerfInfo) {
        try {
            val dataMap = HashMap<String, String>()
            dataMap["page"] = lifecycleObserver.page
            // Elapsed seconds since the page's start time; for example, a start 1500 ms ago gives
            // 1.5.
            val pageInitTime = (System.currentTimeMillis() - pagePrefInfo.startTime()) / 1000.0f
            dataMap["pageInitTime"] = pageInitTime.toString()
            try {
                // The init and render split is added only when an init end time was recorded; a
                // failure here still lets the event be sent without those keys.
                if (pagePrefInfo.initEndTime() > 0L) {
                    val initTime = (pagePrefInfo.initEndTime() - pagePrefInfo.startTime()) / 1000.0f
                    dataMap["initTime"] = initTime.toString()
                    val renderTime = (System.currentTimeMillis() - pagePrefInfo.initEndTime()) / 1000.0f
                    dataMap["renderTime"] = renderTime.toString()
                }
            } catch (e: Exception) {

            }
            // An unknown page or a load over 30 seconds is sent as the error event instead of the
            // normal appear event.
            if ("unknow" == lifecycleObserver.page || pageInitTime > 30) {
                reportEvent("Dev_Page_Performance_Error", dataMap)
            } else {
                reportEvent("Dev_ViewDidAppear", dataMap)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun isSamplingEnabled(): Boolean {
        return AppStatus.isSampled(samplingRate)
    }

    fun setSamplingRate(samplingRate: Int) {
        PerfReporter.samplingRate = samplingRate
    }
}
