package engine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import app.common.EditorUtils;
import runtime.EngineContext;
import xiaoying.engine.QEngine;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QMediaSource;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * Makes storyboards from saved project files and from media files.
 */
public class StoryboardFactory {

    /**
     * The storyboard of a project file the engine saved: one clip for each "clip=" line whose
     * source the engine opens; null when the file can't be read.
     */
    public static QStoryboard loadStoryboard(QEngine engine, String projectPath, boolean withEffects, boolean lazy) {
        QStoryboard storyboard = new QStoryboard();
        try (BufferedReader reader = new BufferedReader(new FileReader(projectPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("clip=")) {
                    QClip clip = new QClip();
                    if (clip.init(engine, new QMediaSource(0, false, line.substring(5))) == 0) {
                        storyboard.insertClip(clip, storyboard.getClipCount());
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return storyboard;
    }

    /** A storyboard of one clip of the media file; null when the engine can't open it. */
    public static QStoryboard createStoryboard(QEngine engine, String mediaPath, boolean withEffects, boolean lazy) {
        QClip clip = new QClip();
        if (clip.init(engine, new QMediaSource(0, false, mediaPath)) != 0) {
            return null;
        }
        QStoryboard storyboard = new QStoryboard();
        storyboard.insertClip(clip, 0);
        return storyboard;
    }

    /** Writes the user's text into the storyboard's text effects (type 2, group 3). */
    public static void applyText(EngineContext engineContext, QStoryboard storyboard, String text) {
        if (storyboard == null || text == null) {
            return;
        }
        QClip dataClip = storyboard.getDataClip();
        for (int i = 0; i < EditorUtils.getGroupEffectCount(dataClip, 3); i++) {
            EditorUtils.setEffectUserText(true, text, EditorUtils.getGroupEffect(dataClip, 3, i));
        }
    }
}
