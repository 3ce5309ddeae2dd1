/*
 * Measures elapsed milliseconds and gathers them in one shared nested map until drainTimes
 * flattens it into strings and clears it. The startup mark methods store the time since startTime,
 * and markSuperAttach, markSuperAttachBaseContextEnd and markAppAttachToOnCreate then move
 * startTime forward, so each of them covers one segment. The record methods time a Runnable or
 * lambda and file its duration under one to four levels of keys, creating the sub-maps as needed.
 * resetStartTime should come before the first mark.
 */
package com.dordeno.dorritro.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * 耗时统计工具
 */
object StatisticsUtils {

    /**
     * Epoch millis that recordTimeSinceStart measures from; it stays 0 until resetStartTime runs,
     * so a mark made before that stores the raw current time.
     */
    var startTime = 0L
    val TAG = javaClass.simpleName

    /**
     * Values are Long durations or nested maps of the same shape. Keep each key at one kind:
     * getOrCreateSubMap casts whatever it finds, so a key already holding a Long fails that cast.
     */
    val timeMap: ConcurrentHashMap<String, Any> by lazy {
        ConcurrentHashMap(20) // 记录 app 耗时的 map
    }
    var logFull = false

    @JvmStatic
    fun resetStartTime() {
        startTime = System.currentTimeMillis()
    }

    @Synchronized
    private fun recordTimeSinceStart(key: String): Long {
        val now = System.currentTimeMillis()
        timeMap[key] = now - startTime
        // Returns the sample time so the advancing mark methods can store it as the new startTime.
        return now
    }

    /**
     * 以指定 key，记录并执行 [runnable] 到当前耗时
     * 不会修改 [startTime]
     * 使用者需通过 [drainTimes] 取出并清空Map
     */
    @JvmStatic
    @Synchronized
    fun recordRunnableTime(key: String, runnable: Runnable) {
        val start = System.currentTimeMillis()
        // The runnable runs while this object's lock is held, so record calls from other threads
        // wait until it finishes. If it throws, no entry is written. A repeated key overwrites the
        // earlier duration.
        runnable.run()
        timeMap[key] = System.currentTimeMillis() - start // 不修改 startTime
    }

    @JvmStatic
    @Synchronized
    fun recordTimeTwoKeys(key: String, key2: String, runnable: Runnable) {
        val start = System.currentTimeMillis()
        runnable.run()
        timeMap.getOrCreateSubMap(key)[key2] = System.currentTimeMillis() - start
    }

    /**
     * 记录三个级别的 耗时（ms）
     */
    @JvmStatic
    @Synchronized
    fun recordTimeThreeKeys(key: String, key2: String, key3: String, runnable: Runnable) {
        val start = System.currentTimeMillis()
        runnable.run()
        timeMap.getOrCreateSubMap(key)
            .getOrCreateSubMap(key2)[key3] = System.currentTimeMillis() - start
    }

    /**
     * 记录四个级别的 耗时（ms）
     */
    @JvmStatic
    @Synchronized
    fun recordTimeFourKeys(
        key: String,
        key2: String,
        key3: String,
        key4: String,
        runnable: Runnable
    ) {
        val start = System.currentTimeMillis()
        runnable.run()
        timeMap.getOrCreateSubMap(key)
            .getOrCreateSubMap(key2)
            .getOrCreateSubMap(key3)[key4] = System.currentTimeMillis() - start
    }

    /**
     * 以指定 key，记录并执行 [run] 获取返回值，之后记录到耗时
     * 不会修改 [startTime]
     * 使用者需通过 [drainTimes] 取出并清空Map
     */
    @JvmStatic
    @Synchronized
    fun <T> timeAndRecord(key: String, run: () -> T): T {
        // This local shadows the startTime field, which is left unchanged.
        val startTime = System.currentTimeMillis()
        val result = run()
        timeMap[key] = System.currentTimeMillis() - startTime
        return result
    }

    /**
     * 统计某段代码的耗时，使用场景为：想要获取[run]的结果的同时，得到指定Tag的 [run] 耗时
     */
    @JvmStatic
    inline fun <T> timeSupplier(logKey: String, run: () -> T): T {
        // Times run the same way as timeAndRecord but writes nothing to timeMap and returns run's
        // result unchanged.
        val startTime = System.currentTimeMillis()
        val result = run()
        val endTime = System.currentTimeMillis()
        if (logFull) {
            "$logKey start=$startTime"
        }
        "$logKey=${endTime - startTime}"
        if (logFull) {
            "$logKey end=$endTime"
        }
        return result
    }

    /**
     * 统计某段代码的耗时，使用场景为：不想使用 类变量的方式记录/取出开始结束时间，可直接 将[run] 替换为这个 单个函数
     */
    @JvmStatic
    fun timeRunnable(logKey: String, run: Runnable) {
        val startTime = System.currentTimeMillis()
        run.run()
        val endTime = System.currentTimeMillis()
        if (logFull) {
            "$logKey start=$startTime"
        }
        "$logKey=${endTime - startTime}"
        if (logFull) {
            "$logKey end=$endTime"
        }
    }

    /**
     * 启动耗时 统计
     */
    @JvmStatic
    fun markSuperAttach() {
        // Example: resetStartTime at 1000 and this call at 1040 store SuperAttach=40. If
        // markSuperAttachBaseContextEnd then runs at 1100, it stores 60.
        startTime = recordTimeSinceStart("SuperAttach")
    }

    /**
     * 启动耗时 统计
     */
    @JvmStatic
    fun markSuperAttachBaseContextEnd() {
        startTime = recordTimeSinceStart("SuperAttach-AppAttachBaseContextEnd")
    }

    /**
     * 启动耗时 统计
     */
    @JvmStatic
    fun markAppAttachToOnCreate() {
        startTime = recordTimeSinceStart("AppAttachBaseContextEnd-AppOnCreate")
    }

    /**
     * 启动耗时 统计
     */
    @JvmStatic
    fun markAllAppOnCreate() {
        // Does not advance startTime, so it measures from the last of resetStartTime or the three
        // advancing marks.
        recordTimeSinceStart("all_AppOnCreate")
    }

    /**
     * 启动耗时 统计
     */
    @JvmStatic
    fun markSplashOnCreate() {
        recordTimeSinceStart("SplashOnCreate")
    }

    @JvmStatic
    fun markSplashOnResumeStart() {
        recordTimeSinceStart("onSplashOnResumeStart")
    }

    @JvmStatic
    fun markSplashOnResumeEnd() {
        recordTimeSinceStart("onSplashOnResumeEnd")
    }

    /**
     * 启动耗时 统计
     */
    @JvmStatic
    fun markMainOnCreate() {
        recordTimeSinceStart("MainOnCreate")
    }

    @JvmStatic
    fun markOnPushEvent() {
        recordTimeSinceStart("onPushEvent")
    }

    @Synchronized
    fun drainTimes(): HashMap<String, String> {
        // The map is flattened and then cleared under the same lock, so a later drain holds only
        // entries written after this one.
        val map = timeMap.flattenTimeMap()
        timeMap.clear()
        return map
    }

    /**
     * Nested maps become one string per top-level key. For example, {a=5, b={c=3}} gives a="5" and
     * b="\nc=3\n". Each deeper level adds a tab before its lines.
     */
    private fun ConcurrentHashMap<String, Any>.flattenTimeMap(
        prefix: String = ""
    ): HashMap<String, String> {
        val map = HashMap<String, String>(size)
        forEach { entry ->
            val value = if (entry.value is ConcurrentHashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                "\n" + (entry.value as ConcurrentHashMap<String, Any>).flattenTimeMap("$prefix\t")
                    .map { entry ->
                        "$prefix${entry.key}=${entry.value}\n"
                    }.joinToString("")
            } else {
                entry.value.toString()
            }
            map[entry.key] = value
        }
        return map
    }

    /**
     * 获取某个 key 的 subMap 做二级 key 的 存储，如果该层 subMap 不存在，就新建一个返回。 以此类推
     */
    @Suppress("UNCHECKED_CAST")
    private fun ConcurrentHashMap<String, Any>.getOrCreateSubMap(key: String): ConcurrentHashMap<String, Any> {
        // Each caller holds this object's lock, so another of them cannot run between this get and
        // the put.
        return (get(key) as ConcurrentHashMap<String, Any>?) ?: ConcurrentHashMap<String, Any>().also {
            put(key, it)
        }
    }
}
