package com.selterel.garvotia.module.tool.editor.misc.ui

import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import app.dalritec.ExportUnlockDialogs

internal class ExportResolutionCallback(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder
) :
    OnExpItemClickCB {
    override fun onExportFreeItemClick(item: ExportItemInfo) {
        fragment.run { setExportResolution(item.exportType) }
    }

    override fun onGotoGpPro() {
        // Set before leaving for the pay page and cleared in the callback once it returns.
        fragment.run { needCheckSubResultOnResume = true }
        fragment.run { payService }?.startPayActivity(fragment.requireActivity(), "720", Runnable {
            // Back from the pay page: continue the unlock flow
            fragment.run { needCheckSubResultOnResume = false }
            val unlockType = fragment.run { hdExportHelper }.getExportConfig().unlockType
            // Unlock type 3 reopens the unlock dialog with this callback; other types repeat the
            // unlock button click if the button exists.
            if (3 == unlockType) {
                val activity = fragment.requireActivity()
                ExportUnlockDialogs.showUnlockDialog(unlockType, activity, this@ExportResolutionCallback)
            } else {
                if (holder.run { unlockButton } != null) {
                    holder.run { unlockButton }!!.callOnClick()
                }
            }
        })
    }

    override fun onResolutionClick(item: ExportItemInfo) {
        // Export type 1 maps to "720", every other type to "480"; skipped without a view model.
        if (fragment.run { mViewModelMast } != null) {
            fragment.run { mViewModelMast }!!.setResolution(
                if (item.exportType == 1) "720" else "480"
            )
        }
    }

    override fun onWatchVideo() {
        // The flag is set before the ad is shown.
        fragment.run { isEnterRewardAd = true }
        fragment.run { showHdExportAd() }
    }
}
