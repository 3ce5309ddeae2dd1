package com.dordeno.mobile.component.perf.inspector

import app.perf.inspector.AppStateMonitor
import appcontext.AppContextHolder
import commonutils.file.BuildFlags
import uuid.UuidUtils

/**
 * The app's state for performance events: in the foreground, reporting off (debug builds), and
 * whether this install is in the sample.
 */
object AppStatus {
    fun isAppForeground(): Boolean = AppStateMonitor.INSTANCE.isAppForeground

    fun isReportDisabled(): Boolean = BuildFlags.isDebug

    /** One install in [rate] is in the sample, picked by its install id. */
    fun isSampled(rate: Int): Boolean =
        rate > 0 && Math.floorMod(UuidUtils.getUuid(AppContextHolder.getContext()).hashCode(), rate) == 0
}
