/*
 * Decides whether push should be blocked on this device and caches the answer on first use. A
 * remote config object, read from a release or debug key depending on the foreground and test-mode
 * flags, must exist and have isOpen equal to "OPEN" in any case; otherwise push is allowed. When
 * enabled, the device code is matched against a device list and against per-brand substring rules,
 * and any match blocks push.
 */
package com.dordeno.dorritro.utils

import android.os.Build
import android.text.TextUtils
import com.privatra.dorritro.library.commonutils.AppConfig
import com.dordeno.dorritro.entity.StopPushDeviceEntity
import com.dordeno.dorritro.kotlinext.logDebug
import remoteconfig.ConfigManager
import java.util.Locale

object PushBlockChecker {

    private val deviceOtherNames = listOf(
        "dandelion",
        "LS1542QWN",
        "tiare",
        "j2lte",
        "onc",
        "j7elte",
        "OP4BFB",
        "RMX2185",
        "RMX3063",
        "OP486C",
        "RMX1941",
        "RMX3063",
        "RMX1811"
    )
    /**
     * Null means not yet computed; after the first call the stored value is returned even if
     * config or foreground state later changes.
     */
    private var isForbiddenPush: Boolean? = null

    @JvmStatic
    fun isPushForbidden(): Boolean {
        return isForbiddenPush ?: computeForbiddenPush().also {
            isForbiddenPush = it
        }
    }

    private fun computeForbiddenPush(): Boolean {
        val device = Build.DEVICE
        device?.logDebug("jdoedevice:")
        val stopPushDeviceEntity =
            ConfigManager.getInstance().getObject(
                if (!AppConfig.sAppInForeground && !AppConfig.sTestMode) "RELEASE_STOP_PUSH_LIST" else "debug_stop_push_list",
                StopPushDeviceEntity::class.java
            )
                ?: return false
        //使用了远程开关
        if ("OPEN"
                .equals(
                    stopPushDeviceEntity.isOpen,
                    true
                )
                .not()
        ) {
            return false
        }

        // An empty device code allows push before any list or brand rule is tried.
        if (TextUtils.isEmpty(device)) {
            return false
        }

        // List entries must equal the device code ignoring case, and a non-null remote list, even
        // an empty one, replaces the built-in list. Since && binds tighter than ||, each brand
        // check pairs only with its own substrings: brand "Redmi" with device "tiare_x" blocks
        // push through the xiaomi/redmi rule although no list entry equals it.
        return (stopPushDeviceEntity.deviceList ?: deviceOtherNames).any {
            it.lowercase(Locale.ROOT) == device.lowercase(Locale.ROOT)
        } || "samsung".equals(Build.BRAND, true) && (device.contains("j2") ||
                device.contains("j1") ||
                device.contains("grandprime") ||
                device.contains("fortuna3g") ||
                device.contains("on7xelte") ||
                device.contains("j7") ||
                device.contains("j6") ||
                device.contains("j4") ||
                device.contains("j5")) || ("xiaomi".equals(Build.BRAND, true) ||
                "redmi".equals(Build.BRAND, true)) && (device.contains("onc") ||
                device.contains("tiare")) ||
                "vivo".equals(Build.BRAND, true) && (device.contains("1904") ||
                device.contains("1803") ||
                device.contains("1816") ||
                device.contains("1723") ||
                device.contains("1801"))
    }

}
