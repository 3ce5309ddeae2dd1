/*
 * Drives one crash through two CrashReporter starts. After the first init, a worker thread dies
 * with an uncaught exception. The test then opens the single archive in files/CrashInfo and
 * expects exactly one stack-trace entry that names that exception. A second init plays the next
 * start. That start is expected to post one drc/error report, with a file url under the back end's
 * uploads path, and to delete the archive. The two inits must run in this order.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import app.crash.packer.CrashPacker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privatra.status.video.edit.AppDriver;
import com.privatra.status.video.edit.TestApp;
import com.privatra.status.video.edit.page.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** An uncaught exception is packed into a crash archive, which the next start uploads and reports. */
@RunWith(RobolectricTestRunner.class)
public class CrashJobsTest {

    @Test
    public void crashIsPackedThenUploadedAndReportedAtTheNextStart() throws Exception {
        AppDriver.startToHome();
        Application app = RuntimeEnvironment.getApplication();
        // The packer is one per JVM: it takes this test's app, as the start does.
        CrashPacker.getInstance().context = null;
        CrashReporter.init(app);
        // Without a launcher entry the handler's relaunch fails before it would end the process.
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(new ComponentName(app, SplashActivity.class));

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom in worker");
        }, "worker");
        worker.start();
        // join returns only after the worker has died and its uncaught exception has gone through
        // the thread's handler, so the archive is already written when the folder is listed.
        worker.join();

        // listFiles returns null if the CrashInfo folder was never made, so a crash that wrote
        // nothing fails here with an exception rather than on the count.
        File[] archives = new File(app.getFilesDir(), "CrashInfo").listFiles();
        assertEquals(1, archives.length);
        List<String> stacks = new ArrayList<>();
        try (ZipFile zip = new ZipFile(archives[0])) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                // Entries without this prefix are skipped, so the size check below counts stack
                // traces only.
                if (entry.getName().startsWith("crash_stack_trace_")) {
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    zip.getInputStream(entry).transferTo(text);
                    stacks.add(text.toString("UTF-8"));
                }
            }
        }
        assertEquals(1, stacks.size());
        assertTrue(stacks.get(0), stacks.get(0).contains("IllegalStateException: boom in worker"));

        CrashReporter.init(app);
        AppDriver.idle(5000);

        List<JsonObject> errors = new ArrayList<>();
        for (JsonElement e : TestApp.backend().posted("reports")) {
            // Posts of any other kind are filtered out, so the next start must have sent exactly
            // one error report.
            if ("drc/error".equals(e.getAsJsonObject().get("kind").getAsString())) {
                errors.add(e.getAsJsonObject());
            }
        }
        assertEquals(1, errors.size());
        assertEquals("Crash", errors.get(0).get("exceptionType").getAsString());
        String url = errors.get(0).get("fileUrl").getAsString();
        assertTrue(url, url.startsWith(TestApp.backendUrl() + "/files/uploads/"));
        // The archive must be gone once its upload has been reported.
        assertFalse(archives[0].exists());
    }
}
