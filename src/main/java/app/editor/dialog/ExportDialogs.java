/*
 * Shows the export resolution chooser and the follow-up unlock dialogs, routing each user choice
 * back through a single OnExpItemClickCB. showExportChooser builds a 720p and a 480p entry, and
 * its listener picks between exporting directly, going to pro, or opening an HdUnlockDialog via
 * handleUnlockChoice. The int unlock type (1 to 4) decides the branch. The chooser dialog is
 * passed down so each path can decide whether it should be dismissed.
 */
package app.editor.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportChooseDialog;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExportDialogs {
    @NotNull
    public static final ExportDialogCompanion companion = new ExportDialogCompanion();

    /**
     * Unlock type values compared against the int argument of the show methods; the methods
     * compare against the literals 1 to 4 rather than these names.
     */
    public static final int UNLOCK_TYPE_FREE = 1;
    public static final int UNLOCK_TYPE_PRO = 2;
    public static final int UNLOCK_TYPE_WATCH = 3;
    private static final int UNLOCK_TYPE_WATCH_OR_PRO = 4;

    /**
     * Companion object for ExportDialogs
     */
    public static final class ExportDialogCompanion {

        private ExportDialogCompanion() {
            // Private constructor to prevent instantiation outside the class
        }

        /**
         * The 720p entry has export type 1, the one the listener gates, and its flag is the
         * negation of z; the 480p entry always has type 0 and false.
         */
        private final ArrayList<ExportItemInfo> buildExportItems(boolean z) {
            ArrayList<ExportItemInfo> arrayList = new ArrayList<>();
            arrayList.add(new ExportItemInfo(R.string.edit_video_exp_720p, !z, 1));
            arrayList.add(new ExportItemInfo(R.string.edit_video_exp_480p, false, 0));
            return arrayList;
        }

        /**
         * Argument i is the unlock type and z decides whether the 720p choice is gated. The
         * callback may be null, in which case choices only dismiss dialogs.
         */
        public final void showExportChooser(@NotNull FragmentActivity fragmentActivity, int i, @Nullable OnExpItemClickCB onExpItemClickCB, boolean z) {
            ExportItemCallbacks.ExportItemListener itemListener = new ExportItemCallbacks.ExportItemListener() {
                @Override
                public void onItemSelected(@NotNull ExportItemInfo exportItemInfo, @NotNull ExportChooseDialog exportChooseDialog) {
                    if (onExpItemClickCB != null) {
                        // Every selection is reported as a resolution click first, before any
                        // export or unlock handling.
                        onExpItemClickCB.onResolutionClick(exportItemInfo);
                    }

                    if (exportItemInfo.getExportType() == 1) {
                        // Type 1 (720p) exports directly when the unlock type is 4 or gating is
                        // off; otherwise it goes to the unlock flow, so handleUnlockChoice never
                        // receives 4 from here.
                        if (i == 4 || !z) {
                            exportChooseDialog.dismiss();
                            if (onExpItemClickCB != null) {
                                onExpItemClickCB.onExportFreeItemClick(exportItemInfo);
                            }
                        } else {
                            handleUnlockChoice(exportChooseDialog, i, fragmentActivity, onExpItemClickCB);
                        }
                    } else {
                        exportChooseDialog.dismiss();
                        if (onExpItemClickCB != null) {
                            onExpItemClickCB.onExportFreeItemClick(exportItemInfo);
                        }
                    }
                }

            };

            // Builds the list with z true for type 4, which turns off the 720p entry's flag.
            var bl = i == 4;
            ArrayList<ExportItemInfo> resList = buildExportItems(bl);

            new ExportChooseDialog.Builder()
                    .listener(itemListener)
                    .dataList(resList)
                    .build().show(fragmentActivity.getSupportFragmentManager());
        }


        /**
         * Type 1 goes straight to pro and closes the chooser. Types 2 and 3 open HdUnlockDialog
         * and leave the chooser open. Any other value does nothing, so the chooser stays up.
         */
        private final void handleUnlockChoice(ExportChooseDialog exportChooseDialog, int i, Activity activity, OnExpItemClickCB onExpItemClickCB) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        showUnlockDialog(exportChooseDialog, i, activity, onExpItemClickCB);
                        return;
                    }
                    return;
                }
                showUnlockDialog(exportChooseDialog, i, activity, onExpItemClickCB);
                return;
            }
            if (onExpItemClickCB != null) {
                onExpItemClickCB.onGotoGpPro();
            }
            exportChooseDialog.dismiss();
        }

        /**
         * 显示解锁对话框
         */
        private final void showUnlockDialog(ExportChooseDialog dialog, int lockType, Activity activity, OnExpItemClickCB clickCb) {
            // On going to pro or watching a video the chooser is dismissed, while close keeps it
            // open and reports a new 480p item as a free export.
            new HdUnlockDialog(activity, lockType, new HdUnlockDialog.UnlockDialogListener() {

                @Override
                public void onGotoPro() {
                    if (Objects.nonNull(clickCb)) {
                        clickCb.onGotoGpPro();
                    }
                    dialog.dismiss();
                }

                @Override
                public void onClose() {
                    if (Objects.nonNull(clickCb)) {
                        clickCb.onExportFreeItemClick(new ExportItemInfo(R.string.edit_video_exp_480p, false, 0));
                    }
                }

                @Override
                public void onWatchVideo() {
                    dialog.dismiss();
                   if (Objects.nonNull(clickCb)){
                       clickCb.onWatchVideo();
                   }
                }

            }).show();
        }

        /**
         * Same three choices as showUnlockDialog but with no chooser to dismiss. Closing still
         * reports a 480p item as a free export.
         */
        public final void showProUnlockDialog(int i, @NotNull Activity activity, @Nullable OnExpItemClickCB onExpItemClickCB) {
            new HdUnlockDialog(activity, i, new HdUnlockDialog.UnlockDialogListener() {

                @Override
                public void onGotoPro() {
                    if (onExpItemClickCB != null) {
                        onExpItemClickCB.onGotoGpPro();
                    }
                }

                @Override
                public void onClose() {
                    if (onExpItemClickCB != null) {
                        onExpItemClickCB.onExportFreeItemClick(new ExportItemInfo(R.string.edit_video_exp_480p, false, 0));
                    }
                }

                @Override
                public void onWatchVideo() {
                  if (onExpItemClickCB != null) {
                      onExpItemClickCB.onWatchVideo();
                  }
                }

            }).show();
        }


    }
}
