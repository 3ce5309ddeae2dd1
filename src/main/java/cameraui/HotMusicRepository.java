package cameraui;

/**
 * The camera screen's bottom bar (record button and its tools): shown or hidden with a fade.
 */
public interface HotMusicRepository {
    void setVisible(boolean visible);

    void animateVisible(boolean visible, Runnable onEnd);

    boolean isVisible();
}
