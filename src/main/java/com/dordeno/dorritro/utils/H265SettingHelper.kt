package com.dordeno.dorritro.utils

/**
 * The H265 switch that VideoUrlHelper checks on Android 10 and above.
 */
object H265SettingHelper {

    fun isEnabled(): Boolean {
        return VideoUrlHelper.isOpen()
    }
}
