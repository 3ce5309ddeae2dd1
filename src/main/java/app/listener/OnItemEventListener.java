package app.listener;

import android.view.View;

/**
 * Callback for an event on an item view at a position.
 */
public interface OnItemEventListener {
    /**
     * data is an untyped Object, so receivers must cast it to what the sender passes.
     */
    void onEvent(View view, int position, Object data);
}
