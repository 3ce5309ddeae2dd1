/*
 * Forwards choices from the HD export resolution picker to LocalMastFragment. A free item sets the
 * export resolution, the paid path opens a purchase screen, the video path starts a reward ad, and
 * resolution taps are reported.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.selterel.garvotia.module.tool.editor.misc.ui.LocalMastFragment.NormalViewHolder
import app.dalritec.ExportUnlockDialogs

internal class ExportResolutionCallback(
    private val fragment: LocalMastFragment,
    private val holder: NormalViewHolder
) : OnExpItemClickCB {
    override fun onExportFreeItemClick(itemInfo: ExportItemInfo) {
        fragment.setExportResolution(itemInfo.exportType)
    }

    override fun onGotoGpPro() {
        // The flag is raised before the purchase screen opens and lowered in its completion
        // lambda.
        fragment.needCheckSubResultOnResume = true
        fragment.payService?.startPayActivity(fragment.requireActivity(), "720") {
            fragment.needCheckSubResultOnResume = false
            val b = fragment.hdExportHelper.config.exportHdType
            // When the configured HD type equals 3, the unlock dialog opens again with this same
            // callback; any other type replays a click on the export button.
            if (3 == b) {
                ExportUnlockDialogs.Launcher.showUnlockDialog(b, fragment.requireActivity(), this)
            } else {
                holder.exportButton.callOnClick()
            }
        }
    }

    override fun onWatchVideo() {
        fragment.isEnterRewardAd = true
        fragment.showHdExportAd()
    }

    override fun onResolutionClick(itemInfo: ExportItemInfo) {
        // An exportType of 1 is reported as "720"; every other value, including 0, is reported as
        // "480".
        val res = if (itemInfo.exportType == 1) {
            "720"
        } else {
            "480"
        }
        fragment.mViewModelMast.reportResolutionClick(res)
    }
}
