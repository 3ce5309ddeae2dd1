package com.privatra.status.video.edit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt links are the ones the app reads at run time. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesLinkTest {

    @Test
    public void appNameComesFromTheLinkedResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.app_name), app.getPackageManager()
                .getApplicationLabel(app.getApplicationInfo()).toString());
    }
}
