/*
 * Keeps a mode and a download percent and rebuilds the label from both after every change, so
 * setMode and setProgress can come in any order.
 */
package com.selterel.garvotia.module.tool.music.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selterel.garvotia.module.tool.music.R;

/**
 * A button that reads "Download" with the download's percent while a track is fetched, and
 * "Next" once it is on the device.
 */
public class DownloadTextView extends AppCompatTextView {

    public enum Mode {
        NEXT, DOWNLOAD
    }

    /**
     * setMode leaves progress as it is, so switching back to DOWNLOAD shows the last percent until
     * setProgress is called again.
     */
    private Mode mode = Mode.NEXT;
    private int progress;

    public DownloadTextView(Context context) {
        this(context, null);
    }

    public DownloadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        refresh();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        refresh();
    }

    private void refresh() {
        if (mode == Mode.NEXT) {
            setText(R.string.module_tool_music_next);
        } else if (progress > 0) {
            setText(getResources().getString(R.string.module_tool_music_download) + " " + progress + "%");
        } else {
            setText(R.string.module_tool_music_download);
        }
    }
}
