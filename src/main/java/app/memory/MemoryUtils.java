/*
 * Reads the Java heap limit and the heap currently in use from Runtime, converts both to
 * megabytes, and returns them with their ratio in a MemoryStats.
 */
package app.memory;

import stats.MemoryStats;

public class MemoryUtils {
    public static final String TAG = "MemoryUtils";

    public static MemoryStats getMemoryStatus() {
        float javaMax = Runtime.getRuntime().maxMemory() * 1.0F / (1024 * 1024);
        new StringBuilder().append("Java最大分配内存  = ").append(javaMax);
        float javaUsed = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) * 1.0F / (1024 * 1024);
        new StringBuilder().append("Java使用内存  = ").append(javaUsed);
        // The ratio is a fraction, not a percentage: 64 MB used of 256 MB gives 0.25.
        float percent = javaUsed / javaMax;
        new StringBuilder().append("Java内存使用率  = ").append(percent);
        return new MemoryStats(javaMax, javaUsed, percent);
    }
}
