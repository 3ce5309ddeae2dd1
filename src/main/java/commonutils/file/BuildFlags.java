package commonutils.file;

/**
 * Build-type switches of this build. It is a release build, so every debug, test and internal
 * switch is off. Callers read isRelease and IS_RELEASE as debug switches too, so they are off.
 */
public class BuildFlags {

    public static final boolean DEBUG = false;
    public static final boolean DEBUG_MODE = false;
    public static final boolean DEV_MODE = false;
    public static final boolean IS_DEBUG = false;
    public static final boolean isDebug = false;
    public static final boolean debugBuild = false;
    public static final boolean debugEnabled = false;
    public static final boolean debugFlag = false;
    public static final boolean debugMode = false;

    public static final boolean TEST = false;
    public static final boolean TEST_MODE = false;
    public static final boolean IS_TEST = false;
    public static final boolean IS_TEST_BUILD = false;
    public static final boolean isTest = false;
    public static final boolean isTestBuild = false;
    public static final boolean isTestMode = false;
    public static final boolean testEnabled = false;
    public static final boolean testFlag = false;
    public static final boolean testMode = false;

    public static final boolean INTERNAL = false;
    public static final boolean IS_INTERNAL = false;
    public static final boolean internalBuild = false;
    public static final boolean isInternalBuild = false;

    public static final boolean IS_RELEASE = false;
    public static final boolean isRelease = false;

    public static final boolean SANDBOX = false;
    public static final boolean RATE_FLAG = false;
    public static final String CHANNEL = app.config2.BuildConfig.CHANNEL;

    /**
     * How many times in a row the app was relaunched after a crash; the launch that receives the
     * "appCrashCauseRestartTimes" extra sets it, a normal start leaves it 0.
     */
    public static int crashRestartTimes;

    public static int getCrashRestartTimes() {
        return crashRestartTimes;
    }
}
