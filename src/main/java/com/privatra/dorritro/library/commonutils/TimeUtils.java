/*
 * Converts between millisecond durations and colon-separated clock strings, parses date-time text,
 * and compares timestamps with the current time. The shared formatters are kept per thread in
 * ThreadLocal because SimpleDateFormat is not thread-safe. parseDateTime instead builds a new
 * formatter on each call.
 */
package com.privatra.dorritro.library.commonutils;

import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String TAG = "e0";
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Reads fields from the right: the last is seconds, the one before it minutes, and the third
     * from the end hours, but only when there are exactly three fields. For example, "1:02:03"
     * gives 2*60000 + 3*1000 + 1*3600000 = 3,723,000. A single field such as "05" throws, because
     * the index length - 2 is -1.
     */
    public static int parseDurationMillis(String duration) {
        String[] strArray = duration.split(":");
        return 0 + Integer.valueOf(strArray[strArray.length - 2]) * 60 * 1000
                + Integer.valueOf(strArray[strArray.length - 1]) * 1000
                + (strArray.length == 3 ? Integer.valueOf(strArray[strArray.length - 3]) * 60 * 60 * 1000 : 0);
    }

    public static String formatDuration(int millis) {
        if (millis < 0) {
            // Negative input is clamped so that it formats as 0:00.
            millis = 0;
        }
        // Integer division drops the sub-second remainder: 59,999 ms becomes 59 s.
        int sec = millis / 1000;
        String strD;
        try {
            if (sec >= 60 * 60) {
                // From one hour up, hours are zero-padded too: 3,723,000 ms gives 01:02:03.
                strD = String.format(Locale.US, "%02d:%02d:%02d", sec / (60 * 60), sec % (60 * 60) / 60, sec % 60);
            } else {
                // %2d pads single-digit minutes with a leading space that the final trim removes:
                // 65,000 ms formats as " 1:05" and returns "1:05".
                strD = String.format(Locale.US, "%2d:%02d", sec % (60 * 60) / 60, sec % 60);
            }
        } catch (Exception ex) {
            Logger.log(TAG, "ex:" + ex.getMessage());
            strD = "";
        }
        return strD.trim();
    }

    public static Date parseDateTime(String time) {
        // Expects colons between the date fields too, unlike DATE_TIME_FORMAT; text that does not
        // match prints the ParseException and returns null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String withNonBreakingSpace(String text) {
        if (text == null) {
            return "";
        }
        // The appended U+00A0 lies above U+0020, so String.trim leaves it in place.
        return text + "\u00a0";
    }

    public static boolean isWithinLastDay(long time) {
        // 86,400,000 ms is 24 hours; because of abs, times up to a day in the future also count.
        return (Math.abs(System.currentTimeMillis() - time) <= 86400000L);
    }

    public static boolean isSameDay(long timeMillis) {
        Date date = new Date(timeMillis);
        Date nowDate = new Date();
        // Compares local calendar dates as yyyy-MM-dd strings in the default time zone, so two
        // instants a minute apart across midnight do not match.
        return DATE_FORMAT.get().format(nowDate).equals(DATE_FORMAT.get().format(date));
    }
}
