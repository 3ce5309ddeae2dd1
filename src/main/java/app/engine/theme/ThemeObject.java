package app.engine.theme;

/**
 * A theme put on the project: its template id, and whether the editor chose it by itself.
 */
public class ThemeObject {
    private long themeId;
    private boolean automatic;

    public long getThemeId() {
        return themeId;
    }

    public boolean isAutomatic() {
        return automatic;
    }
}
