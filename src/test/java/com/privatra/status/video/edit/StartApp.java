package com.privatra.status.video.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // Each screen runs until it starts the next one (the splash opens home once its ad is
        // done or absent); home starts none.
        while (intent != null) {
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            print(shown.getClass().getName(), shown.getWindow().getDecorView());
            intent = null;
            for (int i = 0; i < 300 && intent == null; i++) {
                idle(100);
                intent = shadowOf(shown).getNextStartedActivity();
            }
        }
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print("dialog", consent.getWindow().getDecorView());
            consent.findViewById(app.getResources().getIdentifier("textViewAgree", "id", app.getPackageName()))
                    .performClick();
            idle(2500);
            print(shown.getClass().getName(), shown.getWindow().getDecorView());
        }
        screenshot(shown.getWindow().getDecorView(), new File("target/screens/start.png"));
        assertEquals("com.dordeno.dorritro.home.page.MainActivity", shown.getClass().getName());
    }

    /** Runs the main looper for the given time, leaving the app's own threads time to answer. */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void print(String what, View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Shown: " + what);
        System.out.println("Texts on screen: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(View root, File file) throws IOException {
        // A layout pass first, so views filled after the last frame are drawn where they belong.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
