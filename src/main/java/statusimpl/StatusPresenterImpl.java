/*
 * Polls UploadLog on the main looper: start reads it at once and then every 1000 ms, handing each
 * reading to the callback until stop.
 */
package statusimpl;

import android.os.Handler;
import android.os.Looper;

import status.MusicRequestHelper;
import uploadlog.UploadLog;

/**
 * Reads the log info once a second while started.
 */
public class StatusPresenterImpl implements MusicRequestHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onLogInfo(UploadLog.getInstance());
            }
            // Reposts itself even when no callback is set, so the loop keeps running until stop
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void start() {
        // Clears any pending tick first, so calling start twice does not run two loops.
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(tick);
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
