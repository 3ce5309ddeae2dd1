package com.privatra.status.video.edit;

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the program as a user does, for the tests: starts it from the launcher, follows the
 * screens it opens, reads what is on screen and writes screenshots under target/screens/.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Starts the manifest's launcher and follows each screen until one starts no other (home),
     * accepting the privacy consent on a first run. Returns the screen shown last.
     */
    public static Activity startToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // Each screen runs until it starts the next one (the splash opens home once its ad is
        // done or absent); home starts none.
        while (intent != null) {
            shown = launch(intent);
            print(shown.getClass().getName(), shown.getWindow().getDecorView());
            intent = nextStarted(shown, 30000);
        }
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(id("textViewAgree")) != null) {
            print("dialog", consent.getWindow().getDecorView());
            consent.findViewById(id("textViewAgree")).performClick();
            idle(2500);
            print(shown.getClass().getName(), shown.getWindow().getDecorView());
        }
        return shown;
    }

    /** Creates, starts and resumes the Activity that the intent names. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The next Activity that the screen starts, waiting up to the given time; null if none. */
    public static Intent nextStarted(Activity from, long millis) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        for (long t = 0; t < millis && intent == null; t += 100) {
            idle(100);
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Runs the main looper for the given time, leaving the app's own threads time to answer. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The id of the app's resource with this name. */
    public static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    public static void print(String what, View root) {
        System.out.println("Shown: " + what);
        System.out.println("Texts on screen: " + texts(root));
    }

    /** The texts of the shown TextViews below root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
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

    /** Draws root (after a layout pass) into a PNG file. Needs @GraphicsMode(NATIVE) on the test. */
    public static void screenshot(View root, File file) throws IOException {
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
