package com.dordeno.mobile.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dordeno.dorritro.home.broadcast.PushForegroundReceiver;
import com.dordeno.dorritro.home.page.MainActivity;
import com.dordeno.dorritro.home.service.PushForegroundService;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.status.video.edit.AppDriver;
import com.privatra.status.video.edit.page.SplashActivity;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowService;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.lifecycle.AppActivityLifecycleManager;
import remoteconfig.ConfigManager;

/**
 * The app going to the background shows the local recall notification; a tap on it opens
 * NotifyOpenActivity, which hands the message to the push handler under the push type that the
 * push SDK recorded at start.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Test
    public void recallNotificationShowsOnceTheAppIsInTheBackground() throws Exception {
        Notification shown = showRecallNotification();

        assertEquals("Status Video Edit", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotifyOpenActivity.class.getName(), tap.getComponent().getClassName());
        NotificationMessage carried = new NotificationMessage("", tap.getData().getQueryParameter("extra"));
        assertEquals("recall_push_msg", carried.getType());
        assertEquals("{\"puid\":42}", carried.getEventTodoContent());
    }

    @Test
    public void tappedRecallNotificationReachesTheMessageHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        showRecallNotification().contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();

        Activity open = AppDriver.launch(tap);
        for (int t = 0; t < 6000 && !open.isFinishing(); t += 100) {
            AppDriver.idle(100);
        }

        // The recall message names no todo code (0): the handler's dispatch opens no screen and
        // only reports the jump; the opened report goes to the log under the FCM type.
        assertTrue(open.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(logged("UserBehaviorLog", "event App_Jump_TodoCode {", "code=0", "content={\"puid\":42}"));
        assertTrue(logged("Push", "notification opened: type = 6 extras = " + tap.getData().getQueryParameter("extra")));
    }

    @Test
    public void foregroundPushServiceShowsItsNotificationUntilTheCloseAction() {
        // Started as the helper starts it once the thumbnail loaded: on O and above it must go to the
        // foreground under the id that the close action cancels.
        ServiceController<PushForegroundService> service = Robolectric.buildService(PushForegroundService.class).create().startCommand(0, 1);
        try {
            ShadowService shadow = shadowOf(service.get());
            assertEquals(10000, shadow.getLastForegroundNotificationId());
            assertEquals("Status Video Edit", shadow.getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
            assertFalse(shadow.isForegroundStopped());

            new PushForegroundReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("close_local_notification_action"));
            assertTrue(shadow.isForegroundStopped());
        } finally {
            service.destroy();
        }
    }

    private static Notification showRecallNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putLong(app, "sp_push_local_video_id", 42L);
        // The lifecycle manager is one per JVM: screens that earlier tests left started are forgotten.
        Field started = AppActivityLifecycleManager.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(AppActivityLifecycleManager.getInstance(), 0);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent home = AppDriver.nextStarted(splash.get(), 30000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        // A new user accepts the privacy consent on home, which registers the app with its push module.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(AppDriver.id("textViewAgree")).performClick();
            AppDriver.idle(2500);
        }
        ConfigManager.getInstance().saveConfig(Collections.singletonMap("RELEASE_LOCAL_NOTIFICATION_3_3_6",
                "{\"isForeground\":1,\"delayTime\":1}"));

        splash.pause().stop();
        main.pause().stop();
        AppDriver.idle(1500);

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** Whether one message that the tag logged holds all the texts. */
    private static boolean logged(String tag, String... texts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String text : texts) {
                all &= item.msg.contains(text);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
