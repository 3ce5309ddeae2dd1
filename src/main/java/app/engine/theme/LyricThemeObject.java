package app.engine.theme;

/**
 * A lyric theme put on the project: its template id and title, and whether the editor chose it by itself.
 */
public class LyricThemeObject {
    private long themeId;
    private String title;
    private boolean automatic;

    public long getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAutomatic() {
        return automatic;
    }
}
