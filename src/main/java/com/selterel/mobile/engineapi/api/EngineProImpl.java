/*
 * Serves every engine sub-API from one object, returning itself for the data, theme, project and
 * music views, while the storyboard and slideshow session always come from the shared
 * AppEngineSession singleton. Music reads and writes go straight to the session. Applying a theme
 * and loading a cover report onStart at once, then do the engine work in a task posted to the main
 * looper, where the outcome is delivered.
 */
package com.selterel.mobile.engineapi.api;

import android.os.Handler;
import android.os.Looper;

import app.cover.CoverApi;
import audiotask.ExportTaskInfo;
import com.lorlavia.mobile.tools.service.music.MusicBean;
import data.DataApi;
import data.SizeInfo;
import engine.AppEngineSession;
import project.ProjectInfo;
import themeapi.ThemeLyricApi;
import xiaoying.engine.base.QRange;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.slideshowsession.QSlideShowSession;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * IEnginePro over the current project of AppEngineSession. Theme and cover work ends on the main
 * thread, as the engine's callbacks do.
 */
public class EngineProImpl implements IEnginePro, DataApi, ThemeLyricApi, ProjectApi, MusicApi {

    /** Storyboard property that holds the applied theme's template id. */
    public static final int PROP_THEME_ID = 16391;

    /**
     * applyTheme and loadCover post their work here, so their success and failure callbacks run on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SizeInfo sizeInfo = new SizeInfo();
    private IPlayerApi playerApi;
    /**
     * The last theme applied successfully; it stays null until an applyTheme task finds a
     * storyboard.
     */
    private ExportTaskInfo currentTheme;
    /**
     * True from an applyTheme call until its posted task runs; isRunning reports it.
     */
    private boolean running;

    /** A new engine hold for an editor. */
    public IEnginePro newInstance() {
        // Each instance has its own player, sizes and theme state, yet reads the same session
        // project as every other instance.
        return new EngineProImpl();
    }

    @Override
    public void setPlayerApi(IPlayerApi playerApi) {
        this.playerApi = playerApi;
    }

    @Override
    public IPlayerApi getPlayerApi() {
        return playerApi;
    }

    @Override
    public QStoryboard getStoryboard() {
        return AppEngineSession.getInstance().getStoryboard();
    }

    @Override
    public DataApi getDataApi() {
        return this;
    }

    @Override
    public SizeInfo getSizeInfo() {
        return sizeInfo;
    }

    @Override
    public ThemeLyricApi getThemeLyricApi() {
        return this;
    }

    @Override
    public ProjectApi getProjectApi() {
        return this;
    }

    @Override
    public MusicApi getMusicApi() {
        return this;
    }

    @Override
    public MusicBean getMusicBean() {
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        if (session == null || session.GetMusic() == null) {
            return null;
        }
        MusicBean bean = new MusicBean();
        bean.setFilePath(session.GetMusic());
        QRange range = session.GetMusicRange();
        if (range != null) {
            // Range slot 0 is the source start and slot 1 the length; without a range the bean
            // keeps its default positions.
            bean.setSrcStartPos(range.get(0));
            bean.setSrcDestLen(range.get(1));
        }
        return bean;
    }

    @Override
    public void setMusic(MusicBean bean, Callback<Object> callback) {
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        // Fails with "no project" only when there is no slideshow session; the callback may be
        // null on every path.
        if (session == null) {
            if (callback != null) {
                callback.onFailed("no project");
            }
            return;
        }
        session.SetMusic(bean.getFilePath(), new QRange(bean.getSrcStartPos(), bean.getSrcDestLen()));
        if (callback != null) {
            callback.onSuccess(bean);
        }
    }

    @Override
    public ExportTaskInfo createTheme(String templatePath, long templateId, String title) {
        // Only describes the theme; nothing touches the project until applyTheme, which reads the
        // template id back from the timestamp field.
        ExportTaskInfo info = new ExportTaskInfo();
        info.setPath(templatePath);
        info.setTimestamp(templateId);
        info.setName(title);
        return info;
    }

    @Override
    public void applyTheme(ExportTaskInfo theme, ThemeLyricCallback callback) {
        running = true;
        callback.onStart();
        // The work is posted even when already on the main thread, so onStart always reaches the
        // callback before onSuccess or onFailed.
        mainHandler.post(() -> {
            QStoryboard storyboard = getStoryboard();
            running = false;
            if (storyboard == null) {
                callback.onFailed("no project");
                return;
            }
            // The template id is written to the storyboard before the theme is marked completed
            // and remembered as current.
            storyboard.setProperty(PROP_THEME_ID, theme.getTimestamp());
            theme.setCompleted(true);
            currentTheme = theme;
            callback.onSuccess(theme);
        });
    }

    @Override
    public ExportTaskInfo getCurrentTheme() {
        return currentTheme;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** The music plays over the project; the stand-in engine draws no lyrics, so lyricPath is not read. */
    @Override
    public void setMusicLyric(int start, int length, String musicPath, String lyricPath) {
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        if (session != null) {
            session.SetMusic(musicPath, new QRange(start, length));
        }
    }

    /** The cover is the source of the clip that plays at the position (the first clip if none does). */
    @Override
    public void loadCover(CoverApi.CoverCallback callback, int position) {
        callback.onStart();
        mainHandler.post(() -> {
            QStoryboard storyboard = getStoryboard();
            ProjectInfo project = AppEngineSession.getInstance().getCurrentProject();
            // Defaults to the first clip, and the loop swaps in the clip whose time span holds the
            // position. With durations 3000 and 2000 and position 4000, clip 0 covers 0 to 2999,
            // start becomes 3000, and clip 1 covers 3000 to 4999, so it is picked. A position past
            // the end keeps clip 0.
            QClip clip = storyboard == null ? null : storyboard.getClip(0);
            int start = 0;
            for (int i = 0; clip != null && i < storyboard.getClipCount(); i++) {
                int duration = storyboard.getClip(i).getRealVideoDuration();
                if (position >= start && position < start + duration) {
                    clip = storyboard.getClip(i);
                    break;
                }
                start += duration;
            }
            if (clip == null || project == null || clip.getMediaSource() == null) {
                callback.onFailed("no clip at " + position);
            } else {
                // The cover is stored as the project thumbnail in the clip source's string form;
                // onComplete follows either outcome.
                project.strPrjThumbnail = String.valueOf(clip.getMediaSource().getSource());
                callback.onSuccess(new QEffect());
            }
            callback.onComplete();
        });
    }
}
