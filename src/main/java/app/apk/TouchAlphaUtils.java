/*
 * Dims a view while it is pressed: the listener sets alpha to 0.4 on down or move and back to 1 on
 * up or cancel. Listeners are cached by key in a static map, so bind calls with the same key share
 * one listener instance.
 */
package app.apk;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

/**
 * 处理Touch事件，导致View的Alpha变灰
 *
 * alpha:0.4f
 */
public final class TouchAlphaUtils {

    /**
     * Entries stay in this map until unbindTouchAlpha removes them.
     */
    private static final HashMap<String, View.OnTouchListener> touchListeners = new HashMap<>();
    private static final float PRESSED_ALPHA = 0.4f;

    /**
     * 添加Touch响应
     * @param key key，用于标识，用于避免重复多次注册无用的listener；
     * @param views views
     */
    public static void bindTouchAlpha(String key, View... views) {
        View.OnTouchListener listener = touchListeners.get(key);
        if (listener == null) {
            listener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            v.setAlpha(PRESSED_ALPHA);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            v.setAlpha(1f);
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own press and
                    // click handling still runs.
                    return false;
                }
            };
            touchListeners.put(key, listener);
        }

        // A null array or null elements are skipped, but the listener is still cached.
        if (views != null) {
            for (View v : views) {
                if (v != null) {
                    v.setOnTouchListener(listener);
                }
            }
        }
    }

    /**
     * 移除touch事件处理
     * @param key key
     */
    public static void unbindTouchAlpha(String key) {
        // This only drops the cached listener. Views already bound keep it, and a later bind with
        // this key creates a new listener.
        touchListeners.remove(key);
    }
}
