/*
 * Fills the countdown panel with 3s, 5s and Off as one-of-a-group choices, plus Start and X
 * buttons, all reporting to the PreviewCallback. It also shows the seconds left in a separate text
 * view. init must run before the other methods.
 */
package cameratools;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.garvotia.module.tool.camera.R;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewCountdown;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

/**
 * The countdown panel (3 s, 5 s, off, start, close) and the seconds left shown over the preview.
 */
public class CountdownTool implements ICameraPreviewCountdown {
    public LinearLayout panel;
    public TextView countText;

    public void init(View contentView, Context context, final ICameraPreviewView.PreviewCallback listener) {
        panel = contentView.findViewById(R.id.ll_countdown_panel);
        countText = contentView.findViewById(R.id.tv_countdown_count);
        ToolButtons.choice(context, panel, "3s", () -> listener.onClick(ICameraPreviewView.ClickTarget.CountDown3));
        ToolButtons.choice(context, panel, "5s", () -> listener.onClick(ICameraPreviewView.ClickTarget.CountDown5));
        // Off starts highlighted without sending a click. choose recolours every child of the
        // panel, so picking a choice also resets Start and X to the plain colour.
        ToolButtons.choose(panel, ToolButtons.choice(context, panel, "Off", () -> listener.onClick(ICameraPreviewView.ClickTarget.CountDownOff)));
        ToolButtons.add(context, panel, "Start", v -> {
            // The panel is hidden before the listener is told to start, so the countdown runs with
            // the panel out of the way.
            setVisible(false);
            listener.onCountDownStart();
        });
        ToolButtons.add(context, panel, "X", v -> listener.onClick(ICameraPreviewView.ClickTarget.CountDownClose));
    }

    @Override
    public void setVisible(boolean visible) {
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isVisible() {
        return panel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showCount(int seconds) {
        // A count of 3 shows "3"; zero or less hides the text view, though its text is still set.
        countText.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        countText.setText(String.valueOf(seconds));
    }
}
