/*
 * Checks the uploader that the app hands to ESSdkManager once it has started. The helper starts
 * the app to home, writes the given bytes to photo.jpg in the files dir, waits for the uploader to
 * be set and then for a callback. It returns either the success result or "failed: " plus the
 * error message. The success test downloads the returned URL with OkHttp and compares the bytes,
 * and the failure test sends an empty file.
 */
package com.dordeno.mobile.cloud.template.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.privatra.status.video.edit.AppDriver;
import com.privatra.status.video.edit.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Uploading a file as the cloud composite does, through the uploader that the start hands to the
 * engine SDK (UploadProvider::uploadFile): token from the server, then the file to where the token
 * points.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    @Test
    public void uploadPutsTheFileWhereTheServerSays() throws Exception {
        byte[] bytes = "photo bytes".getBytes(StandardCharsets.UTF_8);
        String url = upload(bytes);

        // The URL must lie under the backend's /files/uploads/ path, and it doubles as the
        // assertion message.
        assertTrue(url, url.startsWith(TestApp.backendUrl() + "/files/uploads/"));
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(bytes, stored);
    }

    /** The stand-in keeps nothing of an empty file and answers 404: the caller gets the code's message. */
    @Test
    public void aRefusedUploadGivesTheCodesMessage() throws Exception {
        // An empty byte array. The expected text is the error message with the "failed: " prefix
        // that upload adds.
        assertEquals("failed: upload image failed", upload(new byte[0]));
    }

    private static String upload(byte[] bytes) throws Exception {
        AppDriver.startToHome();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), bytes);
        // Up to 100 rounds of 100 ms idle wait for the uploader to be set. If it never is, the
        // call below throws NullPointerException.
        for (int t = 0; t < 100 && ESSdkManager.getUploader() == null; t++) {
            AppDriver.idle(100);
        }
        // A copy-on-write list, because the callbacks may run on a thread other than the test's.
        List<String> urls = new CopyOnWriteArrayList<>();
        ESSdkManager.getUploader().upload(photo.getPath(), new IESUploader.UploadCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                urls.add("failed: " + throwable.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                urls.add(result);
            }
        });
        // Waits for the first result in the same way. After that exactly one result must be
        // present, so a second callback also fails the test.
        for (int t = 0; t < 100 && urls.isEmpty(); t++) {
            AppDriver.idle(100);
        }
        assertEquals(1, urls.size());
        return urls.get(0);
    }
}
