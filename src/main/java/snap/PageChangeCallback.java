package snap;

/** Told when a snapping list settles on another page; the first settle comes with old position -1. */
public interface PageChangeCallback {
    void onPageChanged(int oldPosition, int position);
}
