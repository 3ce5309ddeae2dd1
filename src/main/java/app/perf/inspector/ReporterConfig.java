/*
 * Chainable holder for the settings CrashReporter.init reads: listener, application context,
 * crash/ANR protection window and log folder root.
 */
package app.perf.inspector;

import android.content.Context;

import androidx.annotation.NonNull;

public class ReporterConfig {
    private LogListener callback;
    private Context context;
    private long protectionTime;
    private String folderPath;

    public ReporterConfig(@NonNull Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public LogListener getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public long getProtectionTime() {
        return protectionTime;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public ReporterConfig setCallback(LogListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Zero or negative leaves CrashReporter's ten-minute default, since init applies only positive
     * values.
     */
    public ReporterConfig setProtectionTime(long crashOrAnrProtection) {
        this.protectionTime = crashOrAnrProtection;
        return this;
    }

    /**
     * Root passed to LogFilePaths both when zips are written and when they are scanned for upload.
     */
    public ReporterConfig setFolderPath(String path) {
        this.folderPath = path;
        return this;
    }
}
