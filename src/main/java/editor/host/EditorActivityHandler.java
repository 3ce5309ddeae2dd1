/*
 * Defines an object that parses activity parameters passed to the editor, exposes the ids it
 * found, and schedules the UI steps that select them. ActivitiesRequest supplies the tabs and
 * editor type those steps need.
 */
package editor.host;

import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.tabservice.ILyricsThemeEditorTab;
import com.lorlavia.mobile.tools.service.tool.editor.tabservice.IStickerEditorTab;
import com.lorlavia.mobile.tools.service.tool.editor.tabservice.IThemeEditorTab;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;

import java.util.List;

public interface EditorActivityHandler {
    void parseActivities(ToolActivitiesParams toolActivitiesParams);

    long getThemeId();

    long getLyricThemeId();

    /**
     * Expects parseActivities and setRequest to have run, since it acts on the parsed ids through
     * the request.
     */
    void scheduleActivity();

    long getFilter();

    long getSubtitle();

    List<Long> getStickerIds();

    void setRequest(ActivitiesRequest request);

    /**
     * Cancels whatever scheduleActivity left pending.
     */
    void onRelease();

    /**
     * The handler pulls tab hosts, individual tabs and the editor type from this when scheduling,
     * not when parsing.
     */
    public static interface ActivitiesRequest {
        public NormalEditorHost getTabHost();

        public ILyricsThemeEditorTab getLyricsTab();

        public IThemeEditorTab getThemeTab();

        public IStickerEditorTab getStickerTab();

        public EditorType getEditorType();
    }
}
