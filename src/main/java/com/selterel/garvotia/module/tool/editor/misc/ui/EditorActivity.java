/*
 * Hosts one video-editing fragment, chosen from the EditorType extra in the launching intent, and
 * relays the back key and activity results to it. onCreate sets exactly one of the four fragment
 * fields. Every forwarding method null-checks each field, so only that fragment is reached. The
 * GpPayManager callbacks show or dismiss two confirmation dialogs: an export-quit dialog kept in
 * the dialog field, and a back dialog whose buttons tell the template fragment to confirm or
 * cancel before the activity finishes. A CloseEditorEvent posted on the default EventBus also
 * finishes the activity.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privatra.dorritro.library.commonutils.WindowUtils;
import com.dordeno.dorritro.dialog.AlbumDeleteDialog;
import com.dordeno.dorritro.dialog.VidAlertDialog;
import com.dordeno.dorritro.eventbus_editor.CloseEditorEvent;
import com.dordeno.dorritro.wiget.SystemUiHelper;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.editor.R;

import appcontext.AppContextHolder;

import org.greenrobot.eventbus.ThreadMode;

import project.ProjectInfo;

import callback.GpPayManager;

import engine.AppEngineSession;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

// 视频编辑的activity
public class EditorActivity extends AppCompatActivity implements GpPayManager {

    //视频编辑的fragment
    public EditorFragment editorFragment;
    /**
     * Each of these three template fragment fields is set only by its own branch in onCreate and
     * otherwise stays null. The dialog handlers check them in the order mast, template, beat.
     */
    public TemplateEditorFragment templateEditorFragment;
    public TemplateMastEditorFragment templateMastEditorFragment;
    public TemplateBeatEditorFragment templateBeatEditorFragment;
    /**
     * Holds the export-quit dialog built by showExportDialog. dismissExportDialog closes it and
     * resets the field to null, so a second dismiss call does nothing.
     */
    public AlbumDeleteDialog dialog;

    /**
     * Set only by onBackDialogConfirm, just before finish(). onDestroy reads it to decide whether
     * to look up the current project; the export dialog's confirm path leaves it false.
     */
    public boolean exitRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_preview);
        // Registering here lets eventBusClose receive CloseEditorEvent for the whole life of the
        // activity.
        EventBus.getDefault().register(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The type is read from the extras under EditorType's fully qualified class name. The
        // branches compare it by identity with the values getEditorType returns, so any type
        // matching none of 7, 8 or 9 falls through to the plain editor.
        EditorType serializable = (EditorType) getIntent().getExtras().getSerializable(EditorType.class
                .getName());
        if (serializable == EditorType.getEditorType(7)) {
            templateEditorFragment = new TemplateEditorFragment();
            // Each branch hands the intent's extras to its fragment as arguments, so the fragment
            // reads the same keys the activity was launched with.
            templateEditorFragment.setArguments(getIntent().getExtras());
            ft.replace(R.id.fragment, templateEditorFragment, "");
            ft.commit();
        } else if (serializable == EditorType.getEditorType(8)){
            templateMastEditorFragment = new TemplateMastEditorFragment();
            templateMastEditorFragment.setArguments(getIntent().getExtras());
            ft.replace(R.id.fragment, templateMastEditorFragment);
            ft.commit();
        } else if (serializable == EditorType.getEditorType(9)){
            templateBeatEditorFragment = new TemplateBeatEditorFragment();
            templateBeatEditorFragment.setArguments(getIntent().getExtras());
            ft.replace(R.id.fragment, templateBeatEditorFragment);
            ft.commit();
        } else {
            // Only the plain editor branch calls SystemUiHelper and turns off the light status
            // bar. The template branches keep only the flags set in onResume.
            SystemUiHelper.applySystemUi(this, true);
            WindowUtils.setLightStatusBar(this, false);
            editorFragment = new EditorFragment();
            editorFragment.setArguments(getIntent().getExtras());
            ft.replace(R.id.fragment, editorFragment, "");
            ft.commit();
        }
    }

    /**
     * Delivered on the main thread whatever thread posts the event, so finish() runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusClose(CloseEditorEvent event) {
        finish();
    }

    /**
     * The same immersive flags are applied here and in onWindowFocusChanged. Setting them on
     * resume and on every focus gain restores full screen after the activity returns from another
     * screen or a dialog closes.
     */
    @Override
    public void onResume() {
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
        // The framework action bar may be absent, so it is hidden only when getActionBar() returns
        // one.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Flags are reapplied only when focus is gained; on losing focus, for example while a
        // dialog is shown, they are left alone.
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
               String projectName= projectInfo.strPrjTitle;
            }
        }
        // Pairs with EventBus.getDefault().register(this) in onCreate and runs on every destroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so the default handling that would
        // finish the activity never runs. Since onCreate sets exactly one fragment field, only one
        // onBackClick call is made, and that fragment decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editorFragment != null) {
                editorFragment.onBackClick();
            }
            if (templateEditorFragment != null){
                templateEditorFragment.onBackClick();
            }
            if (templateMastEditorFragment != null){
                templateMastEditorFragment.onBackClick();
            }
            if (templateBeatEditorFragment != null){
                templateBeatEditorFragment.onBackClick();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The result goes to super first and is then forwarded explicitly to whichever editor
        // fragment onCreate created; the null fields are skipped.
        super.onActivityResult(requestCode, resultCode, data);
        if (editorFragment != null) {
            editorFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (templateEditorFragment != null){
            templateEditorFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (templateMastEditorFragment != null){
            templateMastEditorFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (templateBeatEditorFragment != null){
            templateBeatEditorFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onExportReset() {

    }

    @Override
    public void dismissExportDialog() {
        // The null check makes a repeated dismiss harmless, and clearing the field drops the
        // reference to the closed dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showExportDialog() {
        // Each call builds a new dialog and overwrites the field. Cancel only closes it; confirm
        // notifies the template fragment and then finishes without setting exitRequested.
        dialog = new VidAlertDialog.Builder()
                .setCancelable(true)
                .setTitle("Quit exporting?")
                .setMessage("Are you sure you want to give up exporting videos?")
                .setCanceledOnTouchOutside(true)
                .setNegativeButton(AppContextHolder.getContext().getString(R.string.str_tools_back_remove_cancel),
                        new AlbumDeleteDialog.ButtonClickListener() {
                            @Override
                            public void onClick(AlbumDeleteDialog vidDialogInterface) {
                                vidDialogInterface.dismiss();
                            }
                        })
                .setPositiveButton(AppContextHolder.getContext()
                                .getString(R.string.str_tools_back_remove_enter),
                        new AlbumDeleteDialog.ButtonClickListener() {
                            @Override
                            public void onClick(AlbumDeleteDialog vidDialogInterface) {
                                // onCreate sets at most one template field, so this chain reaches
                                // that one. For the plain editor none is set, and confirm only
                                // finishes the activity.
                                if (templateMastEditorFragment != null){
                                    templateMastEditorFragment.onBackConfirm();
                                }else if (templateEditorFragment != null){
                                    templateEditorFragment.onBackConfirm();
                                }else if (templateBeatEditorFragment != null){
                                    templateBeatEditorFragment.onBackConfirm();
                                }
                                finish();
                            }
                        }).build();
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Closes the back dialog first, then tells the active template fragment that the back action
     * was cancelled.
     */
    private void onBackDialogCancel(AlbumDeleteDialog vidDialogInterfaceA) {
        vidDialogInterfaceA.dismiss();
        if (templateMastEditorFragment != null){
            templateMastEditorFragment.onBackCancel();
        } else if (templateEditorFragment != null){
            templateEditorFragment.onBackCancel();
        } else if (templateBeatEditorFragment != null){
            templateBeatEditorFragment.onBackCancel();
        }
    }

    /**
     * The fragment is told to confirm before the exit flag is set and the activity finishes.
     * onDestroy checks that flag.
     */
    private void onBackDialogConfirm(AlbumDeleteDialog vidDialogInterfaceA) {
        if (templateMastEditorFragment != null){
            templateMastEditorFragment.onBackConfirm();
        } else if (templateEditorFragment != null){
            templateEditorFragment.onBackConfirm();
        } else if (templateBeatEditorFragment != null){
            templateBeatEditorFragment.onBackConfirm();
        }
        exitRequested = true;
        finish();
    }

    /**
     * Runs from the dismiss listener registered in showBackDialog and reports a cancel to the mast
     * or template fragment, checked in that order.
     */
    private void onBackDialogDismiss() {
        if (templateMastEditorFragment != null){
            templateMastEditorFragment.onBackCancel();
        } else if (templateEditorFragment != null){
            templateEditorFragment.onBackCancel();
        }
    }

    @Override
    public void showBackDialog() {
        // Unlike the export dialog, this one is held only in a local variable. Its buttons route
        // to onBackDialogCancel and onBackDialogConfirm, and the dismiss listener is attached
        // before show so it is in place for any close.
        AlbumDeleteDialog rmDetailDialog = new VidAlertDialog.Builder()
                .setCancelable(true)
                .setTitle(getString(R.string.str_tools_edit))
                .setMessage(getString(R.string.str_tools_back_remove_video))
                .setCanceledOnTouchOutside(true)
                .setNegativeButton(AppContextHolder.getContext()
                                .getString(R.string.str_tools_back_remove_cancel),
                        vidDialogInterfaceA -> onBackDialogCancel(vidDialogInterfaceA))
                .setPositiveButton(AppContextHolder.getContext()
                                .getString(R.string.str_tools_back_remove_enter),
                        vidDialogInterfaceA -> onBackDialogConfirm(vidDialogInterfaceA)).build();
        rmDetailDialog.setOnDissmissListener(() -> onBackDialogDismiss());
        rmDetailDialog.show(getSupportFragmentManager());
    }
}
