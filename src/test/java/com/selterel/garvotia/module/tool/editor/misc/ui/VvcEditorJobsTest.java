package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.garvotia.mast.studio.UltimateActivity;
import com.lorlavia.mobile.tools.service.engine.IVvcEditorService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.editor.project.ProjectManager;
import export.ExportUtils;

/**
 * The VVC template editor: the downloaded .vvc is installed as TemplateOpener installs it
 * (IVvcEditorService, project kept by ProjectManager), the editor opens as the VVC gallery opens
 * it with the picked photo, and Export makes the video on the share page through the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class VvcEditorJobsTest {

    private static File png(File dir, String name, int color) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editAndExportAVvcTemplate() throws Exception {
        Activity home = AppDriver.startToHome();
        File vvc = new File(home.getCacheDir(), "0x0400000000000001.vvc");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(vvc))) {
            zip.putNextEntry(new ZipEntry("project.prj"));
            zip.write("clip0.png\n".getBytes());
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write("{\"clip_0\":0}".getBytes());
            zip.putNextEntry(new ZipEntry("clip0.png"));
            zip.write(Files.readAllBytes(png(home.getCacheDir(), "blue.png", Color.BLUE).toPath()));
        }
        IVVCProject[] installed = new IVVCProject[1];
        ModuleServiceMgr.getService(IVvcEditorService.class).installSharePrjZip(home, vvc.getPath(),
                "0x0400000000000001", "", new IVVCProjectLoadCallback() {
                    @Override
                    public void onSuccess(IVVCProject project) {
                        installed[0] = project;
                        ProjectManager.getInstance().setVvcProject(project);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
        for (int t = 0; t < 100 && installed[0] == null; t++) {
            AppDriver.idle(100);
        }
        assertNotNull(installed[0]);
        assertEquals(1, installed[0].getCanOperateCount());

        File photo = png(home.getCacheDir(), "red.png", Color.RED);
        ArrayList<String> medias = new ArrayList<>();
        medias.add(photo.getPath());
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0400000000000001");
        template.setTitle("Vvc theme");
        template.setSubtype("404");
        ModuleServiceMgr.getService(IEditorService.class).openVvcTemplateEditor(home, template, "1", "Hot", medias, "home");
        Activity editor = AppDriver.launch(AppDriver.nextStarted(home, 2000));
        assertTrue(editor instanceof VVCEditorActivity);
        AppDriver.idle(500);
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/vvc-editor.png"));

        editor.findViewById(AppDriver.id("btn_export")).performClick();
        Activity page = AppDriver.launch(AppDriver.nextStarted(editor, 2000));
        assertTrue(page instanceof UltimateActivity);
        File video = null;
        for (int t = 0; t < 100 && video == null; t++) {
            AppDriver.idle(100);
            File[] made = new File(ExportUtils.getExportDir()).listFiles((d, n) -> n.startsWith("VID_vvc"));
            video = made == null || made.length == 0 ? null : made[0];
        }
        assertNotNull(video);
        // the engine stand-in writes the project's clip, which now is the picked photo
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(video.toPath()));
        AppDriver.idle(500);
        assertEquals(View.VISIBLE, page.findViewById(AppDriver.id("share_view_ultimate")).getVisibility());
    }
}
