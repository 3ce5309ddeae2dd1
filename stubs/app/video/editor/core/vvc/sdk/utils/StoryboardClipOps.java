// Stand-in for the VVC SDK's app.video.editor.core.vvc.sdk.utils.StoryboardClipOps (no registry serves it): puts
// a source's edit into the storyboard (a replaced clip gets the new media file; music is a data-clip effect).
package app.video.editor.core.vvc.sdk.utils;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

import vvc.engine.component.core.sdk.internal.util.EffectUtils;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.clip.QMediaSource;
import xiaoying.engine.storyboard.QStoryboard;

public class StoryboardClipOps {
    /** Engine property of an effect's media source. */
    private static final int PROP_SOURCE = 4104;

    /** 0 when the clip at the source's index now plays the source's file, else 2. */
    public static int replaceClip(QStoryboard storyboard, VVCSourceModel source) {
        QClip clip = storyboard == null ? null : storyboard.getClip(source.getIndex());
        if (clip == null || source.getPath() == null) {
            return 2;
        }
        return clip.init(XySDKClient.getInstance().getVEEngine(), new QMediaSource(0, false, source.getPath()));
    }

    /** 0 when the picture-in-picture effect now shows the source's file, else 2. */
    public static int replacePip(QStoryboard storyboard, VVCSourceModel source) {
        QEffect effect = EffectUtils.getEffectByModel(storyboard, source);
        return effect == null ? 2 : effect.setProperty(PROP_SOURCE, new QMediaSource(0, false, source.getPath()));
    }

    public static void updateText(QStoryboard storyboard, VVCSourceModel source) {
        QEffect effect = EffectUtils.getEffectByModel(storyboard, source);
        if (effect != null) {
            effect.setProperty(PROP_SOURCE, new QMediaSource(2, false, source.getPath()));
        }
    }

    public static boolean addMusic(QStoryboard storyboard, VVCSourceModel source) {
        if (storyboard == null) {
            return false;
        }
        QEffect effect = new QEffect();
        effect.create(XySDKClient.getInstance().getVEEngine(), 0, 0, source.getGroupId(), 0f);
        effect.setProperty(PROP_SOURCE, new QMediaSource(0, false, source.getPath()));
        return storyboard.getDataClip().insertEffect(effect) == 0;
    }

    public static boolean deleteMusic(QStoryboard storyboard, VVCSourceModel source) {
        QEffect effect = EffectUtils.getEffectByModel(storyboard, source);
        return effect != null && storyboard.getDataClip().removeEffect(effect) == 0;
    }

    public static void updateMusic(QStoryboard storyboard, VVCSourceModel source) {
        QEffect effect = EffectUtils.getEffectByModel(storyboard, source);
        if (effect != null) {
            effect.setProperty(PROP_SOURCE, new QMediaSource(0, false, source.getPath()));
        }
    }
}
