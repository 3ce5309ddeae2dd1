/*
 * Finds the sticker and sticker-clear views and turns their taps into StickerIcon and StickerClear
 * ClickTarget calls on the PreviewCallback. The fields stay null until init runs.
 */
package cameratools;

import android.content.Context;
import android.view.View;

import com.selterel.garvotia.module.tool.camera.R;
import com.selterel.garvotia.module.tool.camera.record2.present.CameraPresent;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewStickerTool;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

/**
 * The sticker button and the button that clears the sticker and its doodle.
 */
public class StickerTool implements ICameraPreviewStickerTool {
    public View stickerIcon;
    public View clearIcon;

    public void init(View contentView, Context context, CameraPresent present, final ICameraPreviewView.PreviewCallback listener) {
        stickerIcon = contentView.findViewById(R.id.ll_sticker);
        clearIcon = contentView.findViewById(R.id.tv_sticker_clear);
        // The listeners only report the tap; choosing a sticker or clearing it is left to whatever
        // handles the callback.
        stickerIcon.setOnClickListener(v -> listener.onClick(ICameraPreviewView.ClickTarget.StickerIcon));
        clearIcon.setOnClickListener(v -> listener.onClick(ICameraPreviewView.ClickTarget.StickerClear));
    }
}
