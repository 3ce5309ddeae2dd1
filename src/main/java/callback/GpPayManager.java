package callback;

/**
 * What an editor screen's host activity does for its fragment: the dialogs for leaving the editor
 * and for leaving a running export.
 */
public interface GpPayManager {

    void onExportReset();

    void dismissExportDialog();

    /** Asks whether to give up the running export. */
    void showExportDialog();

    /** Asks whether to leave the editor and drop the edits. */
    void showBackDialog();
}
