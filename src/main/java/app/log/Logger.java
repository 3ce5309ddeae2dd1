/*
 * Logging contract: tagged messages, optionally saved to file, throwables, debug and info.
 */
package app.log;

public interface Logger {
    void logMessage(String tag, String msg, boolean saveToFile);

    void logThrowable(Throwable throwable);

    void logException(Throwable throwable);

    void logDebug(String message);

    void logInfo(String message);

}
