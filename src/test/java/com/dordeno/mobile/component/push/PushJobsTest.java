package com.dordeno.mobile.component.push;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dordeno.mobile.base.push.PushTypeStore;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification opens NotifyOpenActivity, which routes the message's todo. */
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
}
