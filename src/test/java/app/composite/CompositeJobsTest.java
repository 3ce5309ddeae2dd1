/*
 * Drives the cloud composite flow end to end under Robolectric: setUp starts the app, initialises
 * both SDK clients and writes a test photo, and each test then starts a job and idles the main
 * looper until a callback lands. Outcomes go into a shared array that the tests read after the
 * wait, and task counts from the SDK's list are compared before and after to see what was kept.
 */
package app.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.cloud.template.download.CloudCompositeTask;
import app.template.api.TemplateApi2;
import appcontext.AppContextHolder;
import cloud.ralsavan.result.CompositeResult;

import com.dordeno.engine.component.enginebasic.ESSdkClient;
import com.dordeno.mobile.cloud.template.upload.UploadProvider;
import com.dordeno.mobile.engine.composite.CompositeSdkClient;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.template.api.model.TemplatesRuleResponse;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.privatra.status.video.edit.AppDriver;

import commonutils.storage.DirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import standin.backend.BackendServer;

/**
 * Cloud composite jobs as the editor service starts them: its SDK set-up, then a cloud template
 * task made on the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompositeJobsTest {

    /**
     * Template rule shared by three tests: one step, with index 1, holding a single target of type
     * 2.
     */
    private static final String RULE = "{\"config\":{\"steps\":[{\"index\":1,\"targets\":[{\"type\":2}]}]}}";

    /**
     * Slot 0 holds a success result, slot 1 the failure state or message, and slot 2 the error
     * code; JUnit makes a new test instance for each test, so each test starts with all three
     * null.
     */
    private final Object[] outcome = new Object[3];
    /**
     * Stays -1 until the first progress call, then keeps that first value.
     */
    private int firstProgress = -1;
    private File picture;

    @Before
    public void setUp() throws Exception {
        AppDriver.startToHome();
        // The editor service's SDK set-up (EditorServiceImpl.basicSdkInit and localPreSdkinit).
        ESSdkClient.getInstance().init(AppContextHolder.getContext(), new ESSdkClient.ClientConfig()
                .setUploader(UploadProvider::uploadFile));
        CompositeSdkClient.getInstance().init(AppContextHolder.getContext());
        picture = new File(AppContextHolder.getContext().getCacheDir(), "photo.png");
        // A solid 1600 by 1200 image saved as PNG at full quality gives the jobs a real file to
        // shrink and upload.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Starts one cloud task for the template code and returns once a success or a failure is
     * recorded, or after 300 idles of 100 ms, about 30 s; the caller must check which slot was
     * filled.
     */
    private void make(String templateCode) throws InterruptedException {
        CloudCompositeTask task = new CloudCompositeTask.Builder()
                .withPicOrGif(true)
                .withFileType(2L)
                .withLang("en")
                .withTemplateRule(RULE)
                .withCountry("US")
                .withTemplateCode(templateCode)
                .withLocalImageUrls(Arrays.asList(picture.getPath()))
                .withAiFx(true)
                .build();
        task.setUploadListener(new CloudCompositeTask.CompositeTaskListener() {
            @Override
            public void onSuccess(CompositeResult result) {
                outcome[0] = result;
            }

            @Override
            public void onProgress(int progress, String taskId, String businessId) {
                // Only the first progress value is kept, for the check in makeCloudTemplateVideo.
                if (firstProgress < 0) {
                    firstProgress = progress;
                }
            }

            @Override
            public void onFailure(CompositeState state, String message, int errorCode) {
                outcome[1] = state;
                outcome[2] = errorCode;
            }
        });
        task.submit(500, 20, 50000, 4, System.currentTimeMillis());
        for (int i = 0; i < 300 && outcome[0] == null && outcome[1] == null; i++) {
            AppDriver.idle(100);
        }
    }

    private int saved() {
        String[] files = new File(DirUtils.getWaterDir()).list();
        // A missing folder lists as null and counts as 0.
        return files == null ? 0 : files.length;
    }

    private List<?> tasks() {
        // Blocks for the first answer of the SDK's task query and returns its data list.
        return CompositeSdkClient.getInstance().queryList(20, 1, 0).blockingFirst().data;
    }

    /**
     * The photo is shrunk, uploaded and made, with progress from the first step on; the polled
     * result is downloaded and the task kept.
     */
    @Test
    public void makeCloudTemplateVideo() throws Exception {
        // Counts the tasks before the job, since earlier tests may have left some.
        int kept = tasks().size();
        make("0x0600000000100001");

        CompositeResult result = (CompositeResult) outcome[0];
        assertNotNull("success", result);
        // Progress must start in the range 0 to 87.
        assertTrue("progress before the query step (88)", firstProgress >= 0 && firstProgress < 88);
        File video = new File(result.getVideoPath());
        assertEquals(DirUtils.getWaterDir(), video.getParent());
        byte[] made = Files.readAllBytes(video.toPath());
        // JPEG data starts with byte 0xFF while PNG starts with 0x89, so the saved file is the
        // compressed upload rather than the PNG written in setUp.
        assertEquals("the uploaded photo, compressed to JPEG", (byte) 0xFF, made[0]);
        // The made task stays in the SDK's list.
        assertEquals(kept + 1, tasks().size());
    }

    /** The stand-in refuses a make of an unknown template: onFailure, nothing downloaded or kept. */
    @Test
    public void failedMakeReachesOnFailure() throws Exception {
        int kept = tasks().size();
        // Counts the saved files too, to show that the failure downloads nothing.
        int saved = saved();
        make("0x06000000009999");

        assertNull(outcome[0]);
        assertEquals(CompositeState.FAILURE, outcome[1]);
        // The error code is the server's not-found value, passed through unchanged.
        assertEquals(BackendServer.NOT_FOUND, outcome[2]);
        assertEquals(kept, tasks().size());
        assertEquals(saved, saved());
    }

    /** The SDK's task calls: a made task is listed, a retry makes it again, a delete removes it. */
    @Test
    public void listRetryAndDeleteTasks() throws Exception {
        int kept = tasks().size();
        // A one-slot array lets the anonymous listener hand the project back to the test.
        ICompositeProject[] made = new ICompositeProject[1];
        CompositeSdkClient.getInstance().composite(new CompositeModel.Builder()
                .templateCode("0x0600000000200001")
                .templateRule(RULE)
                .mediaType(CompositeModel.MediaType.IMAGE)
                .mediaList(Arrays.asList(new CompositeModel.Media(CompositeModel.MediaType.IMAGE, picture.getPath(), null)))
                .build(), new ICompositeResultListener() {
                    @Override
                    public void onCompositing(ICompositeProject project, int step, int progress) {
                    }

                    @Override
                    public void onSuccess(ICompositeProject project) {
                        made[0] = project;
                    }

                    @Override
                    public void onFailure(ICompositeProject project, int errorCode, String message) {
                    }
                });
        // Waits up to 100 idles of 100 ms for the first make to finish.
        for (int i = 0; i < 100 && made[0] == null; i++) {
            AppDriver.idle(100);
        }
        // The first task's business id is kept so that this task, not the retry, is the one
        // deleted later.
        String first = made[0].getBusinessId();
        made[0].retry();
        // The retry adds a second task; the loop waits until the list has grown by two.
        for (int i = 0; i < 100 && tasks().size() < kept + 2; i++) {
            AppDriver.idle(100);
        }
        assertEquals(kept + 2, tasks().size());

        // blockingFirst waits for the delete, so the count right after it shows one task left from
        // this test.
        CompositeSdkClient.getInstance().delete(first).blockingFirst();
        assertEquals(kept + 1, tasks().size());
    }

    /** A downloaded template that does not install fails the job with the install's code and message. */
    @Test
    public void uninstalledTemplateReachesOnFailure() throws Exception {
        // A path in the cache folder that the test never writes.
        String missing = new File(AppContextHolder.getContext().getCacheDir(), "none.xyt").getPath();
        // Re-initialises ESSdkClient with a downloader that reports this path as done at once, so
        // the install step gets a file that is not there.
        ESSdkClient.getInstance().init(AppContextHolder.getContext(), new ESSdkClient.ClientConfig()
                .setDownloader((url, callback) -> callback.onSuccess(missing)));
        CompositeSdkClient.getInstance().composite(new CompositeModel.Builder()
                .templateCode("0x0600000000100001")
                .templateRule("{\"config\":{\"steps\":[]}}")
                .templateExtend("{\"engineFunction\":[]}")
                .mediaType(CompositeModel.MediaType.IMAGE)
                .mediaList(Arrays.asList(new CompositeModel.Media(CompositeModel.MediaType.IMAGE, picture.getPath(), null)))
                .build(), new ICompositeResultListener() {
                    @Override
                    public void onCompositing(ICompositeProject project, int step, int progress) {
                    }

                    @Override
                    public void onSuccess(ICompositeProject project) {
                        outcome[0] = project;
                    }

                    @Override
                    public void onFailure(ICompositeProject project, int errorCode, String message) {
                        outcome[1] = message;
                        outcome[2] = errorCode;
                    }
                });
        for (int i = 0; i < 100 && outcome[0] == null && outcome[1] == null; i++) {
            AppDriver.idle(100);
        }

        assertNull(outcome[0]);
        // The failure carries code -1 and the downloaded path as its message.
        assertEquals(-1, outcome[2]);
        assertEquals(missing, outcome[1]);
    }

    /** The template API's rule call (the VVC source editor's) answers the asked templates' rules. */
    @Test
    public void templateRulesFromTheTemplateApi() {
        // Asks for two codes; only the first is expected back, with a rule.
        TemplatesRuleResponse rules = TemplateApi2.getTemplatesRule(
                Arrays.asList("0x0600000000100001", "0x0600000000999999")).blockingFirst();

        assertEquals(1, rules.data.size());
        assertEquals("0x0600000000100001", rules.data.get(0).templateCode);
        assertNotNull(rules.data.get(0).rule);
    }
}
