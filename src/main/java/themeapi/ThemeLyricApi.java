package themeapi;

import audiotask.ExportTaskInfo;
import com.selterel.mobile.engineapi.api.BaseEngineApi;

/**
 * Applies a lyric theme (a template file) to the current project.
 */
public interface ThemeLyricApi extends BaseEngineApi {

    /** The task that applyTheme runs for the template file. */
    ExportTaskInfo createTheme(String templatePath, long templateId, String title);

    void applyTheme(ExportTaskInfo theme, ThemeLyricCallback callback);

    /** The theme last applied, or null. */
    ExportTaskInfo getCurrentTheme();

    /** True while a theme is being applied. */
    boolean isRunning();

    /** Puts the music (from start, length ms) with its lyric file on the current project. */
    void setMusicLyric(int start, int length, String musicPath, String lyricPath);

    interface ThemeLyricCallback extends BaseEngineApi.Callback<Object> {
    }
}
