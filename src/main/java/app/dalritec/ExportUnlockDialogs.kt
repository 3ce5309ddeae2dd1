/*
 * Offers an export-resolution chooser with a 720p and a 480p entry, and routes each pick either
 * straight to export or through an unlock step. showExportDialog builds the items and decides on
 * each click; a locked 720p pick goes through handleUnlockClick, which may stack HdUnlockDialog
 * over the still-open chooser. showUnlockDialog shows the same HdUnlockDialog alone, with no
 * chooser to close. Results reach the caller only through the optional OnExpItemClickCB, and every
 * call on it is skipped when it is null.
 */
package app.dalritec

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.editor.dialog.HdUnlockDialog
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.dialog.ChooseDialogCallbacks
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportChooseDialog

class ExportUnlockDialogs {

    companion object Launcher {

        /**
         * Private, yet handleUnlockClick still matches it, so a caller passing the raw value 1
         * takes the direct pro route.
         */
        private const val UNLOCK_TYPE_FREE = 1
        const val UNLOCK_TYPE_PRO = 2
        const val UNLOCK_TYPE_WATCH = 3
        /**
         * With this type the 720p item is built unlocked, and a 720p pick exports at once.
         */
        const val UNLOCK_TYPE_WATCH_OR_PRO = 4

        /**
         * With needShowUnlock false, the unlock step for 720p is skipped even when the type would
         * demand it; the item list still depends on unLockType alone.
         */
        fun showExportDialog(
            activity: FragmentActivity,
            unLockType: Int,
            itemClickListener: OnExpItemClickCB?,
            needShowUnlock: Boolean = true
        ) {
            val listener = object : ChooseDialogCallbacks.ExportChooseListener {
                override fun onItemClick(item: ExportItemInfo, dialog: ExportChooseDialog) {
                    // Fires for every pick, before any unlock decision or dismissal.
                    itemClickListener?.onResolutionClick(item)

                    // Export type 1 is the 720p item, which may need unlocking first
                    when (item.exportType) {
                        1 -> {
                            if (unLockType == UNLOCK_TYPE_WATCH_OR_PRO || !needShowUnlock) {
                                dialog.dismiss()
                                itemClickListener?.onExportFreeItemClick(item)
                            } else {
                                handleUnlockClick(dialog, unLockType, activity, itemClickListener)
                            }
                        }
                        else -> {
                            dialog.dismiss()
                            itemClickListener?.onExportFreeItemClick(item)
                        }
                    }
                }
            }

            // For example, unLockType 4 gives isFreeUnlock true, so the 720p item's second flag is
            // false; any other type sets it true.
            val dataList = buildExportItems(UNLOCK_TYPE_WATCH_OR_PRO == unLockType)

            ExportChooseDialog.Builder()
                .setListener2(listener)
                .setDataList2(dataList)
                .build()
                .show(activity.supportFragmentManager)
        }

        /**
         * 720p comes first with export type 1 and a flag that follows isFreeUnlock; 480p comes
         * second with export type 0 and its flag always false.
         */
        private fun buildExportItems(isFreeUnlock: Boolean = false): ArrayList<ExportItemInfo> {
            return arrayListOf(
                ExportItemInfo(R.string.edit_video_exp_720p, !isFreeUnlock, 1),
                ExportItemInfo(R.string.edit_video_exp_480p, false, 0)
            )
        }

        /**
         * FREE goes straight to the pro route and closes the chooser. PRO and WATCH open
         * HdUnlockDialog on top of the still-open chooser. Any other code leaves the chooser open
         * with no action.
         */
        private fun handleUnlockClick(
            dialog: ExportChooseDialog,
            unlockType: Int,
            activity: Activity,
            callback: OnExpItemClickCB?
        ) {
            when (unlockType) {
                UNLOCK_TYPE_FREE -> {
                    callback?.onGotoGpPro()
                    dialog.dismiss()
                }
                UNLOCK_TYPE_PRO, UNLOCK_TYPE_WATCH -> {
                    showWatchOrProDialog(dialog, unlockType, activity, callback)
                }
            }
        }

        private fun showWatchOrProDialog(
            dialog: ExportChooseDialog,
            unlockType: Int,
            activity: Activity,
            callback: OnExpItemClickCB?
        ) {
            val unlockDialog = HdUnlockDialog(
                activity, unlockType,
                object : HdUnlockDialog.Listener {
                    // The pro route is reported before the chooser closes, while onWatchVideo
                    // closes the chooser first.
                    override fun onSubscribe() {
                        callback?.onGotoGpPro()
                        dialog.dismiss()
                    }

                    override fun onWatchVideo() {
                        dialog.dismiss()
                        callback?.onWatchVideo()
                    }

                    // Leaves the chooser open and falls back to a new 480p item, as if the user
                    // had picked the free resolution.
                    override fun onClose() {
                        callback?.onExportFreeItemClick(
                            ExportItemInfo(R.string.edit_video_exp_480p, false, 0)
                        )
                    }
                }
            )
            unlockDialog.show()
        }

        /**
         * Uses the same button-to-callback mapping as showWatchOrProDialog, but with no chooser to
         * dismiss, so each button only forwards to the callback.
         */
        fun showUnlockDialog(
            unLockType: Int,
            activity: Activity,
            itemClickListener: OnExpItemClickCB?
        ) {
            val unlockDialog = HdUnlockDialog(
                activity, unLockType,
                object : HdUnlockDialog.Listener {
                    override fun onSubscribe() {
                        itemClickListener?.onGotoGpPro()
                    }

                    override fun onWatchVideo() {
                        itemClickListener?.onWatchVideo()
                    }

                    override fun onClose() {
                        itemClickListener?.onExportFreeItemClick(
                            ExportItemInfo(R.string.edit_video_exp_480p, false, 0)
                        )
                    }
                }
            )
            unlockDialog.show()
        }
    }
}
