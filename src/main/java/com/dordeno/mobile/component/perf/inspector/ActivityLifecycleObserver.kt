package com.dordeno.mobile.component.perf.inspector

/**
 * Follows the screens for the performance reports: [page] is the page the user is on ("unknow"
 * when none is known).
 */
interface ActivityLifecycleObserver {
    val page: String
}
