/*
 * Queues Runnables and later releases them all in one pass. Callers add tasks with
 * addCacheThreadTask or addMainThreadTask. startAllTask then hands each cached task to the shared
 * cache thread pool, posts each main task to the main looper, and empties both lists.
 */
package com.dordeno.dorritro.task;

import android.os.Handler;
import android.os.Looper;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public enum PrivacyTaskManager {

    /**
     * A single-constant enum gives one process-wide instance whose two lists hold tasks until
     * startAllTask runs.
     */
    INSTANCE;

    public List<Runnable> mainThreadTaskList;

    public List<Runnable> cacheThreadTaskList;


    PrivacyTaskManager() {
        mainThreadTaskList = new ArrayList<>();
        cacheThreadTaskList = new ArrayList<>();
    }


    public void addCacheThreadTask(Runnable runnable) {
        cacheThreadTaskList.add(runnable);
    }

    public void addMainThreadTask(Runnable runnable) {
        mainThreadTaskList.add(runnable);
    }

    public void startAllTask() {
        Logger.info("PrivacyTaskManager", "not initGrowPerformance 还没同意隐私政策");
        for (Runnable runnable : cacheThreadTaskList) {
            Logger.info("PrivacyTaskManager", "execute cache " + runnable);
            ThreadPoolTaskManagerKt.getCacheThreadPool().execute(runnable);
        }
        // Clearing after dispatch means a later startAllTask call runs only tasks added since the
        // previous call, never the same task twice.
        cacheThreadTaskList.clear();
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable runnable : mainThreadTaskList) {
            Logger.info("PrivacyTaskManager", "post main " + runnable);
            // Posted tasks run later on the main thread in the order they were added; when
            // startAllTask is itself on the main thread, they run only after it returns.
            handler.post(runnable);
        }
        mainThreadTaskList.clear();
    }
}
