// Stand-in for the media-recorder engine's camera engine com.mediarecorder.engine.QBaseCamEngine (no registry serves
// it): there is no camera on this host, so it keeps the settings it is given and takes no picture.
package com.mediarecorder.engine;

import java.util.HashMap;
import java.util.Map;

public class QBaseCamEngine {
    private final Map<Integer, Object> config = new HashMap<>();

    public int setConfig(int id, Object value) {
        config.put(id, value);
        return 0;
    }

    /** No camera: no picture is taken; answers the engine's "not done" (-1). */
    public int takePicture(String path, boolean fullSize) {
        return -1;
    }
}
