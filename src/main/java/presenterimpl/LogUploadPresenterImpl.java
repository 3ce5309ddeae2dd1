/*
 * Wires the log upload page's views. init shows the log text, and one button flips between
 * following and not following the log, telling the callback of each change.
 */
package presenterimpl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordeno.dorritro.setting.R;

import presenter.LogUploadPresenter;

/**
 * Binds the log upload page: the log info, and a button that starts and stops following the log.
 */
public class LogUploadPresenterImpl implements LogUploadPresenter {
    private final TextView infoView;
    private final Button button;
    private Callback callback;
    /**
     * Flipped on each press. The button label shows the action the next press takes.
     */
    private boolean started;

    public LogUploadPresenterImpl(View rootView) {
        infoView = rootView.findViewById(R.id.tv_log_info);
        button = rootView.findViewById(R.id.btn_log_upload);
        button.setText("Start");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                started = !started;
                button.setText(started ? "Stop" : "Start");
                // With no callback set yet, the state and label still flip, so a callback set
                // later only hears of later presses.
                if (callback != null) {
                    if (started) {
                        callback.onStart();
                    } else {
                        callback.onStop();
                    }
                }
            }
        });
    }

    @Override
    public void init(String logInfo) {
        infoView.setText(logInfo);
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
