package presenter;

import callback.GpPayManager;

/**
 * An editor's presenter: it works with the editor's host activity.
 */
public interface EditPresenter {

    void attach(GpPayManager host);

    /** The user pressed back. */
    void back();

    void onDestroy();
}
