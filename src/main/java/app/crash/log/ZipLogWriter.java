/*
 * Writes named entries, copied from files or given as text, into one zip archive at filePath. It
 * reports the outcome to an optional LogListener, and which listener methods it calls depends on
 * type. Callers construct it, set the callback, add entries, then call close, which closes the
 * archive and reports its path.
 */
package app.crash.log;

import android.text.TextUtils;

import app.perf.inspector.LogListener;
import app.util.PerformancePrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipLogWriter {

    private static final String TAG = "ZipPack";
    private ZipOutputStream zipOutputStream;
    private LogListener callback;
    private int type = 0;
    private String filePath;

    public ZipLogWriter(String filePath, int type) {
        this.filePath = filePath;
        this.type = type;
        // 创建一个压缩输出流
        try {
            // If opening fails the stream stays null, and addFile or addText try to open it again
            // on first use.
            zipOutputStream = new ZipOutputStream(new FileOutputStream(filePath));
        } catch (FileNotFoundException e) {
            notifyError(e);
        }
    }

    /**
     * Type 0 reports I/O errors as onException and type 1 as onCrash; other types, or no callback,
     * report nothing.
     */
    private void notifyError(Throwable e) {
        if (callback != null && type == 0) {
            callback.onException(e);
        } else if (callback != null && type == 1) {
            callback.onCrash(e);
        }
    }

    public void close() {
        // Closes without throwing, then reports filePath through onInfo for type 0 or onWarning
        // for type 1.
        PerformancePrefs.closeQuietly(zipOutputStream);
        if (callback != null && type == 0) {
            callback.onInfo(filePath);
        } else if (callback != null && type == 1) {
            callback.onWarning(filePath);
        }
    }

    public void setCallback(LogListener callback) {
        this.callback = callback;
    }

    /**
     * 添加文件
     */
    public void addFile(String zipFileName, File file) {
        try {
            String info = "[write] " + zipFileName;
            if (zipOutputStream == null) {
                zipOutputStream = new ZipOutputStream(new FileOutputStream(filePath));
            }
            zipOutputStream.putNextEntry(new ZipEntry(zipFileName));
            try (FileInputStream inputStream = new FileInputStream(file)) {
                // Copies in 1 KB chunks. An IOException at any step goes to notifyError, and the
                // rest of this entry is skipped.
                byte[] buf = new byte[1024];
                int numRead;
                while ((numRead = inputStream.read(buf)) != -1) {
                    zipOutputStream.write(buf, 0, numRead);
                }
            }
            zipOutputStream.closeEntry();
        } catch (IOException e) {
            notifyError(e);
        }
    }

    /**
     * 添加文件
     */
    public void addText(String zipFileName, String string) {
        String info = "[write] " + zipFileName;
        // Null or empty text adds no entry at all.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        try {
            if (zipOutputStream == null) {
                zipOutputStream = new ZipOutputStream(new FileOutputStream(filePath));
            }
            zipOutputStream.putNextEntry(new ZipEntry(zipFileName));
            // Encodes with the platform default charset.
            zipOutputStream.write(string.getBytes());
            zipOutputStream.closeEntry();
        } catch (IOException e) {
            notifyError(e);
        }
    }

}
