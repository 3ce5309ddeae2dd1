/*
 * Measures the time from construction until the first finishMeasure call, and marks a background
 * start if a coroutine posted on the main scope runs before that measurement exists; stats reports
 * both as strings.
 */
package com.dordeno.mobile.component.perf.inspector

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AppStarter {
    private val startTime = System.currentTimeMillis()
    private var startCostMillis: Long = 0
    private var isStartedFromBackground: Boolean = false

    val stats: HashMap<String, String>
        get() = hashMapOf<String, String>(Pair("duration", "" + startCostMillis)
                , Pair<String, String>("startFromBg", "" + isStartedFromBackground))

    init {
        // If the main loop runs before the start was measured, the app was started from background
        MainScope().launch {
            markStartedFromBackground()
        }
    }

    private fun markStartedFromBackground() {
        if (startCostMillis == 0L) {
            isStartedFromBackground = true
        }
    }

    fun finishMeasure() {
        // Keeps only the first measured duration; later calls return without changing it.
        if (startCostMillis > 0) {
            return
        }
        startCostMillis = System.currentTimeMillis() - startTime
    }
}
