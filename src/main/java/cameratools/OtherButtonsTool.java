/*
 * Finds the delete-clip and complete views and turns their taps into DeleteClip and Complete
 * ClickTarget calls on the PreviewCallback. init must run before the fields are used.
 */
package cameratools;

import android.content.Context;
import android.view.View;

import com.selterel.garvotia.module.tool.camera.R;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewBottomOtherButtons;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

/**
 * The buttons beside the record button: delete the last clip, and next (on to the editor).
 */
public class OtherButtonsTool implements ICameraPreviewBottomOtherButtons {
    public View deleteButton;
    public View completeButton;

    public void init(View contentView, Context context, final ICameraPreviewView.PreviewCallback listener) {
        deleteButton = contentView.findViewById(R.id.tv_delete_clip);
        completeButton = contentView.findViewById(R.id.tv_complete);
        // Both views must exist in contentView's layout; otherwise findViewById returns null and
        // setOnClickListener throws.
        deleteButton.setOnClickListener(v -> listener.onClick(ICameraPreviewView.ClickTarget.DeleteClip));
        completeButton.setOnClickListener(v -> listener.onClick(ICameraPreviewView.ClickTarget.Complete));
    }
}
