package com.privatra.status.video.edit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dordeno.dorritro.config.TemplateSearchConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the program: the Application (as TestApp: with the back-end stand-in started and pointed
 * at) and the manifest's launcher under Robolectric. Follows the screens to home
 * (accepting the privacy consent on a first run), prints each Activity shown and its texts, and
 * writes the home screen to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void launcherReachesHome() throws Exception {
        Activity shown = AppDriver.startToHome();
        AppDriver.screenshot(shown.getWindow().getDecorView(), new File("target/screens/start.png"));
        assertEquals("com.dordeno.dorritro.home.page.MainActivity", shown.getClass().getName());
        // Home's start sent the app-config request; the stand-in's search config is stored.
        assertEquals("100001", TemplateSearchConfig.getRemoteValue().getRecommendGroup());
    }
}
