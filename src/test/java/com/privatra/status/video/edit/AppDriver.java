package com.privatra.status.video.edit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
        Activity shown = startToLastScreen();
        Dialog consent = consentDialog();
        if (consent != null) {
            print("dialog", consent.getWindow().getDecorView());
            consent.findViewById(id("textViewAgree")).performClick();
            idle(2500);
            print(shown.getClass().getName(), shown.getWindow().getDecorView());
        }
        return shown;
    }

    /** Starts the manifest's launcher and follows each screen until one starts no other (home). */
    public static Activity startToLastScreen() throws Exception {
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
        return shown;
    }

    /** The privacy consent that the program shows on a first run, if it is up; else null. */
    public static Dialog consentDialog() {
        Dialog consent = ShadowDialog.getLatestDialog();
        return consent != null && consent.isShowing() && consent.findViewById(id("textViewAgree")) != null ? consent : null;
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

    /** Prints each shown view below root with its place on screen and size, for a look at a screen. */
    public static void printLayout(View root) {
        printLayout(root, "");
    }

    private static void printLayout(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect place = placeOnScreen(view);
        System.out.println("Layout: " + indent + view.getClass().getSimpleName() + " " + name(view) + " " + place
                + (view.isClickable() ? " clickable" : "")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLayout(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * The shown controls and texts below root that a user can't use: a clickable view or a text that is
     * 0 px, off the window (outside a scrolling list or page, which moves its items into view), or, for a
     * clickable view, covered so that a touch on its middle reaches another view.
     */
    public static List<String> layoutFaults(View root) {
        List<String> faults = new ArrayList<>();
        collectFaults(root, root, false, faults);
        return faults;
    }

    private static void collectFaults(View root, View view, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            Rect place = placeOnScreen(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add("0 px: " + describe(view));
            } else if (!scrolled && !Rect.intersects(place, placeOnScreen(root))) {
                faults.add("off the screen: " + describe(view));
            } else if (view.isClickable() && Rect.intersects(place, placeOnScreen(root))) {
                place.intersect(placeOnScreen(root));
                View reached = touchTarget(root, place.centerX(), place.centerY());
                if (reached != null && !isAncestor(view, reached) && !isAncestor(reached, view)) {
                    faults.add("covered by " + describe(reached) + ": " + describe(view));
                }
            }
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof AbsListView
                    || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFaults(root, ((ViewGroup) view).getChildAt(i), scrolls, faults);
            }
        }
    }

    /** The view that a touch at this point of the screen reaches: the top clickable one there. */
    private static View touchTarget(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !placeOnScreen(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View reached = touchTarget(((ViewGroup) view).getChildAt(i), x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Touches the middle of the view on its window, as a finger does: down, then up. */
    public static void tap(View view) throws InterruptedException {
        Rect place = placeOnScreen(view);
        place.intersect(placeOnScreen(view.getRootView()));
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        float x = place.exactCenterX() - origin[0];
        float y = place.exactCenterY() - origin[1];
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle(500);
    }

    private static Rect placeOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
    }

    private static String describe(View view) {
        return view.getClass().getSimpleName() + " " + name(view) + " " + placeOnScreen(view)
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
