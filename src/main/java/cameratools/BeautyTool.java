/*
 * Builds and drives the camera's beauty panel from views found in contentView. init must run
 * first, because every other method uses the fields it sets. Taps on the level, Custom, close and
 * back buttons become ClickTarget calls on the PreviewCallback, and user drags on the three 0..100
 * sliders are reported to it. The other side then calls back through the ICameraPreviewBeauty
 * methods to show the panel, switch pages, highlight a level and set slider positions and value
 * texts.
 */
package cameratools;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selterel.garvotia.module.tool.camera.R;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewBeauty;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

/**
 * The beauty panel: levels 0 to 5 and custom on its main page; on the custom page a slider each
 * for white, smooth and slim with its value.
 */
public class BeautyTool implements ICameraPreviewBeauty {
    public View panel;
    public LinearLayout levels;
    public View customPage;
    public SeekBar whiteBar, smoothBar, slimBar;
    public TextView whiteText, smoothText, slimText;
    /**
     * Slots 0 to 5 hold the level buttons and slot 6 holds Custom; the X button is kept in no
     * slot.
     */
    public View[] levelButtons = new View[7];

    public void init(View contentView, Context context, final ICameraPreviewView.PreviewCallback listener) {
        panel = contentView.findViewById(R.id.ll_beauty_panel);
        levels = contentView.findViewById(R.id.ll_beauty_levels);
        customPage = contentView.findViewById(R.id.ll_beauty_custom);
        for (int i = 0; i <= 5; i++) {
            // Each lambda captures its own level, 0 to 5, which it sends with the BeautyLevel
            // click.
            final Integer level = i;
            levelButtons[i] = ToolButtons.add(context, levels, String.valueOf(i),
                    v -> listener.onClick(ICameraPreviewView.ClickTarget.BeautyLevel, level, null));
        }
        levelButtons[6] = ToolButtons.add(context, levels, "Custom", v -> listener.onClick(ICameraPreviewView.ClickTarget.BeautyCustom));
        ToolButtons.add(context, levels, "X", v -> listener.onClick(ICameraPreviewView.ClickTarget.BeautyClose));
        contentView.findViewById(R.id.tv_beauty_back).setOnClickListener(v -> listener.onClick(ICameraPreviewView.ClickTarget.BeautyCustomBack));
        whiteText = contentView.findViewById(R.id.tv_beauty_white);
        smoothText = contentView.findViewById(R.id.tv_beauty_smooth);
        slimText = contentView.findViewById(R.id.tv_beauty_slim);
        // Each slider reports to a different callback: white to onFilterChanged, smooth to
        // onBeautyChanged and slim to onBeautyLevel.
        whiteBar = bar(contentView, R.id.sb_beauty_white, (value, fromUser) -> listener.onFilterChanged(value, fromUser));
        smoothBar = bar(contentView, R.id.sb_beauty_smooth, (value, fromUser) -> listener.onBeautyChanged(value, fromUser));
        slimBar = bar(contentView, R.id.sb_beauty_slim, (value, fromUser) -> listener.onBeautyLevel(value, fromUser));
    }

    private interface Change {
        void on(int value, boolean fromUser);
    }

    private SeekBar bar(View contentView, int id, final Change change) {
        SeekBar bar = contentView.findViewById(id);
        bar.setMax(100);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are passed on, so the setXxxProgress methods can move a bar
                // without reporting a change back.
                if (fromUser) {
                    change.on(progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }

    @Override
    public void show() {
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        panel.setVisibility(View.GONE);
    }

    @Override
    public void setHighLight(HighLight highLight) {
        // Custom selects slot 6. Any other value uses its ordinal as the slot, so those values map
        // to levels 0 to 5 by their order.
        ToolButtons.choose(levels, levelButtons[highLight == HighLight.Custom ? 6 : highLight.ordinal()]);
    }

    @Override
    public void setViewState(ViewState state, Runnable onEnd) {
        // Main shows only the level row and Custom shows only the custom page; any other state
        // hides both. onEnd runs at once, since no animation is played.
        customPage.setVisibility(state == ViewState.Custom ? View.VISIBLE : View.GONE);
        levels.setVisibility(state == ViewState.Main ? View.VISIBLE : View.GONE);
        if (onEnd != null) {
            onEnd.run();
        }
    }

    @Override
    public void setSmoothValue(int value) {
        // Value texts and bar positions are set by separate methods, so a caller sets both to keep
        // them matching.
        smoothText.setText(String.valueOf(value));
    }

    @Override
    public void setSlimValue(int value) {
        slimText.setText(String.valueOf(value));
    }

    @Override
    public void setWhiteValue(int value) {
        whiteText.setText(String.valueOf(value));
    }

    @Override
    public void setSmoothProgress(int progress) {
        smoothBar.setProgress(progress);
    }

    @Override
    public void setSlimProgress(int progress) {
        slimBar.setProgress(progress);
    }

    @Override
    public void setWhiteProgress(int progress) {
        whiteBar.setProgress(progress);
    }
}
