// Stand-in for the VVC SDK's app.video.editor.core.vvc.sdk.utils.ClipSourceLoader (no registry serves it): reads
// a storyboard's sources. The engine stand-in's projects hold clips only, so the other kinds come back empty.
package app.video.editor.core.vvc.sdk.utils;

import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.util.ArrayList;
import java.util.List;

import xiaoying.engine.clip.QClip;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * Turns each storyboard clip into a clip source with its file path and full length; every other
 * source kind comes back as an empty list.
 */
public class ClipSourceLoader {
    /** One CLIP source a storyboard clip: key "clip_<index>", its media file and its length. */
    public static List<VVCSourceModel> loadClips(QStoryboard storyboard) {
        List<VVCSourceModel> result = new ArrayList<>();
        for (int i = 0; storyboard != null && i < storyboard.getClipCount(); i++) {
            QClip clip = storyboard.getClip(i);
            Object source = clip.getMediaSource() == null ? null : clip.getMediaSource().getSource();
            String path = source instanceof String ? (String) source : null;
            VVCSourceModel model = new VVCSourceModel(VVCSdkType.VVCSourceType.CLIP, "clip_" + i, i, 0, path);
            MediaMissionModel media = new MediaMissionModel();
            media.setFilePath(path);
            model.setMediaMissionModel(media);
            model.setTrimRange(new VeRange(0, clip.getRealVideoDuration()));
            result.add(model);
        }
        return result;
    }

    public static List<VVCSourceModel> loadTexts(QStoryboard storyboard, VeMSize size) {
        return new ArrayList<>();
    }

    public static List<VVCSourceModel> loadPips(QStoryboard storyboard, VeMSize size) {
        return new ArrayList<>();
    }

    public static List<VVCSourceModel> loadBgmMusic(QStoryboard storyboard, VeMSize size) {
        return new ArrayList<>();
    }

    public static List<VVCSourceModel> loadSoundMusic(QStoryboard storyboard, VeMSize size) {
        return new ArrayList<>();
    }

    public static List<VVCSourceModel> loadRecords(QStoryboard storyboard, VeMSize size) {
        return new ArrayList<>();
    }
}
