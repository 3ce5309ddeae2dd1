package app.tool;

import logging.Logger;

/**
 * Hears the engine tool's events (the engine made, texts transformed) and logs them.
 */
public class ExportListener {
    private static final String TAG = "ExportListener";

    public void dispatch(ToolUtil.Event event) {
        Logger.debug(TAG, event.name + " " + event.value);
    }
}
