/*
 * Reports system low-memory and trim-memory callbacks as performance events. Constructing an
 * instance registers it with the given context, so callbacks arrive from then on. Each callback
 * builds a string map with the device year class and foreground state, then passes it to
 * PerfReporter.reportEvent.
 */
package app.memory

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import com.dordeno.mobile.component.perf.inspector.ActivityLifecycleObserver
import com.dordeno.mobile.component.perf.inspector.AppStatus
import com.dordeno.mobile.component.perf.inspector.InspectorListener
import com.dordeno.mobile.component.perf.inspector.PerfReporter
import com.dordeno.mobile.component.perf.inspector.device.DeviceUtils

internal class LowMemoryReporter(
    private val isDebug: Boolean,
    private val appCtx: Context,
    private val listener: InspectorListener,
    private val lifecycleObserver: ActivityLifecycleObserver
) : ComponentCallbacks2 {

    private val startTimeMillis: Long = System.currentTimeMillis()

    init {
        appCtx.registerComponentCallbacks(this)
    }

    /**
     * Required by the callback interface; configuration changes produce no report.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    /**
     * Unlike onTrimMemory, this path skips the debug and report-enabled check. It also adds the
     * last activity name from the lifecycle observer.
     */
    override fun onLowMemory() {
        val map = HashMap<String, String>(2)
        val yearClass = DeviceUtils.getYearClass(appCtx)
        map["yearClass"] = yearClass.toString()
        map["lastActivity"] = lifecycleObserver.lastActivityName
        map["isAppForeground"] = AppStatus.isForeground().toString()
        PerfReporter.reportEvent("Dev_Low_Memory", map)
    }

    override fun onTrimMemory(level: Int) {
        // When isDebug is true, every trim call is reported; otherwise AppStatus.isReportEnabled
        // decides. The level is sent as the raw integer the system passed in.
        if (isDebug || AppStatus.isReportEnabled()) {
            //上报原始字段
            val map = HashMap<String, String>(3)
            map["level"] = level.toString()
            val yearClass = DeviceUtils.getYearClass(appCtx)
            map["yearClass"] = yearClass.toString()
            map["isAppForeground"] = AppStatus.isForeground().toString()
            PerfReporter.reportEvent("Dev_Trim_Memory", map)
        }
    }
}
