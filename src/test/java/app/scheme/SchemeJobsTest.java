package app.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A link to the app's start path opens the app and then the page its todo code names. */
@RunWith(RobolectricTestRunner.class)
public class SchemeJobsTest {

    @Test
    public void startAppLinkOpensItsPageOnceHomeIsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is reused so the link targets the app's own entry activity. The page
        // url is encoded so it travels as one query value.
        Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("app://open/startapp?todocode=680001&url=" + Uri.encode("https://page.example/event")));

        Activity splash = AppDriver.launch(link);
        // Up to 30 seconds is allowed for splash to start the next activity, and the returned
        // intent is launched by hand to get home.
        Activity home = AppDriver.launch(AppDriver.nextStarted(splash, 30000));
        Intent page = AppDriver.nextStarted(home, 5000);

        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://page.example/event", page.getDataString());
    }

    /** The same link where no app opens web pages: nothing opens and home stays up. */
    @Test
    public void startAppLinkWithNoBrowserLeavesHomeUp() throws Exception {
        // With checkActivities on, starting an intent that no activity matches throws, as on a
        // phone without a browser. The shared checks then expect nothing started and home not
        // finishing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        startLinkLeavesHomeUp("680001");
    }

    /** A start link whose todo code is not a number opens no page and leaves home up. */
    @Test
    public void startAppLinkWithANonNumericTodoCodeLeavesHomeUp() throws Exception {
        startLinkLeavesHomeUp("event");
    }

    private static void startLinkLeavesHomeUp(String todoCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("app://open/startapp?todocode=" + todoCode + "&url=" + Uri.encode("https://page.example/event")));

        Activity splash = AppDriver.launch(link);
        Activity home = AppDriver.launch(AppDriver.nextStarted(splash, 30000));

        assertNull(AppDriver.nextStarted(home, 5000));
        assertFalse(home.isFinishing());
    }

    /** First launch: Play's install referrer carries extra "todocode=..*url=.."; home opens that page, once. */
    @Test
    public void installReferrerTodoCodeOpensItsPageAtTheFirstLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName play = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo vending = new PackageInfo();
        vending.packageName = play.getPackageName();
        vending.setLongVersionCode(80837300);
        shadowOf(app.getPackageManager()).installPackage(vending);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(play);
        shadowOf(app.getPackageManager()).addIntentFilterForService(play, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(play, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", "mediaSource=share&campaign=event&extra="
                        + Uri.encode("todocode=680001*url=https://page.example/event"));
                return details;
            }
        });
        // SchemeManager keeps its instance in a static field, which outlives a single test in this
        // JVM. It is cleared by reflection so the start builds a new one.
        Field instance = SchemeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        Activity splash = AppDriver.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity home = AppDriver.launch(AppDriver.nextStarted(splash, 30000));
        Intent page = AppDriver.nextStarted(home, 5000);

        assertEquals("https://page.example/event", page.getDataString());
        // The hasHandleGpRefer preference must be true after the page opens, marking the referrer
        // as handled.
        assertTrue(PreferenceUtils.getBoolean(app, "hasHandleGpRefer", false));
    }
}
