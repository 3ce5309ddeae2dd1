package com.dordeno.engine.component.vvc.vvcsdk.tools.prj.loader;

import android.util.ArrayMap;

import xiaoying.engine.storyboard.QStoryboard;

/**
 * A loaded VVC project: its storyboard, export mode, project file and the edit spec of each
 * source; errorMessage tells why a load gave no storyboard.
 */
public class ExportProject {
    public QStoryboard storyboard;
    public int mode;
    public String prjPath;
    public ArrayMap<String, Integer> editorSpecs;
    public String errorMessage;

    public boolean isValid() {
        return storyboard != null;
    }

    public void release() {
        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }
    }
}
