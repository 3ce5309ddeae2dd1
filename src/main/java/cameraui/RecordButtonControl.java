package cameraui;

/**
 * The record button with its progress bar and time text.
 */
public interface RecordButtonControl {
    void setVisibility(int visibility);

    void setRecordClickable(boolean clickable);

    void setDeleteCheck(boolean check);

    void reset();

    void setProgressVisible(boolean visible);

    void setTimeVisible(boolean visible);

    void setTimeAnimating(boolean animating);

    void setTouchEnabled(boolean enabled);
}
