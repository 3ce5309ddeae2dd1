/*
 * Sends the device year class as a performance event, looking it up off the caller's thread and
 * reporting it under a fixed event name.
 */
package com.dordeno.mobile.component.perf.inspector.device

import android.content.Context
import com.dordeno.mobile.component.perf.inspector.InspectorListener
import com.dordeno.mobile.component.perf.inspector.PerfReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceInspector(private val listener: InspectorListener) {
    /////// 设备年代信息
    fun onEventYearClass(ctx: Context) {
        // The lookup runs on the IO dispatcher, so this call returns at once.
        GlobalScope.launch(Dispatchers.IO) {
            val deviceYearClass = HotMusicRepository.getDeviceYearClass(ctx.applicationContext)
            val params = HashMap<String, String>(1)
            params["class"] = deviceYearClass.toString()
            PerfReporter.reportEvent("Dev_Device_Year_Class", params)
        }
    }
}
