// Stand-in for the VVC SDK's app.video.editor.core.vvc.sdk.utils.SourceModelConverter (no registry serves it): a
// replacement's media file becomes its path; the engine stand-in crops nothing, so a region is the whole stream.
package app.video.editor.core.vvc.sdk.utils;

import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.ScaleRotateViewState;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import xiaoying.engine.QEngine;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * Copies a replacement's media path onto the source, leaves clip regions untouched, and builds a
 * view state that fills and centres on the whole stream.
 */
public class SourceModelConverter {
    public static VVCSourceModel convertModel(VVCSourceModel model) {
        MediaMissionModel media = model.getMediaMissionModel();
        if (media != null && !TextUtils.isEmpty(media.getFilePath())) {
            model.setPath(media.getFilePath());
        }
        return model;
    }

    public static void applyClipRegion(QStoryboard storyboard, VVCSourceModel model, QEngine engine, boolean smart) {
    }

    public static ScaleRotateViewState createViewState(MediaMissionModel media, QEngine engine, VeMSize streamSize) {
        ScaleRotateViewState state = new ScaleRotateViewState();
        if (streamSize != null) {
            state.width = streamSize.width;
            state.height = streamSize.height;
            state.centerX = streamSize.width / 2f;
            state.centerY = streamSize.height / 2f;
        }
        return state;
    }

    public static VVCSourceModel applyViewState(VVCSourceModel model, ScaleRotateViewState state, boolean smart) {
        return convertModel(model);
    }
}
