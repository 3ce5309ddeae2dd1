/*
 * Decides whether native ads appear in a template list for one tag id, and at which positions.
 * Lazily chained values read a remote config object, choose the list or wheel-list section, find
 * the group for the tag and parse its positions. Install time gates both whether ads show and
 * which positions are kept.
 */
package com.dordeno.dorritro.ad

import app.ad.config2.RemoteAdConfig
import app.apk.TimeFormatUtils
import appcontext.AppContextHolder
import com.dordeno.dorritro.config.TemplateListAdConfig
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity
import remoteconfig.ConfigManager
import commonutils.file.BuildFlags
import commonutils.file.PackageInfoUtils

class TemplateListNativeAdHelper(private val tagId: Long, private val fromSource: Int = 0) {
    /**
     * Build flags choose the config key, and the lookup runs only on first access for each helper.
     */
    private val adConfig: RemoteAdConfig? by lazy {
        val key =
            if (BuildFlags.testMode || BuildFlags.debugMode)
                "debug_ad_config_v1_0_8"
            else
                "RELEASE_AD_CONFIG_V_1_0_8"
        ConfigManager.getInstance().getObject(key, RemoteAdConfig::class.java)
    }
    /**
     * A fromSource of 0 selects the list section and any other value selects the wheel section; a
     * missing config or section falls back to a default TemplateListAdConfig.
     */
    private val listAdConfig: TemplateListAdConfig by lazy {
        (
                if (BuildFlags.debugMode || BuildFlags.testMode) {
                    if (fromSource == 0)
                        adConfig?.templateListAdConfig
                    else
                        adConfig?.templateWheelListAdConfig
                } else {
                    if (fromSource == 0)
                        adConfig?.templateListAdConfig
                    else
                        adConfig?.templateWheelListAdConfig
                }
                ) ?: TemplateListAdConfig()
    }
    private val adConfigByTagId: TemplateListAdConfig.GroupAdConfig? by lazy {
        // Stays null when no group's groupId equals tagId, which leaves the positions null.
        listAdConfig.groupAdConfigList.firstOrNull { tagId == it.groupId }
    }

    private val originAdPosList: List<Int>? by lazy {
        adConfigByTagId
            ?.adPosition
            ?.split(",")
            ?.map { it.toIntOrNull() ?: 2 }
            ?.toSortedSet()?.toList()
    }
    private val firstInstallTime: Long by lazy {
        PackageInfoUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.getContext().packageName)
    }
    private fun isOutsideNewUserWindow(newUserHour: Int): Boolean =
        !TimeFormatUtils.isOlderThanHours(firstInstallTime, newUserHour)
    private fun isOutsideDurationWindow(durationHour: Int): Boolean =
        !TimeFormatUtils.isOlderThanHours(firstInstallTime, durationHour)

    /**
     * Calling getAdPosList here can also update the stored segmentation flag.
     */
    fun shouldShowAd(): Boolean = when {
        !listAdConfig.isOpen ||
                isOutsideNewUserWindow(listAdConfig.hourNewUserProtection) ||
                getAdPosList().isNullOrEmpty() -> false

        else -> true
    }

    fun getAdmobKey(): AdmobKeyEntity = listAdConfig.getAdmobKeyList(
        if (BuildFlags.testMode || BuildFlags.debugMode)
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        else
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    )

    /**
     * Once this turns false it stays false, so the duration check stops running after that.
     */
    private var isNewUserBySplit = true

    // While the segmentation window lasts, only positions below the configured limit are used.
    fun getAdPosList(): List<Int>? {
        if (isNewUserBySplit) {
            isNewUserBySplit = isOutsideDurationWindow(listAdConfig.hourAdSegmentation)
        }
        return if (isNewUserBySplit) {
            // With adSegmentation 3, the positions [1, 2, 5] become [1, 2].
            originAdPosList?.filter { it < listAdConfig.adSegmentation }
        } else {
            originAdPosList
        }
    }
}
