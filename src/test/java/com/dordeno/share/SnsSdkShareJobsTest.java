/*
 * Shares from the home screen through SnsShareManager and records each listener callback as one
 * line of text. For SDK-handled types the manager starts SnsSdkShareActivity, which the test
 * launches itself from the recorded intent. The handler's failure then reaches the listener and
 * the activity finishes. For a target package that is not installed, shareDefault reports the
 * failure at once.
 */
package com.dordeno.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dordeno.sns.base.share.SnsShareData;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.sns.share.ShareListener;

/**
 * A platform share through its SDK handler: SnsShareManager opens SnsSdkShareActivity, whose
 * handler's result comes back to the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsSdkShareJobsTest {

    /**
     * Turns each callback into "success", "canceled" or "failed" followed by the type, and for
     * failures also the error code and message. The start callback is not recorded.
     */
    private static ShareListener recorder(final List<String> results) {
        return new ShareListener() {
            public void onShareStart(int type) {
            }

            public void onShareSuccess(int type) {
                results.add("success " + type);
            }

            public void onShareCanceled(int type) {
                results.add("canceled " + type);
            }

            public void onShareFailed(int type, int errorCode, String msg) {
                results.add("failed " + type + " " + errorCode + " " + msg);
            }
        };
    }

    @Test
    public void facebookAndTiktokHandlersReportTheStandInsFailure() throws Exception {
        Activity home = AppDriver.startToHome();
        List<String> results = new ArrayList<>();
        SnsShareData data = new SnsShareData.Builder().setDesc("Look").setVideoUrl(home.getCacheDir() + "/v.mp4").build();

        // Robolectric does not start the activity by itself, so the intent is read from the home
        // shadow and launched by hand.
        SnsShareManager.shareVideo(home, 28, data, recorder(results));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SnsSdkShareActivity.class.getName(), started.getComponent().getClassName());
        Activity host = AppDriver.launch(started);
        AppDriver.idle(100);
        // Error code 0 together with the handler's message, and nothing else was recorded.
        assertEquals("[failed 28 0 Facebook sharing is not available]", results.toString());
        assertTrue(host.isFinishing());

        // The same list is reused, so this second share's result is expected at index 1.
        SnsShareManager.shareVideo(home, 54, data, recorder(results));
        AppDriver.launch(shadowOf(home).getNextStartedActivity());
        AppDriver.idle(100);
        assertEquals("failed 54 -1001 TikTok", results.get(1));
    }

    @Test
    public void aTargetAppThatIsNotInstalledReportsAFailure() throws Exception {
        Activity home = AppDriver.startToHome();
        // With checkActivities on, starting an intent that no installed activity resolves throws
        // instead of being recorded, so the missing package shows up as a failure.
        shadowOf(home.getApplication()).checkActivities(true);
        List<String> results = new ArrayList<>();
        SnsShareData data = new SnsShareData.Builder().setDesc("Look").setPackageName("com.example.absent").build();

        SnsShareManager.shareDefault(home, 32, data, recorder(results));
        assertEquals(1, results.size());
        // Only the type and the -1001 code are checked; the message is left free.
        assertTrue(results.get(0), results.get(0).startsWith("failed 32 -1001"));
    }
}
