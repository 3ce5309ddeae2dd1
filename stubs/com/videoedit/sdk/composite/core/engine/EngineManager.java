// Stand-in for the composite engine's com.videoedit.sdk.composite.core.engine.EngineManager (no registry serves it):
// holds the engine, the composite task queue and the cache folder.
package com.videoedit.sdk.composite.core.engine;

import com.videoedit.sdk.composite.core.engine.queue.TaskQueue;
import java.io.File;
import xiaoying.engine.QEngine;

public class EngineManager {
    private static QEngine engine;
    private static TaskQueue taskQueue;

    public static synchronized QEngine getContext() {
        if (engine == null) {
            engine = new QEngine();
            engine.create(null);
        }
        return engine;
    }

    public static synchronized TaskQueue getTaskQueue() {
        if (taskQueue == null) {
            taskQueue = new TaskQueue("CompositeEngine");
        }
        return taskQueue;
    }

    public static String getCacheDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "composite");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
