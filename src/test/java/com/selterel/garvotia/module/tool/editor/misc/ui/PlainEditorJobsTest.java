/*
 * Tests the plain editor as the camera opens it, using a two-photo project built with the
 * EditorJobsTest helpers. openPlainEditor is the shared setup: it starts home, stores the project,
 * asks the editor service to open the editor, launches the resulting EditorActivity and idles for
 * a second. The first test checks playback, an empty panel container and an export that lands in
 * the export directory. The second test tells the back-key prompts apart by where each is kept:
 * the leave prompt is a tagged fragment, and the export prompt is the activity's dialog field.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dordeno.dorritro.dialog.AlbumDeleteDialog;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.camera.bean.RecordOutParams;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import export.ExportUtils;

/** The plain editor (EditorFragment), opened as the camera opens it (IEditorService.openNormalEditorForCamera). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlainEditorJobsTest {

    /**
     * Each test calls this separately, so each one gets a fresh home and project. makeProject runs
     * before openNormalEditorForCamera, so the project already holds both photos when the editor
     * starts.
     */
    private static EditorActivity openPlainEditor() throws Exception {
        Activity home = AppDriver.startToHome();
        EditorJobsTest.makeProject(new ArrayList<>(Arrays.asList(
                EditorJobsTest.photo(home, "a.png", Color.RED), EditorJobsTest.photo(home, "b.png", Color.BLUE))));
        // The RecordOutParams carry an empty clip list and a 90 by 160 size that matches the test
        // images. The nulls and the empty MaterialInfo leave the remaining inputs unset.
        ModuleServiceMgr.getService(IEditorService.class).openNormalEditorForCamera(home, null, null,
                new RecordOutParams(new ArrayList<>(), 90, 160), new MaterialInfo(), null);
        EditorActivity editor = (EditorActivity) AppDriver.launch(AppDriver.nextStarted(home, 3000));
        AppDriver.idle(1000);
        return editor;
    }

    /** A normal (not lyric) plain editor plays the project with no lyric tab; Export writes the video. */
    @Test
    public void plainEditorPlaysTheProjectAndExportsIt() throws Exception {
        EditorActivity editor = openPlainEditor();
        assertTrue(editor.editorFragment.playerFragment.getPlayerControl().isPlaying());
        // The test treats zero children in fl_panel_container as the sign that no lyric tab was
        // added.
        assertEquals(0, ((ViewGroup) editor.findViewById(AppDriver.id("fl_panel_container"))).getChildCount());
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-plain.png"));

        editor.findViewById(AppDriver.id("btn_export")).performClick();
        assertTrue(editor.editorFragment.isExportingVideo);
        // Polls isExportingVideo every 100 ms for at most 100 rounds, about ten seconds of idling,
        // and stops as soon as the flag clears.
        for (int t = 0; t < 100 && editor.editorFragment.isExportingVideo; t++) {
            AppDriver.idle(100);
        }
        // Exactly one file is expected, so the export directory must not already hold files from
        // elsewhere. listFiles returns null when the directory is missing, and this line would
        // then throw.
        assertEquals(1, new File(ExportUtils.getExportDir()).listFiles().length);
    }

    /** Back asks whether to leave and pauses the player; during an export it asks whether to give the export up. */
    @Test
    public void plainEditorBackAsksToLeaveOrToGiveUpTheExport() throws Exception {
        EditorActivity editor = openPlainEditor();
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(300);
        AlbumDeleteDialog leave = (AlbumDeleteDialog) editor.getSupportFragmentManager().findFragmentByTag("AlbumDeleteDialog");
        // The leave prompt is found by its fragment tag while editor.dialog stays null. The export
        // prompt later in this test is held in editor.dialog instead.
        assertTrue(leave.isAdded() && editor.dialog == null);
        assertFalse(editor.editorFragment.playerFragment.getPlayerControl().isPlaying());
        ((AlertDialog) leave.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(300);
        // The negative button closes the prompt and keeps the editor open.
        assertFalse(editor.isFinishing());

        editor.findViewById(AppDriver.id("btn_export")).performClick();
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // This is checked before any idle, so onKeyDown must set the export prompt at once.
        assertTrue(editor.dialog != null);
        AppDriver.idle(300);
        ((AlertDialog) editor.dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
        // The positive button of the give-up prompt ends the export and finishes the activity.
        assertTrue(editor.isFinishing());
    }
}
