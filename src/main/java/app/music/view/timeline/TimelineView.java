package app.music.view.timeline;

/**
 * The dialog that offers to go on without music.
 */
public interface TimelineView {

    interface Factory {
        void onClickNext();

        void onClickCancel();
    }

    boolean isFirstTime();

    void dismiss();

    void setListener(Factory listener);

    void destroy();
}
