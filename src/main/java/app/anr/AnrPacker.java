/*
 * Reports ANRs through the CrashReporter base class. packTomb writes log files for a message on
 * every call, and packTombWithChance writes them with a percentage probability. init can also
 * attach a StackTraceCollector as logUploader, but only when the configured stack sampling rate
 * passes AppConfig's sampling check. One shared instance lives in InstanceHolder and is reached
 * through getInstance.
 */
package app.anr;

import app.perf.inspector.AppConfig;
import app.perf.inspector.AppInfoGetter;
import app.perf.inspector.CrashReporter;
import app.perf.inspector.ReporterConfig;

import java.util.Random;

/**
 * ANR，使用单独的TraceSink(StackTraceCollector)来采集堆栈信息，
 * 默认不采集堆栈，可配为采集
 */
public class AnrPacker extends CrashReporter {
    private static final String TAG = "AnrPacker";
    public static final int MAX_SAMPLE_COUNT = 10000;

    public static AnrPacker getInstance() {
        return InstanceHolder.get();
    }

    public static final class InstanceHolder {
        private final static AnrPacker instance = new AnrPacker();

        private InstanceHolder() {
        }

        public static AnrPacker get() {
            return instance;
        }
    }

    /**
     * Returns false for null params, for a rate of zero or less, and for any exception. Otherwise
     * it caps the rate at MAX_SAMPLE_COUNT and lets AppConfig decide. For example, a rate of 25000
     * is passed on as 10000.
     */
    private boolean shouldSample(AnrPackerParams params) {
        try {
            if (params != null) {
                if (params.getStackSamplingRate() <= 0) {
                    return false;
                }
                int sampleRate = params.getStackSamplingRate() <= MAX_SAMPLE_COUNT ? params.getStackSamplingRate() : MAX_SAMPLE_COUNT;
                return AppConfig.INSTANCE.shouldSample(sampleRate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void packTomb(String msg) {
        writeLogFiles(msg);
    }

    /**
     * 提供一种 按sampleRate 的概率 抽样 处理 anr 的方式
     */
    public void packTombWithChance(String msg, float sampleRate) {
        // Clamps the rate to 0..100 so it works as a percentage. nextInt(100) yields 0..99, so a
        // rate of 30 writes on draws 0..29 (about 30% of calls), 0 never writes and 100 writes on
        // every call.
        if (sampleRate < 0) {
            sampleRate = 0f;
        }
        if (sampleRate > 100) {
            sampleRate = 100f;
        }
        if (new Random().nextInt(100) < sampleRate) {
            writeLogFiles(msg);
        }
    }


    @Override
    public String getEmpty() {
        return TAG;
    }

    @Override
    public int getExceptionType() {
        return 1;
    }

    @Override
    public void init(ReporterConfig params, AppInfoGetter appInfoGetter) {
        super.init(params, appInfoGetter);
        if (params instanceof AnrPackerParams) {
            AnrPackerParams anrPackerParams = (AnrPackerParams) params;
            // The null check on logUploader means a second init does not create a second
            // collector, whose constructor starts a thread at once.
            if (shouldSample(anrPackerParams)) {
                if (logUploader == null) {
                    logUploader = new StackTraceCollector(anrPackerParams.getCollectInterval());
                }
            }
        }
    }
}
