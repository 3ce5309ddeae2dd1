package com.dordeno.dorritro.utils;

import app.apk.TimeFormatUtils;

/**
 * Time checks of the ad and pop-up rules. The hour checks are all "more than N hours have passed
 * since the time", as TimeFormatUtils.isOlderThanHours decides.
 */
public class NumberUtils {

    private static final long HOUR_MS = 60L * 60 * 1000;
    /** A time shown within this window counts as recent. */
    private static final long RECENT_MS = 24 * HOUR_MS;
    private static final int NEW_USER_DAYS = 7;

    public static boolean isToday(long timeMillis) {
        return TimeFormatUtils.isToday(timeMillis);
    }

    public static boolean isSameDay(long timeMillis) {
        return TimeFormatUtils.isSameDay(timeMillis, System.currentTimeMillis());
    }

    public static boolean isOldUser(long firstInstallMillis, int hours) {
        return TimeFormatUtils.isOlderThanHours(firstInstallMillis, hours);
    }

    public static boolean isOverHours(long timeMillis, int hours) {
        return TimeFormatUtils.isOlderThanHours(timeMillis, hours);
    }

    public static boolean isHoursPassed(long timeMillis, int hours) {
        return TimeFormatUtils.isOlderThanHours(timeMillis, hours);
    }

    public static boolean hasPassedHours(long timeMillis, int hours) {
        return TimeFormatUtils.isOlderThanHours(timeMillis, hours);
    }

    public static boolean isPastProtection(long firstInstallMillis, int hours) {
        return TimeFormatUtils.isOlderThanHours(firstInstallMillis, hours);
    }

    public static boolean isExceedDays(long timeMillis, int days) {
        return TimeFormatUtils.isOlderThanHours(timeMillis, days * 24);
    }

    /**
     * True while fewer than seven days lie between the install time and now.
     */
    public static boolean isNewUser(long installMillis, long nowMillis) {
        return nowMillis - installMillis < NEW_USER_DAYS * 24 * HOUR_MS;
    }

    /**
     * True for a time within the last day. A time never set (not above 0) is not recent.
     */
    public static boolean isRecent(long timeMillis) {
        if (timeMillis <= 0) {
            return false;
        }
        long passed = System.currentTimeMillis() - timeMillis;
        return passed >= 0 && passed < RECENT_MS;
    }

    /**
     * A stored time is valid when it is set and not in the future.
     */
    public static boolean isValidTime(long timeMillis) {
        return timeMillis > 0 && timeMillis <= System.currentTimeMillis();
    }
}
