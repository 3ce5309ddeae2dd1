/*
 * Singleton that builds performance and diagnostic events as string maps and hands them to the
 * registered InspectorListener. init stores the listener and the ActivityLifecycleObserver, and
 * must run before any method that reads the current page name, because lifecycleObserver is
 * lateinit and reading it earlier throws. Most report methods route through sendEvent, which drops
 * events when the user is outside the sample or the build is in debug; reportSceneMemory calls the
 * listener directly and skips that filter. Each report method and sendEvent catch exceptions and
 * only print them.
 */
package app.perf.inspector

import app.crash.placeholder.PagePrefInfo

import java.util.HashMap

/**
 * PerfInspector
 *
 */
object PerfInspector {
    /**
     * Default value passed to InspectorUtils.isUserInSample until setPerfEventSamplingRate
     * replaces it; 1000 * 2 equals 2000.
     */
    const val PERF_EVENT_SAMPLING_RATE = 1000 * 2

    private const val TAG = "APMUB"

    public lateinit var lifecycleObserver: ActivityLifecycleObserver

    private var perfEventSamplingRate = PERF_EVENT_SAMPLING_RATE

    private var inspectorListener: InspectorListener? = null

    private const val Dev_ANR_Trigger = "Dev_ANR_Trigger"

    /**
     * 初始化事件监听器与页面生命周期观察者
     */
    @JvmStatic
    fun init(
        listener: InspectorListener?,
        activityLifecycleObserver: ActivityLifecycleObserver
    ) {
        inspectorListener = listener
        lifecycleObserver = activityLifecycleObserver
    }

    /**
     * Copies the caller's map so it is not modified, then adds page and isAppForeground, which
     * overwrite any same-named keys; a null map yields just those two entries.
     */
    @JvmStatic
    fun reportAnrTrigger(map: HashMap<String, String>?) {
        try {
            val hashMap: HashMap<String, String> = HashMap<String, String>()
            if (map != null) hashMap.putAll(map)
            hashMap.put("page", lifecycleObserver.getCurrentPageName())
            hashMap.put("isAppForeground", InspectorUtils.isAppForeground().toString())
            sendEvent(Dev_ANR_Trigger, hashMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setPerfEventSamplingRate(rate: Int) {
        this.perfEventSamplingRate = rate
    }

    val isSamplingEnabled: Boolean
        get() = InspectorUtils.isUserInSample(perfEventSamplingRate)

    fun sendEvent(eventId: String, params: HashMap<String, String>) {
        try {
            // The sampling check is evaluated on every call, so a rate set through
            // setPerfEventSamplingRate applies from the next event on.
            if (!isSamplingEnabled || InspectorUtils.isDebug()) return

            val infoStr = "$eventId = $params"
            inspectorListener?.onEvent(eventId, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportUploadFailure(errorCode: Int, errorsg: String) {
        try {
            val paramMap = HashMap<String, String>()
            paramMap.put("errorCode", errorCode.toString())
            paramMap.put("errorsg", errorsg)
            sendEvent("Dev_OSS_Upload_Failed_Report", paramMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportSceneMemory(params: HashMap<String, String>) {
        try {
            inspectorListener?.onEvent("Dev_Scene_Memory", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportUrlError(url: String, errorsg: String) {
        try {
            val paramMap = HashMap<String, String>()
            paramMap.put("errorsg", errorsg)
            paramMap.put("url", url)
            sendEvent("Dev_Url_Report_Error", paramMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportPagePerformance(pagePrefInfo: PagePrefInfo) {
        try {
            val paramMap = HashMap<String, String>()
            paramMap.put("page", lifecycleObserver.getCurrentPageName())
            // Elapsed milliseconds since page creation, converted to seconds; 45,000 ms gives
            // 45.0, which exceeds 30 below and routes the event to Dev_Page_Performance_Error.
            val pageInitTime = (System.currentTimeMillis() - pagePrefInfo.getCreateTime()) / 1000f
            paramMap.put("pageInitTime", pageInitTime.toString())
            // A failure here is swallowed so the event still goes out without initTime and
            // renderTime; those two keys are also left out when initEndTime is 0 or less.
            try {
                if (pagePrefInfo.getInitEndTime() > 0) {
                    val initTime = (pagePrefInfo.getInitEndTime() - pagePrefInfo.getCreateTime()) / 1000f
                    val renderTime = (System.currentTimeMillis() - pagePrefInfo.getInitEndTime()) / 1000f
                    paramMap.put("initTime", initTime.toString())
                    paramMap.put("renderTime", renderTime.toString())
                }
            } catch (e: Exception) {
            }

            if ("unknow".equals(lifecycleObserver.getCurrentPageName()) || pageInitTime > 30) {
                sendEvent("Dev_Page_Performance_Error", paramMap)
            } else {
                sendEvent("Dev_ViewDidAppear", paramMap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
