package app.gallery.listener;

/**
 * Told when the camera cell at the head of a gallery grid is tapped.
 */
public interface CaptureClickListener {
    void onCaptureClick();
}
