package netcore;

/**
 * Log output of the network configuration (RemoteConfig) and the request-parameter builder.
 */
public interface NetLogger {

    void logVerbose(String tag, String message);

    void logDebug(String tag, String message);

    void logInfo(String tag, String message);

    void logError(String tag, String message, Throwable throwable);
}
