// Stand-in for the native video engine's xiaoying.engine.slideshowsession.QSlideShowSession (no registry serves it):
// each inserted source becomes a scene clip of the storyboard; the music and its range are kept, and stand as the
// storyboard data clip's background-music effect (type 3, group 1: 4111 source, 4112 range), empty until set.
// The texts the project shows are kept by their index. A theme (template file, JSON here) may name its music, a file
// beside it, which is then the session's default music and its music over the theme's duration.
package xiaoying.engine.slideshowsession;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import xiaoying.engine.base.IQSessionStateListener;
import xiaoying.engine.base.QRange;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.clip.QMediaSource;
import xiaoying.engine.clip.QSceneClip;
import xiaoying.engine.storyboard.QStoryboard;

public class QSlideShowSession {
    private QStoryboard storyboard = new QStoryboard();
    private String music;
    private QRange musicRange;
    private String defaultMusic;
    private final java.util.TreeMap<Integer, TextAnimationInfo> texts = new java.util.TreeMap<>();

    /** One text the project shows, by its index among the template's texts. */
    public static class TextAnimationInfo {
        public final int index;
        private String text;

        public TextAnimationInfo(int index, String text) {
            this.index = index;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class QSourceInfoNode {
        public String mstrSourceFile;
        public int mRotation;
        public int mSourceType;
        public Object mSourceInfoObj;
    }

    public static class QImageSourceInfo {
        public boolean mbFaceDetected;
        public int mFaceCenterX;
        public int mFaceCenterY;
    }

    public static class QVideoSourceInfo {
        public QRange mSrcRange;
    }

    public QSlideShowSession() {
        writeMusicEffect("", null);
    }

    private void writeMusicEffect(String path, QRange range) {
        QClip dataClip = storyboard.getDataClip();
        QEffect effect = dataClip.getEffectByGroup(3, 1, 0);
        if (effect == null) {
            effect = new QEffect();
            effect.create(null, 3, 0, 1, 0f);
            dataClip.insertEffect(effect);
        }
        effect.setProperty(4111, new QMediaSource(0, false, path == null ? "" : path));
        effect.setProperty(4112, range);
    }

    public int InsertSource(QSourceInfoNode node) {
        if (node == null || node.mstrSourceFile == null || storyboard == null) {
            return 2;
        }
        QSceneClip clip = new QSceneClip();
        clip.init(null, new QMediaSource(0, false, node.mstrSourceFile));
        return storyboard.insertClip(clip, storyboard.getClipCount());
    }

    public QStoryboard GetStoryboard() {
        return storyboard;
    }

    public QStoryboard DuplicateStoryboard() {
        if (storyboard == null) {
            return null;
        }
        QStoryboard copy = new QStoryboard();
        return storyboard.duplicate(copy) == 0 ? copy : null;
    }

    public String GetMusic() {
        return music;
    }

    public QRange GetMusicRange() {
        return musicRange;
    }

    public String GetDefaultMusic() {
        return defaultMusic;
    }

    /** Takes the theme file's music (its "music" entry, a file beside it) as the default music and plays it. */
    public int SetTheme(String themeFile) {
        try {
            org.json.JSONObject theme = new org.json.JSONObject(new String(
                    java.nio.file.Files.readAllBytes(new java.io.File(themeFile).toPath()), "UTF-8"));
            if (theme.optString("music").isEmpty()) {
                return 0;
            }
            defaultMusic = new java.io.File(new java.io.File(themeFile).getParentFile(), theme.optString("music")).getPath();
            return SetMusic(defaultMusic, new QRange(0, theme.optInt("duration")));
        } catch (IOException | org.json.JSONException e) {
            return 2;
        }
    }

    public int SetMusic(String path, QRange range) {
        music = path;
        musicRange = range;
        writeMusicEffect(path, range);
        return 0;
    }

    public java.util.List<TextAnimationInfo> getTextAnimationInfoList() {
        java.util.List<TextAnimationInfo> list = new java.util.ArrayList<>();
        for (TextAnimationInfo info : texts.values()) {
            list.add(new TextAnimationInfo(info.index, info.text));
        }
        return list;
    }

    public int setTextAnimationInfo(TextAnimationInfo info) {
        texts.put(info.index, new TextAnimationInfo(info.index, info.getText()));
        return 0;
    }

    /** Writes the list of clip sources and the music to the project file, then reports status 4 on another thread. */
    public int SaveStoryboard(final String path, final IQSessionStateListener listener) {
        if (storyboard == null) {
            return 2;
        }
        int result = 0;
        try (Writer out = new FileWriter(path)) {
            for (int i = 0; i < storyboard.getClipCount(); i++) {
                QClip clip = storyboard.getClip(i);
                Object source = clip.getMediaSource() == null ? null : clip.getMediaSource().getSource();
                out.write("clip=" + source + "\n");
            }
            out.write("music=" + (music == null ? "" : music) + "\n");
        } catch (IOException e) {
            result = 2;
        }
        final int errorCode = result;
        new Thread(() -> {
            if (listener != null) {
                listener.onSessionStatus(new QSessionState(4, 0, 0, errorCode));
            }
        }, "QSlideShowSession-save").start();
        return result;
    }

    public int unInit() {
        if (storyboard != null) {
            storyboard.unInit();
        }
        storyboard = null;
        return 0;
    }
}
