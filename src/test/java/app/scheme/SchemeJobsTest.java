package app.scheme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link to the app's start path opens the app and then the page its todo code names. */
@RunWith(RobolectricTestRunner.class)
public class SchemeJobsTest {

    @Test
    public void startAppLinkOpensItsPageOnceHomeIsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("app://open/startapp?todocode=680001&url=" + Uri.encode("https://page.example/event")));

        Activity splash = AppDriver.launch(link);
        Activity home = AppDriver.launch(AppDriver.nextStarted(splash, 30000));
        Intent page = AppDriver.nextStarted(home, 5000);

        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://page.example/event", page.getDataString());
    }
}
