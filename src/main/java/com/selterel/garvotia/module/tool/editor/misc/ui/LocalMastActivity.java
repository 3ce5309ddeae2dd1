/*
 * Hosts a single LocalMastFragment built from a copy of the launching intent's extras, and relays
 * activity results, the back key and back presses to it. It starts a performance benchmark on
 * entry and closes itself on a CloseEditorEvent from the default EventBus. While in front it keeps
 * the status and navigation bars hidden. The GpPayManager callbacks show an export-quit dialog
 * kept in exportDialog, and a back dialog whose confirm path notifies the fragment, sets
 * exitRequested and finishes.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mediarecorder.engine.PerfBenchmark;
import com.dordeno.dorritro.dialog.AlbumDeleteDialog;
import com.dordeno.dorritro.dialog.VidAlertDialog;
import com.dordeno.dorritro.eventbus_editor.CloseEditorEvent;
import com.selterel.garvotia.module.tool.editor.R;

import appcontext.AppContextHolder;

import org.greenrobot.eventbus.ThreadMode;

import project.ProjectInfo;

import callback.GpPayManager;

import engine.AppEngineSession;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

public class LocalMastActivity extends AppCompatActivity implements GpPayManager {

    /**
     * Created in onCreate and not reassigned in this class, so onActivityResult and onBackPressed
     * call it without a null check.
     */
    public LocalMastFragment localMastFragment;
    /**
     * Set only by onBackDialogConfirm. The export confirm path finishes without it, so onDestroy's
     * project lookup runs only after a back-dialog exit.
     */
    public boolean exitRequested = false;
    /**
     * Export-quit dialog from showExportDialog. dismissExportDialog closes it and sets it to null,
     * so repeated dismiss calls do nothing.
     */
    public AlbumDeleteDialog exportDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_mast);
        EventBus.getDefault().register(this);
        // The benchmark starts right after the layout is set and before the fragment transaction
        // is built.
        PerfBenchmark.startBenchmark("ve_enter");
        Bundle bundle = new Bundle();
        // putAll copies the extras' entries into a new Bundle, so adding or removing fragment
        // argument keys leaves the intent's extras unchanged.
        bundle.putAll(getIntent().getExtras());
        localMastFragment = new LocalMastFragment();
        localMastFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Tagging with the activity's simple name lets the fragment be found later by tag.
        ft.replace(R.id.fragment, localMastFragment, LocalMastActivity.class.getSimpleName());
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The fragment sees the result before super processes it.
        localMastFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back does not happen here; the fragment
        // decides what back does.
        localMastFragment.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusClose(CloseEditorEvent event) {
        // Delivered on the main thread, and paired with the register in onCreate and the
        // unregister in onDestroy.
        finish();
    }

    @Override
    public void onResume() {
        // These immersive flags are set again on each focus gain, which restores full screen after
        // returning from another screen or closing a dialog.
        super.onResume();
        //隐藏状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // Hide nav bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // The framework action bar may be absent, so it is hidden only when one exists.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    // Hide nav bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a confirmed exit through the back dialog reaches this lookup, and a null current
        // project is skipped.
        if (exitRequested) {
            ProjectInfo projectInfo = AppEngineSession
                    .getInstance()
                    .getCurrentProject();

            if (null != projectInfo) {
                String projectName = projectInfo.strPrjTitle;
            }
        }
        // Pairs with EventBus.getDefault().register(this) in onCreate and runs on every destroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key down by returning true skips super's back handling, so only the
        // fragment's onBackClick reacts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (localMastFragment != null) {
                localMastFragment.onBackClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onExportReset() {

    }

    @Override
    public void dismissExportDialog() {
        if (exportDialog != null) {
            exportDialog.dismiss();
            exportDialog = null;
        }
    }

    @Override
    public void showExportDialog() {
        // Cancel uses the dialog's own dismiss, and confirm goes through onExportDialogConfirm.
        // Each call replaces the stored dialog.
        exportDialog = new VidAlertDialog.Builder().setCancelable(true).setTitle("Quit exporting?")
                                                   .setMessage("Are you sure you want to give up exporting videos?").setCanceledOnTouchOutside(true)
                                                   .setNegativeButton(
                                                           AppContextHolder.getContext().getString(R.string.str_tools_back_remove_cancel),
                                                           AlbumDeleteDialog::dismiss)
                                                   .setPositiveButton(
                                                           AppContextHolder.getContext().getString(R.string.str_tools_back_remove_enter),
                                                           vidDialogInterfaceA -> onExportDialogConfirm(vidDialogInterfaceA)).build();
        exportDialog.show(getSupportFragmentManager());
    }

    /**
     * Tells the fragment to confirm and then finishes, without setting exitRequested as
     * onBackDialogConfirm does.
     */
    private void onExportDialogConfirm(AlbumDeleteDialog vidDialogInterfaceA) {
        if (localMastFragment != null) {
            localMastFragment.onBackConfirm();
        }
        finish();
    }

    @Override
    public void showBackDialog() {
        // Held only locally. Cancel, confirm and dismiss each route to a private handler, and the
        // dismiss listener is set before show.
        AlbumDeleteDialog rmDetailDialog = new VidAlertDialog.Builder().setCancelable(true).setTitle(getString(R.string.str_tools_edit))
                                                                       .setMessage(getString(R.string.str_tools_back_remove_video)).setCanceledOnTouchOutside(true)
                                                                       .setNegativeButton(AppContextHolder.getContext()
                                                                                          .getString(R.string.str_tools_back_remove_cancel),
                                                                               vidDialogInterfaceA -> onBackDialogCancel(vidDialogInterfaceA))
                                                                       .setPositiveButton(AppContextHolder.getContext()
                                                                                          .getString(R.string.str_tools_back_remove_enter),
                                                                               vidDialogInterfaceA -> onBackDialogConfirm(vidDialogInterfaceA))
                                                                       .build();
        rmDetailDialog.setOnDissmissListener(() -> onBackDialogDismiss());
        rmDetailDialog.show(getSupportFragmentManager());
    }

    /**
     * Closes the dialog before notifying the fragment of the cancel.
     */
    private void onBackDialogCancel(AlbumDeleteDialog vidDialogInterfaceA) {
        vidDialogInterfaceA.dismiss();
        if (localMastFragment != null) {
            localMastFragment.onBackCancel();
        }
    }

    /**
     * The fragment confirms first; then the exit flag for onDestroy is set and the activity
     * finishes.
     */
    private void onBackDialogConfirm(AlbumDeleteDialog vidDialogInterfaceA) {
        if (localMastFragment != null) {
            localMastFragment.onBackConfirm();
        }
        exitRequested = true;
        finish();
    }

    /**
     * Runs from the dismiss listener registered in showBackDialog, so closing the dialog also
     * reports onBackCancel to the fragment.
     */
    private void onBackDialogDismiss() {
        if (localMastFragment != null) {
            localMastFragment.onBackCancel();
        }
    }
}
