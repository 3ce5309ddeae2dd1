package com.selterel.mobile.engineapi.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.IEditorExportService;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.editor.ExportResultBean;
import com.privatra.status.video.edit.AppDriver;
import com.selterel.mobile.engineapi.api.project.IProjectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;
import engine.AppEngineSession;

/**
 * Exporting the project the editor works on, as its export button does through
 * IEditorExportService: the engine writes the video into the export folder and the listener hears
 * progress and the result; an engine error reaches the listener as a failure and writes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportJobsTest {

    private final List<String> calls = new ArrayList<>();
    private ExportResultBean result;

    private File makeProject() throws Exception {
        AppDriver.startToHome();
        File photo = new File(AppContextHolder.getContext().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getAbsolutePath());
        ModuleServiceMgr.getService(IProjectService.class).initSlideShowProject(null, photos, new ArrayList<>(), 0x5000000000000001L);
        return photo;
    }

    private void export() throws Exception {
        IEditorExportService.ExportParams params = new IEditorExportService.ExportParams();
        params.editorExportListener = new EditorExportListener() {
            @Override
            public void exportProgress(int progress) {
                calls.add("progress");
            }

            @Override
            public void exportFinished(ExportResultBean bean) {
                result = bean;
                calls.add("finished");
            }

            @Override
            public void exportFailed(int errorCode, String reason) {
                calls.add("failed " + errorCode + " " + reason);
            }

            @Override
            public void exportCancel() {
                calls.add("cancel");
            }
        };
        ModuleServiceMgr.getService(IEditorExportService.class).startSlideExport(params);
        for (int t = 0; t < 100 && !calls.contains("finished") && calls.stream().noneMatch(c -> c.startsWith("failed")); t++) {
            AppDriver.idle(100);
        }
    }

    @Test
    public void exportWritesTheProjectsVideo() throws Exception {
        File photo = makeProject();
        export();
        assertTrue(calls.toString(), calls.contains("progress") && calls.contains("finished"));
        File video = new File(result.getExportUrl());
        assertTrue(video.getPath(), video.isFile() && video.getName().endsWith(".mp4"));
        // the engine stand-in writes the project's source media as the video
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(video.toPath()));
        assertEquals(video.getPath(), AppEngineSession.getInstance().getCurrentProject().outputPath);
    }

    @Test
    public void engineErrorFailsTheExport() throws Exception {
        File photo = makeProject();
        // the engine can't read the project's media any more
        assertTrue(photo.delete());
        export();
        assertEquals("failed 2 Error in engine export", calls.get(calls.size() - 1));
        assertFalse(calls.contains("finished"));
        String[] files = new File(export.ExportUtils.getExportDir()).list();
        assertEquals(0, files.length);
    }
}
