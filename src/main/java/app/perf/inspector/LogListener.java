/*
 * Callback set for log lines, info and warning messages, caught exceptions and crashes.
 */
package app.perf.inspector;

/**
 * LogListener
 *
 */
public interface LogListener {
    void onLog(String tag, String message, boolean isPrintStack);
    void onInfo(String message);

    void onWarning(String message);

    void onException(Throwable e);

    void onCrash(Throwable e);
}
