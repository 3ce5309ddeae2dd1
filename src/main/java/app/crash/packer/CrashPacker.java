/*
 * Singleton CrashReporter that writes its log files under a base path, either on every call or for
 * a random share of calls.
 */
package app.crash.packer;

import app.perf.inspector.CrashReporter;

import java.util.Random;

public class CrashPacker extends CrashReporter {
    private static final String TAG = "CrashPacker";

    private CrashPacker() {

    }

    /**
     * The nested holder class builds the instance when first used, relying on class initialisation
     * for thread safety.
     */
    public static CrashPacker getInstance() {
        return SingletonHolder.get();
    }

    public void pack(String base) {
        this.writeLogFiles(base);
    }

    /**
     * Packs the logs only for the given percentage (0-100) of calls.
     */
    public void packSampled(String base, float probability) {
        if (probability < 0) {
            probability = 0;
        }
        if (probability > 100) {
            probability = 100;
        }
        Random random = new Random();
        // nextInt(100) returns 0 to 99, so probability 25 passes 25 of 100 values, 0 never passes
        // and 100 always does.
        boolean isSampled = random.nextInt(100) < probability;
        if (isSampled) {
            this.writeLogFiles(base);
        }
    }

    @Override
    public String getEmpty() {
        return TAG;
    }

    @Override
    public int getExceptionType() {
        return super.getExceptionType();
    }

    public final static class SingletonHolder {
        private static final CrashPacker INSTANCE = new CrashPacker();

        private SingletonHolder() {
        }

        public static CrashPacker get() {
            return INSTANCE;
        }

    }

}
