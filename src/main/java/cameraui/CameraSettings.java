package cameraui;

/**
 * The camera settings panel (record speed): shown or hidden from its icon.
 */
public interface CameraSettings {
    void setVisible(boolean visible);

    boolean isVisible();
}
