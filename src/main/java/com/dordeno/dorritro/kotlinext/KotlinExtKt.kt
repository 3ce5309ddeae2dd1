/*
 * Small extensions for class names, tagged logging, Gson serialization and blank-string defaults.
 */
package com.dordeno.dorritro.kotlinext

import com.google.gson.Gson
import com.privatra.dorritro.library.commonutils.AppConfig
import logging.Logger

fun <T : Any> T.getClassName(): String {
    return javaClass.name
}

/**
 * The receiver is cast to String and logged only while AppConfig.sSplashEnabled is set.
 */
fun <T> T?.logDebug(tag: String) {
    if (AppConfig.sSplashEnabled) {
        Logger.debug(tag, (this as String?).toString())
    }
}

/**
 * Unlike logDebug, this logs regardless of the flag.
 */
fun <T> T?.logError(tag: String) {
    Logger.error(tag, (this as String?).toString())
}

/**
 * Returns null both for a null receiver and when Gson throws, logging the exception message.
 */
fun Any?.toJson(): String? {
    val gson = Gson()
    if (this == null) return null
    return try {
        gson.toJson(this)
    } catch (e: Exception) {
        Logger.exception(e.message)
        null
    }
}

/**
 * @return [this]不为null且不为空
 */
fun String?.isNotBlankText(): Boolean {
    return this != null && this.trim().isNotEmpty()
}

/**
 * A whitespace-only string counts as blank, so "  ".orDefault("x") returns "x". The !! cannot fail
 * because isNotBlankText already excluded null.
 */
inline fun String?.orDefault(default: String): String = if (this.isNotBlankText()) this!! else default
