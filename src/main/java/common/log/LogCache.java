package common.log;

import android.content.Context;

import commonutils.storage.AppPaths;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The day's log file, mast_yyyyMMdd.xlog in AppPaths.getLogDir() (the names LogCleaner keeps and
 * log upload reads). init opens it for appending once; flush writes out what is buffered; release
 * closes it, and the next init opens it again.
 */
public class LogCache {

    private static BufferedWriter writer;

    public static synchronized void init(Context context, boolean consoleLog) {
        if (writer != null) {
            return;
        }
        File dir = new File(AppPaths.getLogDir());
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String name = "mast_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog";
        try {
            writer = new BufferedWriter(new FileWriter(new File(dir, name), true));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void flush() {
        if (writer == null) {
            return;
        }
        try {
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void release() {
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        writer = null;
    }
}
