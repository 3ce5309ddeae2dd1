package com.privatra.status.video.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordeno.dorritro.home.manager.PrivacyPolicyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

/**
 * Walks by touch from the start to the screens within three touches on a phone of 360 x 740 dp,
 * and fails where a control or text is 0 px, off the screen or covered from the touch, or where a
 * touch opens nothing. Each screen is written to target/screens/walk-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void theScreensNearTheStartAreUsableByTouch() throws Exception {
        // A new process: the consent's per-launch flag starts unset (earlier tests in this JVM set it).
        PrivacyPolicyManager.INSTANCE.setHasShowPopThisTime(false);
        Activity home = AppDriver.startToLastScreen();
        Dialog consent = AppDriver.consentDialog();
        assertNotNull("a first run shows the privacy consent", consent);
        check("consent", consent.getWindow().getDecorView());
        AppDriver.tap(consent.findViewById(AppDriver.id("textViewAgree")));
        AppDriver.idle(2500);
        assertEquals(false, consent.isShowing());
        check("home", home.getWindow().getDecorView());
        RecyclerView tags = home.findViewById(AppDriver.id("rvTemplateTag"));
        AppDriver.tap(tags.getChildAt(2));
        AppDriver.idle(2000);
        check("home-tag", home.getWindow().getDecorView());

        AppDriver.tap(home.findViewById(AppDriver.id("tv_search")));
        Activity search = opened(home, "search");
        AppDriver.tap(search.findViewById(AppDriver.id("trending_view")).findViewById(AppDriver.id("mTextViewTag")));
        AppDriver.idle(2000);
        check("search-result", search.getWindow().getDecorView());

        RecyclerView cards = shownPage(home).findViewById(AppDriver.id("rvTemplateList"));
        AppDriver.tap(cards.findViewHolderForAdapterPosition(1).itemView);
        Activity wheel = opened(home, "template");
        AppDriver.tap(wheel.findViewById(AppDriver.id("btn_make")));
        opened(wheel, "gallery");
        AppDriver.tap(wheel.findViewById(AppDriver.id("tv_report")));
        opened(wheel, "report");

        AppDriver.tap(home.findViewById(AppDriver.id("fl_set")));
        DrawerLayout drawerLayout = (DrawerLayout) ((ViewGroup) home.findViewById(AppDriver.id("fragmentContainer"))).getChildAt(0);
        View drawer = drawerLayout.getChildAt(1);
        frames(home.getWindow().getDecorView(), 1000);
        check("drawer", drawer);
        AppDriver.tap(home.findViewById(AppDriver.id("layout_feed_back")));
        opened(home, "feedback");
        AppDriver.tap(home.findViewById(AppDriver.id("btn_view")));
        opened(home, "my-videos");
        AppDriver.tap(home.findViewById(AppDriver.id("layout_cache")));
        opened(home, "settings");
        AppDriver.tap(home.findViewById(AppDriver.id("layout_about_as")));
        opened(home, "about");
    }

    /** The screen that the last touch on from opened, started as Android starts it, and checked. */
    private static Activity opened(Activity from, String name) throws Exception {
        Intent intent = AppDriver.nextStarted(from, 2000);
        assertNotNull(name + " opens no screen", intent);
        Activity shown = AppDriver.launch(intent);
        AppDriver.idle(2000);
        check(name, shown.getWindow().getDecorView());
        return shown;
    }

    private static void check(String name, View root) throws Exception {
        AppDriver.printLayout(root);
        AppDriver.screenshot(root.getRootView(), new File("target/screens/walk-" + name + ".png"));
        assertEquals(name, Collections.emptyList(), AppDriver.layoutFaults(root));
    }

    /** Draws the window's frames for the given time, as the display does, so animations run. */
    private static void frames(View root, long millis) throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 50) {
            AppDriver.idle(50);
            root.draw(new Canvas(bitmap));
        }
    }

    private static View shownPage(Activity home) {
        ViewPager2 pager = home.findViewById(AppDriver.id("viewPagerTemplate"));
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }
}
