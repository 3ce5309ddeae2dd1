/*
 * Starts the app to home, then posts a source report for the facebook media source with a referrer
 * string. blockingFirst waits for the first emitted response, which must report success with code
 * 200.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The install-source report as the media sources send it, answered by the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Test
    public void sourceReportReachesTheBackEnd() throws Exception {
        AppDriver.startToHome();

        ReportSourceResponse response = ReportClient.postSourceReportFor("facebook", "ref=ad1").blockingFirst();

        assertTrue(response.success);
        assertEquals(200, response.code);
    }
}
