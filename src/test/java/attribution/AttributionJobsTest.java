package attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.source.link.LinkInfo;

import com.dordeno.mediasource.link.QuLinkApp;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Link attribution through QuLinkApp: a campaign link that opened the app, and this device's link, resolved by the server. */
@RunWith(RobolectricTestRunner.class)
public class AttributionJobsTest {

    @Test
    public void campaignLinkThatOpenedTheAppLeadsToItsPage() throws Exception {
        AppDriver.startToHome();
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        // The listener is set before both the launch and initActivityLink, so an event raised by
        // either is recorded.
        QuLinkApp.Companion.getInstance().setLinkListener((id, params) -> events.add(id + " " + params.get("link")));
        Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("app://open?vcmid=spring1"));
        Activity opened = AppDriver.launch(link);
        // A copy-on-write list because the callback may add from another thread while the loop
        // below reads it.
        List<LinkInfo> results = new CopyOnWriteArrayList<>();

        // A failed resolve adds null, so a failure still ends the wait, and the vcmid check then
        // fails on null.
        QuLinkApp.Companion.getInstance().initActivityLink(opened, (ok, info) -> results.add(ok ? info : null));
        for (int t = 0; t < 50 && results.isEmpty(); t++) {
            AppDriver.idle(100);
        }

        assertEquals("[Dev_App_Link_Data app://open?vcmid=spring1]", events.toString());
        assertEquals(1, results.size());
        assertEquals("spring1", results.get(0).getVcmId());
        assertEquals("630009", results.get(0).getTodoCode());
        assertEquals("{\"groupCode\":\"love\"}", results.get(0).getTodoContent());
    }

    @Test
    public void deviceLinkIsAskedByAdvertisingId() throws Exception {
        AppDriver.startToHome();
        List<String> results = new ArrayList<>();

        QuLinkApp.Companion.getInstance().requestLink("adid-1", null, (ok, info) -> results.add(ok + " " + info.getTodoCode()));
        // For the unknown id the info itself is printed, so a failure shows as "false null".
        QuLinkApp.Companion.getInstance().requestLink("adid-unknown", null, (ok, info) -> results.add(ok + " " + info));
        for (int t = 0; t < 50 && results.size() < 2; t++) {
            AppDriver.idle(100);
        }

        assertTrue(results.toString(), results.contains("true 630006"));
        assertTrue(results.toString(), results.contains("false null"));
    }
}
