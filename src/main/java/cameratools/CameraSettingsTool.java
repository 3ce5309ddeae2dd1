/*
 * Fills the speed panel with three buttons of which one is chosen at a time. They send the slow,
 * normal or fast ClickTarget to the PreviewCallback. The class also shows, hides and reports the
 * panel; init must run before those methods.
 */
package cameratools;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selterel.garvotia.module.tool.camera.R;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

import cameraui.CameraSettings;

/**
 * The record speed panel: slow, normal, fast.
 */
public class CameraSettingsTool implements CameraSettings {
    public LinearLayout panel;

    public void init(View contentView, Context context, final ICameraPreviewView.PreviewCallback listener) {
        panel = contentView.findViewById(R.id.ll_speed_panel);
        ToolButtons.choice(context, panel, "0.5x", () -> listener.onClick(ICameraPreviewView.ClickTarget.SpeedSlow));
        // 1x starts highlighted; this only colours the button and sends no click.
        ToolButtons.choose(panel, ToolButtons.choice(context, panel, "1x", () -> listener.onClick(ICameraPreviewView.ClickTarget.SpeedNormal)));
        ToolButtons.choice(context, panel, "2x", () -> listener.onClick(ICameraPreviewView.ClickTarget.SpeedFast));
    }

    @Override
    public void setVisible(boolean visible) {
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isVisible() {
        // INVISIBLE counts as not visible, the same as GONE.
        return panel.getVisibility() == View.VISIBLE;
    }
}
