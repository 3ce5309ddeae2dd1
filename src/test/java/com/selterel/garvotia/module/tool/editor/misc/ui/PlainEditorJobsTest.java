package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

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

    /** A normal (not lyric) plain editor plays the project with no lyric tab; Export writes the video. */
    @Test
    public void plainEditorPlaysTheProjectAndExportsIt() throws Exception {
        Activity home = AppDriver.startToHome();
        EditorJobsTest.makeProject(new ArrayList<>(Arrays.asList(
                EditorJobsTest.photo(home, "a.png", Color.RED), EditorJobsTest.photo(home, "b.png", Color.BLUE))));
        ModuleServiceMgr.getService(IEditorService.class).openNormalEditorForCamera(home, null, null,
                new RecordOutParams(new ArrayList<>(), 90, 160), new MaterialInfo(), null);
        EditorActivity editor = (EditorActivity) AppDriver.launch(AppDriver.nextStarted(home, 3000));
        AppDriver.idle(1000);
        assertTrue(editor.editorFragment.playerFragment.getPlayerControl().isPlaying());
        assertEquals(0, ((ViewGroup) editor.findViewById(AppDriver.id("fl_panel_container"))).getChildCount());
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-plain.png"));

        editor.findViewById(AppDriver.id("btn_export")).performClick();
        assertTrue(editor.editorFragment.isExportingVideo);
        for (int t = 0; t < 100 && editor.editorFragment.isExportingVideo; t++) {
            AppDriver.idle(100);
        }
        assertEquals(1, new File(ExportUtils.getExportDir()).listFiles().length);
    }
}
