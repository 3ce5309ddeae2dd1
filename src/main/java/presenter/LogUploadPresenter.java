package presenter;

import androidx.fragment.app.FragmentActivity;

/**
 * The log upload page: shows the log info and starts or stops following it.
 */
public interface LogUploadPresenter {
    void init(String logInfo);

    void setCallback(Callback callback);

    interface Callback {
        FragmentActivity getActivity();

        void onStart();

        void onStop();
    }
}
