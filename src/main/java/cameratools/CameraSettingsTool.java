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
        add(context, listener, "0.5x", ICameraPreviewView.ClickTarget.SpeedSlow);
        ToolButtons.choose(panel, add(context, listener, "1x", ICameraPreviewView.ClickTarget.SpeedNormal));
        add(context, listener, "2x", ICameraPreviewView.ClickTarget.SpeedFast);
    }

    private View add(Context context, final ICameraPreviewView.PreviewCallback listener, String text,
                     final ICameraPreviewView.ClickTarget target) {
        return ToolButtons.add(context, panel, text, v -> {
            ToolButtons.choose(panel, v);
            listener.onClick(target);
        });
    }

    @Override
    public void setVisible(boolean visible) {
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isVisible() {
        return panel.getVisibility() == View.VISIBLE;
    }
}
