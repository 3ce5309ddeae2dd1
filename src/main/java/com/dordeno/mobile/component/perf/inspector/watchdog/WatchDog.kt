/*
 * Runs the set monitor's task every interval from one shared instance, until cancel sets the flag
 * that the polling loop checks.
 */
package com.dordeno.mobile.component.perf.inspector.watchdog

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WatchDog private constructor() {
  private var monitor: Monitor? = null
  private var needCancel = false

  fun setMonitor(monitor: Monitor) {
    this.monitor = monitor
  }

  fun cancel() {
    needCancel = true
  }

  fun start() {
    needCancel = false
    GlobalScope.launch {
      while (!needCancel) {
        if (monitor == null) {
          delay(500L)
          continue
        }
        // Wait for the monitor's interval, falling back to 500 ms
        delay(monitor?.intervalMs ?: 500L)
        // Each run is a child coroutine, so a slow task does not hold up the next tick.
        launch {
          try {
            monitor?.task?.run()
          } catch (e: Throwable) {
            e.printStackTrace()
          }
        }
      }
      this.cancel()
    }
  }

  companion object {
    /**
     * Created on first access; the constructor is private, so this is the only instance.
     */
    val instance by lazy { WatchDog() }
  }
}
