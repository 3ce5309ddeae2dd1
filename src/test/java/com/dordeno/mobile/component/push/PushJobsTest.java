package com.dordeno.mobile.component.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.dordeno.dorritro.home.page.MainActivity;
import com.dordeno.mobile.base.push.PushTypeStore;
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

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.lifecycle.AppActivityLifecycleManager;
import remoteconfig.ConfigManager;

/**
 * A tapped push notification opens NotifyOpenActivity, which routes the message's todo; the app
 * going to the background shows the local recall notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Test
    public void openedNotificationRoutesItsTodoToHome() throws Exception {
        AppDriver.startToHome();
        PushTypeStore.setPushType(1);
        String extras = "{\"event\":{\"a\":630007,\"b\":\"{\\\"tab\\\":1}\"}}";
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotifyOpenActivity.class)
                .setData(Uri.parse("app://push/open?extra=" + Uri.encode(extras)));

        Activity open = AppDriver.launch(tap);
        Intent next = AppDriver.nextStarted(open, 5000);

        assertEquals("com.dordeno.dorritro.home.page.MainActivity", next.getComponent().getClassName());
        assertEquals("{\"tab\":1}", next.getStringExtra("mainactivity_tab_data"));
    }

    @Test
    public void recallNotificationShowsOnceTheAppIsInTheBackground() throws Exception {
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
        ConfigManager.getInstance().saveConfig(Collections.singletonMap("RELEASE_LOCAL_NOTIFICATION_3_3_6",
                "{\"isForeground\":1,\"delayTime\":1}"));

        splash.pause().stop();
        main.pause().stop();
        AppDriver.idle(1500);

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Status Video Edit", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotifyOpenActivity.class.getName(), tap.getComponent().getClassName());
        NotificationMessage carried = new NotificationMessage("", tap.getData().getQueryParameter("extra"));
        assertEquals("recall_push_msg", carried.getType());
        assertEquals("{\"puid\":42}", carried.getEventTodoContent());
    }
}
