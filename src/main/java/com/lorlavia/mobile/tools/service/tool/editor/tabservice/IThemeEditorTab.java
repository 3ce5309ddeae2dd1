package com.lorlavia.mobile.tools.service.tool.editor.tabservice;

/**
 * The theme tab of the editor.
 */
public interface IThemeEditorTab {

    void animSelectTheme(long themeId);

    void animSelectFilter(long filterId);
}
