/*
 * Supplied by RemoteConfig.getLogger whenever no logger has been set, so callers can log without
 * checking for null.
 */
package app.remoteconfig;

import netcore.NetLogger;

/**
 * 空实现 error不回调，debug/info不打印
 */
public class NoOpLogger implements NetLogger {

    @Override
    public void logVerbose(String tag, String message) {

    }

    @Override
    public void logDebug(String tag, String message) {

    }

    @Override
    public void logInfo(String tag, String message) {

    }

    @Override
    public void logError(String tag, String message, Throwable throwable) {

    }
}
