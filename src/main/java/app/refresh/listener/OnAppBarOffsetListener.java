/*
 * Receives the expanded-at-top and fully-collapsed flags that AppBarHelper computes on each offset
 * change.
 */
package app.refresh.listener;

public interface OnAppBarOffsetListener {
    void onAppBarOffset(boolean atTop, boolean complete);
}
