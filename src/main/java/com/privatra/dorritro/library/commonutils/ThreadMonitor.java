/*
 * Provides a debug-only thread survey. logThreads walks the live threads and records in a shared
 * map each thread name not seen before. startAutoDump repeats that survey on a background executor
 * until stopAutoDump clears the shared flag. Both paths do nothing unless setDebugEnabled(true)
 * was called first, and startAutoDump checks that switch only when it starts.
 */
package com.privatra.dorritro.library.commonutils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadMonitor {
    public static final String TAG = "ThreadDog";
    public static AtomicBoolean debugEnabled = new AtomicBoolean(false);
    /**
     * Keyed by thread name and never pruned here, so a name recorded once is skipped on every
     * later pass, even for a new thread reusing it.
     */
    public static final ConcurrentHashMap<String, String> threadNames = new ConcurrentHashMap<>(200);

    public static final AtomicBoolean autoDumpFlag = new AtomicBoolean(false);

    public static AtomicBoolean getAutoDumpFlag() {
        return autoDumpFlag;
    }

    public static void doNothing() {
        // Nothing to do
    }

    public static void dumpThreads() {
        logThreads(TAG);
    }

    public static void logThreads(String operation) {
        if (!debugEnabled.get()) {
            return;
        }

        // activeCount estimates threads in the current thread group, while getAllStackTraces
        // covers all live threads, so the two totals can differ.
        int threadCount = Thread.activeCount();

        StringBuilder sb = new StringBuilder();
        sb.append(operation).append(" >>>>>>> threadCount = ").append(threadCount);
        Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
        for (Thread thread : threadSet) {
            if (threadNames.containsKey(thread.getName())) {
                continue;
            }
            threadNames.put(thread.getName(), thread.toString());
            sb.append("\t ").append(operation).append(" -------- ").append(thread.getName());
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled.set(enabled);
    }

    public static void startAutoDump(final long intervalMillis) {
        if (!debugEnabled.get()) {
            // Clearing the flag here also ends any loop started earlier, since that loop checks
            // the same flag.
            autoDumpFlag.set(false);
            return;
        }

        autoDumpFlag.set(true);

        // Each call creates a new single-thread executor; two calls while running start two loops
        // sharing one flag, and stopAutoDump ends both.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                while (getAutoDumpFlag().get()) {
                    ThreadMonitor.logThreads("AUTO");

                    try {
                        // An interrupt is printed and the loop continues; only the flag ends it,
                        // checked once per pass, so stopping can take up to intervalMillis.
                        Thread.sleep(intervalMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void stopAutoDump() {
        autoDumpFlag.set(false);
    }
}
