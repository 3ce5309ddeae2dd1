/*
 * Provides logging and string helpers as extensions: debugLog writes through Logger only when
 * BuildFlags.DEBUG is set, logInfo always writes, and toJsonString serializes with Gson, returning
 * null for a null receiver or a failed conversion.
 */
package app.base.media

import com.google.gson.Gson
import logging.Logger
import commonutils.file.BuildFlags

/**
 * 打印调试信息
 */
fun <T> T.debugLog(tag: String) {

    if (BuildFlags.DEBUG) {
        Logger.debug(tag, this as String)
    }
}

fun debugLog(message: String, tag: String) {
    message.debugLog(tag)
}

/**
 * 打印日志信息
 */
fun <T> T.logInfo(tag: String) {
    Logger.log(tag, this as String)
}

val <T : Any> T.TAG: String
    get() = javaClass.name

fun Any?.toJsonString(): String? {
    val gson = Gson()
    var value: String? = null
    if (this == null) return value
    try {
        value = gson.toJson(this)
    } catch (e: Exception) {
        Logger.error(e.message)
    }
    return value
}

/**
 * String Null处理，返回默认值
 */
fun String?.orDefault(default: String): String {
    // A null or whitespace-only value such as "  " yields default; the !! cannot throw because
    // null already fails isNotBlank.
    return if (isNotBlank()) this!! else default
}

/**
 * 判断非空字符串
 */
fun String?.isNotBlank(): Boolean {

    return this != null && this.trim().isNotEmpty()
}
