package com.dordeno.engine.component.vvc.vvcsdk.api;

/**
 * A loaded VVC project (VVCProjectService).
 */
public interface IVVCProject {

    /** The project file's path, or null when no storyboard was loaded. */
    String getProjectPath();

    /** How many sources of the project the user can replace. */
    int getCanOperateCount();

    /** Releases the project's player, exporter and storyboard. */
    void onDestroy();
}
