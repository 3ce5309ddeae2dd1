package com.dordeno.dorritro.lib.ad.revenue

/**
 * Local fallback of the one-day ad LTV thresholds by country code ("EASTERN" for Middle Eastern
 * devices), used when the remote config has none. No local table is shipped, so every lookup finds
 * none and no top-revenue event is sent.
 */
object TorleVelManager {
    @JvmStatic
    fun getLocalThresholds(): Map<String, List<Double>> = emptyMap()
}
