package com.dordeno.engine.component.vvc.vvcsdk.api;

import android.graphics.Bitmap;

import com.dordeno.engine.component.vvc.vvcsdk.player.IVVCPlayer;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

/**
 * A loaded VVC project (VVCProjectService).
 */
public interface IVVCProject {

    /** The project's player. */
    IVVCPlayer getVVCPlayerAPI();

    /** The project's replaceable sources. */
    IVVCSourceOperate getVVCSourceOperateAPI();

    /** The project's exporter, made on the first call. */
    IVVCExport createExportAPI();

    /** The project's stream size. */
    VeMSize getStreamSize();

    /** The project's length in ms. */
    int getDuration();

    /** A frame of the project at timeStamp (ms). */
    Bitmap getPrjThumb(int timeStamp, boolean bLazyMode, boolean bUseCache);

    /** The project file's path, or null when no storyboard was loaded. */
    String getProjectPath();

    /** How many sources of the project the user can replace. */
    int getCanOperateCount();

    /** Releases the project's player, exporter and storyboard. */
    void onDestroy();
}
