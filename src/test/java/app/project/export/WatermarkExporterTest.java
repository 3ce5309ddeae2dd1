/*
 * Runs WatermarkExporter against files in the app's cache folder and records what its listener
 * hears, in order, in the shared calls list. A helper builds each exporter from an output folder
 * and a source path. Its listener appends "start", "cancel", "fail " plus the message, or the
 * output path, and ignores progress. The video test waits for two calls and checks "start" first
 * and the ending last, once for a readable source and once for a missing one. The photo test
 * checks only the boolean that export returns.
 */
package app.project.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;

/**
 * The watermark export of a made video (what the download of a free user's video runs): the
 * engine writes video_<time>.mp4 into the given folder and the listener hears its path; a file the
 * engine can't read ends in onExportFail with the engine's code.
 */
@RunWith(RobolectricTestRunner.class)
public class WatermarkExporterTest {

    /**
     * Filled by the listener as the calls arrive. The video test clears it between its two
     * exports, so the second set of checks sees only the second run.
     */
    private final List<String> calls = new ArrayList<>();

    private WatermarkExporter exporter(File dir, File source) {
        WatermarkExporter exporter = new WatermarkExporter(AppContextHolder.getContext(), dir.getPath(), source.getPath(), "", "");
        exporter.setListener(new WatermarkExporter.WatermarkExportListener() {
            @Override
            public void onExportStart() {
                calls.add("start");
            }

            @Override
            public void onExportProgress(int percent) {
            }

            @Override
            public void onExportCancel() {
                calls.add("cancel");
            }

            @Override
            public void onExportFail(String message) {
                calls.add("fail " + message);
            }

            @Override
            public void onExportFinish(String outputPath) {
                calls.add(outputPath);
            }
        });
        return exporter;
    }

    @Test
    public void watermarkExportWritesTheVideo() throws Exception {
        AppDriver.startToHome();
        File dir = new File(AppContextHolder.getContext().getCacheDir(), "download");
        dir.mkdirs();
        File source = new File(AppContextHolder.getContext().getCacheDir(), "made.mp4");
        Files.write(source.toPath(), new byte[]{1, 2, 3, 4, 5});
        // The Robolectric metadata retriever is given a 720 by 1280 size for this path, because
        // the five bytes written are not a real video.
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");

        assertTrue(exporter(dir, source).export(ExportType.normal));
        // Polls up to 50 times at 100 ms each, about five seconds, until a start and an ending
        // call have both arrived.
        for (int t = 0; t < 50 && calls.size() < 2; t++) {
            AppDriver.idle(100);
        }
        // The last call is taken as the output path. On a failure it would read "fail ...", and
        // the name check below would then fail.
        File video = new File(calls.get(calls.size() - 1));
        assertTrue(calls.toString(), calls.get(0).equals("start") && video.getName().matches("video_\\d+\\.mp4"));
        assertTrue(video.getParentFile().equals(dir));
        // The output must hold exactly the source's bytes, and it must sit directly in the given
        // folder.
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(video.toPath()));

        // a file the engine can't read fails in the engine, and the listener hears its code
        calls.clear();
        // This path names a file that was never written. The return value of export is not checked
        // here; only the listener's last call is.
        exporter(dir, new File(dir, "missing.mp4")).export(ExportType.normal);
        for (int t = 0; t < 50 && calls.size() < 2; t++) {
            AppDriver.idle(100);
        }
        assertEquals("fail nErrCode:2;errMsgError in engine export", calls.get(calls.size() - 1));
    }

    /** The engine takes JPEG, PNG and WebP photos (types 301, 303, 306) and refuses a GIF. */
    @Test
    public void photoSourcesValidateByFormat() throws Exception {
        AppDriver.startToHome();
        File dir = AppContextHolder.getContext().getCacheDir();
        File png = new File(dir, "photo.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(png)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File gif = new File(dir, "photo.gif");
        Files.write(gif.toPath(), new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0,
                (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b});
        // No wait is needed here because only export's return value is checked: true for the PNG,
        // false for the GIF.
        assertTrue(exporter(dir, png).export(ExportType.normal));
        assertFalse(exporter(dir, gif).export(ExportType.normal));
    }
}
