package lib.support.network.http;

/**
 * Where the HTTP layer writes its log lines.
 */
public interface HttpLogger {

    void verbose(String tag, String msg);

    void warn(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);
}
