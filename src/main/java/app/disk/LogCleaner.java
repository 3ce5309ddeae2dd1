/*
 * Deletes every entry in a log directory whose name is not among the file names generated for the
 * most recent remainDay days. Names take the form "mast_" + yyyyMMdd + ".xlog" in the default
 * calendar. Matching is by exact name only, so any other file in the directory is removed too.
 * Work is refused unless the path contains a fixed package-like substring and the day count is
 * non-negative.
 */
package app.disk;

import android.text.TextUtils;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LogCleaner {

    public static void clearExpiredLogs(String rootLogDir, int remainDay) {
        String TAG = "DiskUtil";
        Logger.log(TAG, "--- start clearExpiredLogFiles  rootLogDir=" + rootLogDir + " remainDays=" + remainDay);
        // remainDay 0 passes this check and produces an empty keep-list, so every entry in the
        // directory gets deleted.
        if (TextUtils.isEmpty(rootLogDir)
                || !rootLogDir.contains("com.moito.status.video.edit")
                || remainDay < 0) {
            Logger.log(TAG, "--- end clearExpiredLogFiles task, 未执行 ----");
            return;
        }

        List<String> remainLogNames = buildRecentLogNames(remainDay);

        try {
            File[] subFiles = new File(rootLogDir).listFiles();
            int count = subFiles == null ? 0 : subFiles.length;
            for (int i = 0; i < count; i++) {
                // Subdirectories are also deleted here; File.delete fails and returns false for a
                // non-empty directory, and the result is ignored.
                if (!remainLogNames.contains(subFiles[i].getName())) {
                    Logger.log(TAG, "删除 " + subFiles[i].getName());
                    subFiles[i].delete();
                } else {
                    Logger.log(TAG, "保留 ------ " + subFiles[i].getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log(TAG, "--- end clearExpiredLogFiles task ----");
    }

    /**
     * Index 0 is the current time, and each step goes back exactly 24 hours. For example, 3 yields
     * the names for today, yesterday and the day before.
     */
    private static List<String> buildRecentLogNames(int remainDays) {
        List<String> logs = new ArrayList<>(remainDays);
        for (int i = 0; i < remainDays; i++) {
            long time = System.currentTimeMillis() - 86400000L * i;
            Date date = new Date(time);
            String log = formatLogFileName(date);
            logs.add(log);
        }
        return logs;
    }

    private static String formatLogFileName(Date cur) {
        // Uses the default time zone and locale calendar, so the day boundary follows the device's
        // local time.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(cur);
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH);
        int date = calendar.get(java.util.Calendar.DATE);
        // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3 here.
        month += 1;
        String yearText, monthText, dateText;
        yearText = String.valueOf(year);
        // Month and day are zero-padded to two digits: month 3, day 7 produce "03" and "07",
        // giving "mast_" + year + "0307.xlog".
        if (month < 10) {
            monthText = "0" + month;
        } else {
            monthText = String.valueOf(month);
        }
        if (date < 10) {
            dateText = "0" + date;
        } else {
            dateText = String.valueOf(date);
        }

        return "mast_" + yearText + monthText + dateText + ".xlog";
    }
}
