/*
 * Runs the matting flow under Robolectric. The test writes solid-colour PNGs into the home
 * activity's cache directory and passes two photo paths, with a mask list of the same length, to
 * IEditorService.startMatting. It then launches the MattingActivity that home started and presses
 * Next. The two lists are matched by position: index 0 pairs the red photo with a white mask file,
 * and index 1 pairs the green photo with an empty path. The checks confirm that the intent for
 * EditorActivity carries both lists unchanged and that the matting screen finishes itself.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Matting: IEditorService.startMatting opens the cut-out step with the picked photos (the first
 * with its cut-out, the second with none), and Next opens the mast editor with what was handed in.
 */
@RunWith(RobolectricTestRunner.class)
public class MattingJobsTest {

    /**
     * Writes a 90 by 160 ARGB bitmap filled with one colour as a PNG at dir/name, replacing any
     * file there, and returns its path string. The try-with-resources closes the stream even if
     * compress throws.
     */
    private static String png(File dir, String name, int color) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mattingShowsThePhotosAndOpensTheMastEditor() throws Exception {
        // Home must be running first because it is both the Context for startMatting and the owner
        // of the cache directory the PNGs go into.
        Activity home = AppDriver.startToHome();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(png(home.getCacheDir(), "red.png", Color.RED));
        photos.add(png(home.getCacheDir(), "green.png", Color.GREEN));
        ArrayList<String> masks = new ArrayList<>();
        masks.add(png(home.getCacheDir(), "mask.png", Color.WHITE));
        // The empty string keeps masks as long as photos while giving the second photo no cut-out
        // file; the editor intent must still carry this entry.
        masks.add("");
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000500001");
        template.setTitle("Cut out");
        // Only the photos, masks and template carry content here; the clip list, the other lists
        // and the set are empty.
        ModuleServiceMgr.getService(IEditorService.class).startMatting(home, new ArrayList<ClipEngineModel>(),
                template, new GalleryOutParams(photos, true, false), photos, new ArrayList<>(), masks, "1", "Hot",
                new HashSet<>(), "home");
        // nextStarted waits up to 2000 ms for the intent home started, and launch turns that
        // intent into a live activity so its views can be found.
        Activity matting = AppDriver.launch(AppDriver.nextStarted(home, 2000));
        assertTrue(matting instanceof MattingActivity);
        // The idle lets the screen load the PNGs before the screenshot is taken.
        AppDriver.idle(1000);
        AppDriver.screenshot(matting.getWindow().getDecorView(), new File("target/screens/matting.png"));

        matting.findViewById(AppDriver.id("btn_next")).performClick();
        Intent editor = AppDriver.nextStarted(matting, 2000);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        // ArrayList equality compares element by element in order, so a dropped, reordered or
        // changed path fails here.
        assertEquals(photos, editor.getStringArrayListExtra("ARG_ORIGINAL_IMAGE_LIST"));
        assertEquals(masks, editor.getStringArrayListExtra("ARG_MASK_IMAGE_LIST"));
        assertTrue(matting.isFinishing());
    }
}
