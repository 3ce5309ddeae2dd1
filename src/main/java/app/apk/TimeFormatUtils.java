/*
 * Date and time helpers that use the device's default time zone and calendar. They cover same-day
 * and yesterday checks by year and day-of-year, relative "ago" labels, format conversion, HH:mm
 * window checks and duration strings. isWithinRange is the strict bounds check that
 * isNowInTimeRange builds on. formatRelativeTime relies on isYesterday and threadLocalFormat. Most
 * formatters build a new SimpleDateFormat on each call; threadLocalFormat keeps a fresh
 * English-locale instance in a per-thread slot.
 */
package app.apk;

import android.content.Context;
import android.text.TextUtils;

import commonutils.file.PackageInfoUtils;

import logging.Logger;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static java.util.Calendar.DAY_OF_YEAR;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.YEAR;

public class TimeFormatUtils {
    private final static String TAG = "DateUtils";

    /**
     * Holds only the most recent format created on each thread, because threadLocalFormat replaces
     * it on every call.
     */
    private static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    public static boolean isToday(long timeStamp) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(new Date(System.currentTimeMillis()));

        Calendar calDate = Calendar.getInstance();
        calDate.setTime(new Date(timeStamp));

        // Two times count as the same day when both year and day-of-year match in the default time
        // zone, whatever the time of day.
        boolean isToday = calDate.get(YEAR) == calNow.get(YEAR)
                && calDate.get(DAY_OF_YEAR) - calNow.get(DAY_OF_YEAR) == 0;
        return isToday;
    }

    public static boolean isWithinRange(Date begin, Date end) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(new Date());

        Calendar calBegin = Calendar.getInstance();
        calBegin.setTime(begin);

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(end);

        // Both bounds are exclusive, so a current time exactly equal to begin or end gives false.
        boolean isWithinRange = calNow.after(calBegin) && calNow.before(calEnd);

        return isWithinRange;
    }

    public static String formatRelativeTime(long postTime) {
        Calendar calPost = Calendar.getInstance();
        calPost.setTimeInMillis(postTime);

        int postHour = calPost.get(Calendar.HOUR_OF_DAY);
        int postMins = calPost.get(Calendar.MINUTE);
        long postTimeDay = calPost.get(Calendar.DAY_OF_MONTH);
        Logger.d(TAG, postTime + " createTimeDate:" + postTimeDay);
        int postTimeMonth = calPost.get(Calendar.MONTH);

        Calendar calNow = Calendar.getInstance();
        int todayDate = calNow.get(Calendar.DAY_OF_MONTH);
        int month = calNow.get(Calendar.MONTH);
        // The day-of-month, month and weekday read here feed only the debug log below, not the
        // returned label.
        int DayOfWeek = calNow.get(Calendar.DAY_OF_WEEK);
        Logger.d(TAG, " createTimeDate NowDate:" + todayDate
                + " month:" + month
                + " week:" + (DayOfWeek - 1));

        long nowTime = calNow.getTimeInMillis();
        long diff = nowTime - postTime;
        // A difference of up to one minute, which includes post times in the future (negative
        // diff), gives "now".
        if (diff <= 60 * 1000) {
            return "now";
        }
        if (diff <= 60 * 60 * 1000) {
            // Integer division truncates, so a 90-second difference gives "1 min.ago" and 59
            // minutes 59 seconds gives "59 min.ago".
            return diff / (60 * 1000) + " min.ago";
        } else if (diff <= 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " hr.ago";
        } else if (isYesterday(postTime)) {
            return threadLocalFormat("'Yesterday' 'at' HH:mm").format(calPost.getTime());
        } else if (calPost.get(Calendar.YEAR) == calNow.get(Calendar.YEAR)) {
            return threadLocalFormat("MMM dd 'at' HH:mm").format(calPost.getTime());
        }

        // Older posts from a different year include the year in the label.
        return threadLocalFormat("MMM dd, yyyy 'at' HH:mm").format(calPost.getTime());
    }


    /**
     * Parses content with the first pattern and reformats it with the second. For example, "14:30"
     * from "HH:mm" to "hh:mm a" with an English locale gives "02:30 PM". If parsing fails, the
     * input is returned unchanged.
     */
    public static String convertDateFormat(String fromFormatStr, String toFormatStr, String content, Locale locale) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(fromFormatStr, locale);
        try {
            Date date = inputFormat.parse(content);
            SimpleDateFormat outFormat = new SimpleDateFormat(toFormatStr, locale);
            return outFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * get difference in minutes between now and the next occurrence of the break end time
     *
     * @param startTime string format as "HH:mm".
     * @param endTime   string format as "HH:mm".
     * @return the difference in minutes, 0 if a time cannot be parsed
     */
    public static long getBreakDurationMinutes(@NotNull String startTime,
                                               @NotNull String endTime) {
        // Stays 0 when either time fails to parse.
        long diffInMinutes = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date d1 = format.parse(startTime);
            Date d2 = format.parse(endTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(d2);

            // The parsed hour and minute are placed on today's date. Seconds and milliseconds keep
            // the current values, and the final division truncates toward zero.
            Calendar calendarA = Calendar.getInstance();
            calendarA.set(HOUR_OF_DAY, calendar.get(HOUR_OF_DAY));
            calendarA.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));

            Calendar calendarB = Calendar.getInstance();
            calendarB.set(HOUR_OF_DAY, calendar2.get(HOUR_OF_DAY));
            calendarB.set(Calendar.MINUTE, calendar2.get(Calendar.MINUTE));

            // The roll-over to the next day is decided on the hour field alone, and startTime is
            // used only for this decision. Example: start "22:00", end "06:00", now 23:00, so end
            // moves to tomorrow 06:00 and the result is 420. An end time earlier today with no
            // roll-over gives a negative result.
            if (calendarB.get(HOUR_OF_DAY) < calendarA.get(HOUR_OF_DAY)) {
                calendarB.set(DAY_OF_YEAR, calendarB.get(DAY_OF_YEAR) + 1);
            }


            Date d3 = calendarB.getTime();
            diffInMinutes = (d3.getTime() - System.currentTimeMillis()) / (1000 * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffInMinutes;
    }

    /**
     * The input is in milliseconds. For example, 125000 gives "02:05" and 3725000 gives "1:02:05";
     * the hour field is not zero-padded.
     */
    public static String formatDurationHms(long duration) {
        long seconds = duration / 1000;
        if (seconds < 3600) {
            return String.format("%1$02d:%2$02d", seconds / 60, seconds % 60);
        } else {
            return String.format("%1$d:%2$02d:%3$02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
    }

    /**
     * Gives whole seconds plus the truncated tenth. For example, 12345 ms gives "12.3".
     */
    public static String formatDurationTenths(long duration) {
        long seconds = duration / 1000;
        long tenSec = duration % 1000 / 100;
        return String.format("%1$01d.%2$01d", seconds, tenSec);
    }

    public static String formatTimestampMinutes(String timestamp) {
        String time = "";
        // Only a non-empty, all-digit string is parsed as epoch milliseconds. Anything else,
        // including negative values, gives an empty string.
        if (!TextUtils.isEmpty(timestamp) && TextUtils.isDigitsOnly(timestamp)) {
            long ts = Long.parseLong(timestamp);
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
            time = df.format(new Date(ts));
        }
        return time;
    }

    public static String todayDateKey() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is
        // formatted directly. The key reflects the default time zone.
        return dateFormat.format(System.currentTimeMillis());
    }

    public static String formatHourMinute(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    public static SimpleDateFormat threadLocalFormat(String sformat) {
        // A new English-locale instance is created on every call, so the cache does not save
        // allocation. It only keeps the instance per thread, out of reach of other threads.
        formatCache.set(new SimpleDateFormat(sformat, Locale.ENGLISH));
        return formatCache.get();
    }

    public static boolean isNowInTimeRange(String startTime, String endTime) {
        boolean result = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date d1 = format.parse(startTime);
            Date d2 = format.parse(endTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(d2);
            Calendar calendarA = Calendar.getInstance();
            calendarA.set(HOUR_OF_DAY, calendar.get(HOUR_OF_DAY));
            calendarA.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            Calendar calendarB = Calendar.getInstance();
            calendarB.set(HOUR_OF_DAY, calendar2.get(HOUR_OF_DAY));
            calendarB.set(Calendar.MINUTE, calendar2.get(Calendar.MINUTE));
            // Handles a window that crosses midnight. Example with 22:00 to 06:00: at 02:00 the
            // current time is before today's 06:00, so start moves back to yesterday 22:00 and the
            // result is true. At 23:00, end moves to tomorrow 06:00 and the result is true. At
            // 12:00 the window is today 22:00 to tomorrow 06:00, so the result is false.
            if (calendarB.get(HOUR_OF_DAY) < calendarA.get(HOUR_OF_DAY)) {
                if (Calendar.getInstance().before(calendarB)) {
                    calendarA.add(DAY_OF_YEAR, -1);
                } else {
                    calendarB.set(DAY_OF_YEAR, calendarB.get(DAY_OF_YEAR) + 1);
                }
            }
            // The strict bounds of isWithinRange apply, so the exact start and end moments return
            // false. A parse failure also returns false.
            result = isWithinRange(calendarA.getTime(), calendarB.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static boolean isInstalledBeforeDate(Context context) {
        // install timestamp
        long install = PackageInfoUtils.getInstallTime(context, context.getPackageName());
        // the date
        String dateStr = "2020/03/02";
        // If the fixed date fails to parse, the threshold stays 0 and any positive install time
        // passes the check.
        long theTimeStamp = 0;
        try {
            theTimeStamp = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(dateStr).getTime();
        } catch (ParseException e) {
            Logger.e(TAG, "[isInstalledBeforeTheDate] error parse date string", e);
        }
        Logger.i(TAG, "[isInstalledBeforeTheDate] install: " + install + " the date: " + theTimeStamp);
        // Returns true when the install time is at or after the threshold, despite the method
        // name.
        return install >= theTimeStamp;
    }

    public static boolean isSameDay(long timestamp1, long timestamp2) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(new Date(timestamp1));

        Calendar calDate = Calendar.getInstance();
        calDate.setTime(new Date(timestamp2));

        // Same rule as isToday, but comparing two given timestamps instead of one against now.
        return calDate.get(YEAR) == calNow.get(YEAR)
                && calDate.get(DAY_OF_YEAR) - calNow.get(DAY_OF_YEAR) == 0;
    }


    /**
     * Checks whether more than the given hours have passed since a timestamp.
     *
     * @param timestamp input ts
     * @param hours     duration hours
     * @return true if the time since the timestamp exceeds the hours
     */
    public static boolean isOlderThanHours(long timestamp, int hours) {
        Date currentDate = new Date();
        long diff = currentDate.getTime() - timestamp;
        // Hours are compared as a fraction. For example, with hours = 1, 90 minutes gives 1.5 and
        // true, while exactly 60 minutes gives false.
        double actualHours = (double) diff / (1000 * 60 * 60);
        return actualHours > hours;
    }

    public static boolean isYesterday(long timeStamp) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(new Date(System.currentTimeMillis()));

        Calendar calDate = Calendar.getInstance();
        calDate.setTime(new Date(timeStamp));

        // Requires the same year and a day-of-year exactly one less than today.
        return calDate.get(YEAR) == calNow.get(YEAR)
                && calDate.get(DAY_OF_YEAR) - calNow.get(DAY_OF_YEAR) == -1;
    }

    /**
     * @param data time as "HH:mm"; returns its offset from midnight in milliseconds,
     *             or 0 when empty or without ':'
     */
    public static long parseHourMinuteToMillis(String data) {

        // A string with ':' but non-numeric parts reaches parseInt and throws
        // NumberFormatException.
        if (TextUtils.isEmpty(data) || !data.contains(":")) {
            return 0;
        } else {
            int hour = Integer.parseInt(data.split(":")[0]);
            int min = Integer.parseInt(data.split(":")[1]);
            // For example, "01:30" gives (60 + 30) * 60 * 1000 = 5400000. The int arithmetic fits
            // for any hour below 24.
            return (hour * 60 + min) * 60 * 1000;
        }
    }


    /** Whether path contains any of the given words (file extensions, for the picker). */
    public static boolean contains(String[] words, String path) {
        // Plain substring matching, so "mp4" also matches inside a folder name. A null path or an
        // empty words array gives false.
        for (String word : words) {
            if (path != null && path.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
