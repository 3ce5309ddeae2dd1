/*
 * Configuration for AnrPacker. It adds a stack sampling rate and a collection interval in
 * milliseconds to ReporterConfig, and its setters return this so calls can be chained. The default
 * rate of -1 leaves stack collection off until a positive rate is set.
 */
package app.anr;

import android.content.Context;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import app.perf.inspector.ReporterConfig;

public class AnrPackerParams extends ReporterConfig {
    private int stackSamplingRate = -1;
    /**
     * Passed to StackTraceCollector, which ignores values of zero or less and keeps its own 300 ms
     * default.
     */
    private long collectInterval = 300;

    public AnrPackerParams(@NonNull @NotNull Context context) {
        super(context);
    }

    public int getStackSamplingRate() {
        return stackSamplingRate;
    }

    public long getCollectInterval() {
        return collectInterval;
    }

    /**
     * 设置ANR抽样率
     * @param anrStackSamplingRate 取值范围为>0
     */
    public AnrPackerParams setStackSamplingRate(int anrStackSamplingRate) {
        stackSamplingRate = anrStackSamplingRate;
        return this;
    }

    /**
     * 设置生成日志的时间间隔
     * @param mainStackCollectInterval 大于0生效
     */
    public AnrPackerParams setCollectInterval(long mainStackCollectInterval) {
        collectInterval = mainStackCollectInterval;
        return this;
    }
}
