package com.dordeno.mobile.cloud.template.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Uploading a file as the cloud composite does: token from the server, then the file to where the
 * token points.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    @Test
    public void uploadPutsTheFileWhereTheServerSays() throws Exception {
        AppDriver.startToHome();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        byte[] bytes = "photo bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), bytes);
        List<String> urls = new CopyOnWriteArrayList<>();
        UploadProvider.uploadFile(photo.getPath(), new IESUploader.UploadCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                urls.add("failed: " + throwable.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                urls.add(result);
            }
        });
        for (int t = 0; t < 100 && urls.isEmpty(); t++) {
            AppDriver.idle(100);
        }

        assertEquals(1, urls.size());
        assertTrue(urls.get(0), urls.get(0).startsWith(TestApp.backendUrl() + "/files/uploads/"));
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(urls.get(0)).build()).execute().body().bytes();
        assertArrayEquals(bytes, stored);
    }
}
