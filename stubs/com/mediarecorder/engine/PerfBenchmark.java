// Stand-in for the media-recorder engine's com.mediarecorder.engine.PerfBenchmark (no registry serves it): remembers
// when each named benchmark started; no engine measures anything here, so getPerf answers 0.
package com.mediarecorder.engine;

import android.os.SystemClock;
import java.util.concurrent.ConcurrentHashMap;

public class PerfBenchmark {
    private static final ConcurrentHashMap<String, Long> starts = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Float> perfs = new ConcurrentHashMap<>();

    public static void startBenchmark(String name) {
        starts.put(name, SystemClock.elapsedRealtime());
    }

    public static float getPerf(String name) {
        Float perf = perfs.get(name);
        return perf == null ? 0f : perf;
    }
}
