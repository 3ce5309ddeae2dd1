/*
 * Takes a memory snapshot when a scene starts and reports it. At the end it reports a second
 * snapshot plus the change since the start. Start snapshots share one map, keyed by an activity's
 * hashCode for the activity in/out pair, or by the UUID string that beginScene returns and
 * endScene takes back. An end call reports only when a start record exists for its key, and then
 * removes that record. Every entry point first passes the sampling check.
 */
package app.memory

import android.app.Activity
import com.dordeno.mobile.component.perf.inspector.AppStatus
import com.dordeno.mobile.component.perf.inspector.PerfReporter
import com.dordeno.mobile.component.perf.inspector.config.Scene
import com.dordeno.mobile.component.perf.inspector.config.SceneOpportunity
import memorymodel.SceneMemoryRecord
import java.math.BigDecimal
import java.util.HashMap
import java.util.UUID

internal object SceneMemoryManager {
    private const val TAG = "MemorySceneMgr"
    private const val DEFAULT_SAMPLING_RATE = 10
    /**
     * Int activity hash codes and String scene ids share this map as keys.
     */
    private var sceneMemoryRecords: HashMap<Any, SceneMemoryRecord> = HashMap()
    private var samplingRate = DEFAULT_SAMPLING_RATE

    fun isEnabled(): Boolean {
        return AppStatus.isSampledIn(samplingRate)
    }

    fun recordActivityIn(activity: Activity) {
        if (!isEnabled()) {
            return
        }
        val memoryInfo = MemoryUtils.getMemoryStatus()
        sceneMemoryRecords[activity.hashCode()] = SceneMemoryRecord(
            memoryInfo,
            AppStatus.getCurrentPageName()
        )
    }

    fun reportActivityOut(activity: Activity) {
        if (!isEnabled()) {
            return
        }
        val sceneMemoryRecord = sceneMemoryRecords[activity.hashCode()]
        // A non-finishing exit, such as going to the background, leaves the record in place. A
        // later exit while finishing still reports it.
        if (sceneMemoryRecord?.memoryInfo != null && activity.isFinishing) {
            endScene(
                Scene.pageInOut.getScene(),
                activity.hashCode(),
                sceneMemoryRecords[activity.hashCode()]!!.pageName
            )
            sceneMemoryRecords.remove(activity.hashCode())
        }
    }

    fun beginScene(scene: String): String {
        // Returns an empty id and stores nothing when not sampled or while reporting is suspended.
        if (!isEnabled() || AppStatus.isReportingSuspended()) return ""
        val sceneId = UUID.randomUUID().toString()
        try {
            val map = HashMap<String, String>()
            val memoryInfo = MemoryUtils.getMemoryStatus()
            map["page"] = PerfReporter.lifecycleObserver.lastActivityName
            map["scene"] = scene
            map["opportunity"] = SceneOpportunity.sceneIn.getOpportunity()
            // Each value's toString text is parsed by BigDecimal and printed again. Text it cannot
            // parse throws NumberFormatException, which the catch below swallows.
            map["maxMemory"] = BigDecimal(memoryInfo.maxMemory.toString()).toString()
            map["usedMemory"] = BigDecimal(memoryInfo.usedMemory.toString()).toString()
            map["memoryUsage"] = BigDecimal(memoryInfo.memoryUseRate.toString()).toString()
            sceneMemoryRecords[sceneId] = SceneMemoryRecord(memoryInfo,
                AppStatus.getCurrentPageName())
            PerfReporter.reportSceneMemory(map)
        } catch (e: Exception) {
            // The id is still returned after a failure. If the failure came before the record was
            // stored, endScene with this id finds nothing and reports nothing.
            e.printStackTrace()
        }
        return sceneId
    }

    fun endScene(scene: String, sceneId: Any, pageName: String) {
        if (!isEnabled()) {
            return
        }
        try {
            val sceneRecord = sceneMemoryRecords[sceneId]
            if (sceneRecord != null) {
                val startMemoryInfo = sceneRecord.memoryInfo
                if (startMemoryInfo != null) {
                    val map = HashMap<String, String>()
                    val stopMemoryInfo = MemoryUtils.getMemoryStatus()
                    map["page"] = pageName
                    map["scene"] = scene
                    map["opportunity"] = SceneOpportunity.sceneOut.getOpportunity()
                    map["maxMemory"] = BigDecimal(stopMemoryInfo.maxMemory.toString()).toString()
                    map["usedMemory"] = BigDecimal(stopMemoryInfo.usedMemory.toString()).toString()
                    map["memoryUsage"] =
                        BigDecimal(stopMemoryInfo.memoryUseRate.toString()).toString()
                    // This is the difference from the start snapshot: used 120 at start and 150
                    // now gives 30. A drop in memory gives a negative value.
                    map["incrementalUsedMemory"] =
                        BigDecimal((stopMemoryInfo.usedMemory - startMemoryInfo.usedMemory).toString()).toString()
                    map["incrementalMemoryUsage"] =
                        BigDecimal((stopMemoryInfo.memoryUseRate - startMemoryInfo.memoryUseRate).toString()).toString()
                    PerfReporter.reportSceneMemory(map)
                    // The record is removed only after a successful report. A record with a null
                    // start snapshot, or one whose report threw, stays in the map.
                    sceneMemoryRecords.remove(sceneId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSamplingRate(samplingRate: Int) {
        // Not range-checked; the new rate applies from the next isEnabled call.
        this.samplingRate = samplingRate
    }
}
