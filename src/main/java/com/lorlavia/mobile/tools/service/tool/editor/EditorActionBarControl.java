package com.lorlavia.mobile.tools.service.tool.editor;

/**
 * The editor's action bar: its play progress and how it shows.
 */
public interface EditorActionBarControl {

    void setProgress(int progress);

    void setTotalProgress(int totalProgress);

    void setType(Type type);

    enum Type {
        NoProgress,
        HasProgress,
        Gone
    }
}
