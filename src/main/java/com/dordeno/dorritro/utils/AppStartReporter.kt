/*
 * Sends the collected app-start step timings as one key-value behavior event on the task executor,
 * tagged under "isBackground" with the last stored start mode.
 */
package com.dordeno.dorritro.utils

import appcontext.AppContextHolder
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.task.getTaskExecutor
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService

object AppStartReporter {

    @JvmStatic
    fun reportAppStartAsync() {
        getTaskExecutor().execute { reportAppStart() }
    }

    private fun reportAppStart() {
        val times = StatisticsUtils.drainTimes()
        // Without a "SuperAttach" timing nothing is reported.
        if (!times.containsKey("SuperAttach")) {
            return
        }
        // A read that throws records "error" instead of aborting the report.
        val startMode = try {
            PreferenceUtils.getString("sp_key_last_start_mode_118", "Unknow")
        } catch (e:Exception) {
            "error"
        }
        times["isBackground"] = startMode
        val userBehaviorService =
            ModuleServiceMgr.getService(XYUserBehaviorService::class.java)
        // If no behavior service is registered, the timings are dropped without an event.
        userBehaviorService?.onKVEvent(
            AppContextHolder.getContext(), "EVENT_APP_START_STEP", times
        )
    }
}
