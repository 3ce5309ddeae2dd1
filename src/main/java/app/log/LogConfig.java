/*
 * Holds logging settings built up by chained setters, each returning the same instance, and read
 * back through plain getters; it stores the values and applies none of them.
 */
package app.log;

import android.content.Context;

import androidx.annotation.NonNull;

public class LogConfig {
    public AppInfo listener;
    public Logger logger;
    public Context context;
    /**
     * Fields never set keep Java defaults: zero for the numbers, false for enabled and null for
     * the references.
     */
    public long timeout;
    public int maxFileSize;
    public int maxFileCount;
    public boolean enabled;
    public String tag;

    /**
     * Keeps the application context rather than the one passed in; a null argument leaves context
     * null despite the annotation.
     */
    public LogConfig(@NonNull Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public AppInfo getListener() {
        return listener;
    }

    public Logger getLogger() {
        return logger;
    }

    public Context getContext() {
        return context;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public LogConfig setListener(AppInfo listener) {
        this.listener = listener;
        return this;
    }

    public LogConfig setLogger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public LogConfig setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public LogConfig setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public LogConfig setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
        return this;
    }

    public LogConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LogConfig setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
