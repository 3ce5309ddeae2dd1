package app.project.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");

        assertTrue(exporter(dir, source).export(ExportType.normal));
        for (int t = 0; t < 50 && calls.size() < 2; t++) {
            AppDriver.idle(100);
        }
        File video = new File(calls.get(calls.size() - 1));
        assertTrue(calls.toString(), calls.get(0).equals("start") && video.getName().matches("video_\\d+\\.mp4"));
        assertTrue(video.getParentFile().equals(dir));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(video.toPath()));

        // a file the engine can't read fails in the engine, and the listener hears its code
        calls.clear();
        exporter(dir, new File(dir, "missing.mp4")).export(ExportType.normal);
        for (int t = 0; t < 50 && calls.size() < 2; t++) {
            AppDriver.idle(100);
        }
        assertEquals("fail nErrCode:2;errMsgError in engine export", calls.get(calls.size() - 1));
    }
}
