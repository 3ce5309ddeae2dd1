package uploadlog;

import java.io.File;

import app.logupload.date.DateEntity;

/**
 * What the log upload page shows of today's log: its path and size, read when asked.
 */
public class UploadLog {
    private final String logInfo;

    private UploadLog(String logInfo) {
        this.logInfo = logInfo;
    }

    public static UploadLog getInstance() {
        String path = DateEntity.today().getLogFilePath();
        File file = new File(path);
        return new UploadLog(path + (file.exists() ? " (" + file.length() + " B)" : " (no log)"));
    }

    public String getLogInfo() {
        return logInfo;
    }
}
