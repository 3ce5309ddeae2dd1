/*
 * Builds a zip archive of report entries at a fixed path: construct it, optionally attach a
 * Logger, add file and text entries, then call finish to close the archive. No method throws; each
 * I/O failure goes to handleError, which logs through the listener if one is set.
 */
package crashreport;

import app.log.Logger;
import util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipReportWriter {
    public final static String TAG = "ZipPack";
    public ZipOutputStream zipStream;
    public String zipPath;
    public Logger listener;
    public boolean isCrashMode = true;

    public ZipReportWriter(String zipPath, boolean isCrash) {
        this.zipPath = zipPath;
        this.isCrashMode = isCrash;
        try {
            // If the file cannot be opened, zipStream stays null; the listener cannot be set yet,
            // so this failure is not logged, and each later write reports a FileNotFoundException
            // instead.
            zipStream = new ZipOutputStream(new FileOutputStream(this.zipPath));
        } catch (FileNotFoundException e) {
            handleError(e);
        }
    }

    public void finish() {
        StreamUtils.close(zipStream);

        // After closing, the archive path is logged at debug level in crash mode and at info level
        // otherwise.
        if (null != listener && isCrashMode) {
            listener.logDebug(zipPath);
        } else if (null != listener && !isCrashMode) {
            listener.logInfo(zipPath);
        }
    }

    /**
     * Crash mode uses logThrowable, ANR mode logException; with no listener the error is dropped.
     */
    public final void handleError(Throwable e) {
        if (null != listener && isCrashMode) {
            listener.logThrowable(e);
        } else if (null != listener) {
            listener.logException(e);
        }
    }

    public void setListener(Logger listener) {
        this.listener = listener;
    }

    public void writeFileEntry(String entryPath, File from) {
        try {
            new StringBuilder().append("[write] ").append(entryPath);
            if (zipStream == null) throw new FileNotFoundException(zipPath);
            zipStream.putNextEntry(new ZipEntry(entryPath));
            // Copies the file in 1024-byte chunks; try-with-resources closes the input even if a
            // read fails, though closeEntry is then skipped.
            try (FileInputStream is = new FileInputStream(from)) {
                byte[] buf = new byte[1024];
                while (true) {
                    int read = is.read(buf);
                    if (read == -1) {
                        break;
                    }
                    zipStream.write(buf, 0, read);
                }
            }
            zipStream.closeEntry();
        } catch (IOException e) {
            handleError(e);
        }
    }

    public void writeTextEntry(String entryPath, String text) {
        new StringBuilder().append("[write] ").append(entryPath);
        try {
            if (zipStream == null) throw new FileNotFoundException(zipPath);
            zipStream.putNextEntry(new ZipEntry(entryPath));
            // getBytes uses the platform default charset.
            zipStream.write(text.getBytes());
            zipStream.closeEntry();
        } catch (IOException e) {
            handleError(e);
        }
    }
}
