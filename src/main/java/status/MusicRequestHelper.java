package status;

import androidx.fragment.app.FragmentActivity;

import uploadlog.UploadLog;

/**
 * Follows the log while started and hands each reading to its callback.
 */
public interface MusicRequestHelper {
    void start();

    void stop();

    void setCallback(Callback callback);

    interface Callback {
        FragmentActivity getActivity();

        void onLogInfo(UploadLog log);
    }
}
