/*
 * Keeps two day-scoped ad limits in preferences: an allowance stored under a date-stamped key, and
 * a count of interstitial shows that is treated as zero once its last recorded show is not from
 * today. canShowAd needs a remote switch to be on and today's allowance to be above zero.
 * initDailyFlags writes allowances for today and the next two days, and consumeDailyFlag lowers
 * today's by one. The counter reloads its stored values before every read and every increment, so
 * its static fields only cache what preferences hold.
 */
package app.ad.template;

import app.apk.TimeFormatUtils;

import com.dordeno.dorritro.config.SubscriptionConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import appcontext.AppContextHolder;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

public class InterstitialAdPolicy {
    /**
     * Loads first, so a count from an earlier day comes back as 0. After resetDisplayCount on the
     * same day it comes back as -1000.
     */
    public static int getDisplayCount() {
        InterstitialCounter.load();
        return InterstitialCounter.getCount();
    }


    /**
     * The && stops early, so today's allowance is read only when the remote switch is on.
     */
    public static boolean canShowAd() {
        return SubscriptionConfig.getRemoteValue().isNewAdUserOpen()
                && SubscribeFlags.getDailyFlagCount() > 0;
    }

    public static void recordAdShown() {
        InterstitialCounter.recordShown();
    }

    public static void resetDisplayCount() {
        InterstitialCounter.blockToday();
    }

    public static void initDailyFlags() {
        SubscribeFlags.initDailyFlags();
    }

    public static void consumeDailyFlag() {
        SubscribeFlags.consumeDailyFlag();
    }


    public static class SubscribeFlags {
        // Private constructor to prevent instantiation
        private SubscribeFlags() {}

        public static void initDailyFlags() {
            writeUpcomingFlags();
        }

        public static void consumeDailyFlag() {
            decrementTodayFlag();
        }

        public static int getDailyFlagCount() {
            return readTodayFlag();
        }

        /**
         * The key is the prefix plus today's local date as eight digits (year, month, day), so
         * each day has its own key and a missing key reads as 0.
         */
        private static int readTodayFlag() {
            return PreferenceUtils.getInt("sp_subs_flag_" + getDateFormat().format(new Date(System.currentTimeMillis())), 0);
        }

        /**
         * A fresh formatter on each call means no SimpleDateFormat instance is shared between
         * threads. The default locale and time zone set where one day ends.
         */
        private static SimpleDateFormat getDateFormat() {
            return new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }

        private static void decrementTodayFlag() {
            String key = "sp_subs_flag_" + getDateFormat().format(new Date(System.currentTimeMillis()));
            int currentFlags = PreferenceUtils.getInt(key, 0);
            // A zero or missing allowance is left alone, so the stored value never goes below
            // zero.
            if (currentFlags <= 0) return;
            PreferenceUtils.putInt(key, currentFlags - 1);
        }

        private static void writeUpcomingFlags() {
            SimpleDateFormat dateFormat = getDateFormat();

            // Set flags for today, tomorrow, and the day after tomorrow
            PreferenceUtils.putInt("sp_subs_flag_" + dateFormat.format(new Date(System.currentTimeMillis())), 3);
            // 24*60*60*1000 = 86,400,000 ms and the 48-hour offset is 172,800,000 ms. Both fit in
            // an int before being added to the long time. Existing values for these three days are
            // overwritten: today becomes 3 and the next two days become 1 each.
            PreferenceUtils.putInt("sp_subs_flag_" + dateFormat.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000)), 1);
            PreferenceUtils.putInt("sp_subs_flag_" + dateFormat.format(new Date(System.currentTimeMillis() + 48 * 60 * 60 * 1000)), 1);
        }

    }



    public static class InterstitialCounter {
        private static final String COUNT_KEY = "SP_KEY_INTERSTITIAL_a_c_d_115";
        private static final String LAST_TIME_KEY = "SP_KEY_LAST_INTERSTITIAL_a_m_115";
        /**
         * Valid only right after loadState, which every public path that reads or changes it calls
         * first.
         */
        private static int displayCount;
        private static long lastShownMillis;

        private InterstitialCounter() {}

        public static void load() {
            loadState();
        }

        public static int getCount() {
            return displayCount;
        }

        public static void recordShown() {
            incrementAndSave();
        }

        public static void blockToday() {
            saveBlock();
        }

        private static void incrementAndSave() {
            // If the last show was on another day, the reload resets the count to 0, so the first
            // show of a new day stores 1.
            loadState();  // Ensure the latest state
            displayCount++;
            lastShownMillis = System.currentTimeMillis();
            PreferenceUtils.putInt(AppContextHolder.getContext(), COUNT_KEY, displayCount);
            PreferenceUtils.putLong(AppContextHolder.getContext(), LAST_TIME_KEY, lastShownMillis);
        }

        private static void saveBlock() {
            // Needs 1000 shows to climb back to zero. LAST_TIME_KEY is set to now, so the block
            // lasts for the rest of today.
            displayCount = -1000;
            lastShownMillis = System.currentTimeMillis();
            PreferenceUtils.putInt(AppContextHolder.getContext(), COUNT_KEY, displayCount);
            PreferenceUtils.putLong(AppContextHolder.getContext(), LAST_TIME_KEY, lastShownMillis);
        }

        private static void loadState() {
            lastShownMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), LAST_TIME_KEY, 0L);
            // A count is kept only if its timestamp is from today. Otherwise the stored count is
            // removed. For example, a -1000 block written yesterday is cleared here on the first
            // load today.
            if (TimeFormatUtils.isToday(lastShownMillis)) {
                displayCount = PreferenceUtils.getInt(AppContextHolder.getContext(), COUNT_KEY, 0);
            } else {
                PreferenceUtils.remove(AppContextHolder.getContext(), COUNT_KEY);
                displayCount = 0;
            }
        }
    }

}
