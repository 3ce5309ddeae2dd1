/*
 * Keeps two preference-backed ad counters behind static facade methods. InterstitialCounter counts
 * interstitials recorded today; it resets when the stored time is not today and can be forced to
 * -1000 for the rest of the day. SubscriptionDays stores a remaining count per calendar day,
 * seeded for three days and decremented on use.
 */
package com.dordeno.dorritro.ad;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.config.SubscriptionConfig;
import com.dordeno.dorritro.utils.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import appcontext.AppContextHolder;

public class SubscriptionAdHelper {
    /**
     * 展示弹插屏数量统计
     */
    public static class InterstitialCounter {

        /**
         * 展示次数存储key
         */
        private static final String KEY_COUNT = "SP_KEY_INTERSTITIAL_a_c_d_115";
        /**
         * 上次展示成功时间存储key
         */
        private static final String KEY_LAST_TIME = "SP_KEY_LAST_INTERSTITIAL_a_m_115";

        /**
         * 上次展示时间
         */
        private static long lastShownMillis = 0;
        /**
         * 展示次数
         */
        private static int shownCount = 0;
        /**
         * 初始化
         */
        public static void init() {
            loadState();
        }

        /**
         * 获取今日弹插屏数量
         */
        public static int getCount() {
            // Returns the cached value only; call init or loadState first, as getInterstitialCount
            // does.
            return shownCount;
        }

        /**
         * 记录弹插屏展示一次
         */
        public static void recordShown() {
            incrementAndSave();
        }

        /**
         * 作废展示次数
         */
        public static void disable() {
            disableAndSave();
        }

        public static void incrementAndSave() {
            // Reloading first makes a day change reset the count: with 5 saved yesterday,
            // loadState sets 0 and 1 is stored.
            loadState();
            shownCount++;
            lastShownMillis = System.currentTimeMillis();
            PreferenceUtils.putInt(AppContextHolder.getContext(), KEY_COUNT, shownCount);
            PreferenceUtils.putLong(AppContextHolder.getContext(), KEY_LAST_TIME, lastShownMillis);
        }

        /**
         * 今日的停止弹广告的action
         */
        public static void disableAndSave() {
            // The fresh timestamp stops loadState from clearing this value until the day changes,
            // so the count stays negative. For example, three recordShown calls after disabling
            // leave -997.
            shownCount = -1000;
            lastShownMillis = System.currentTimeMillis();
            PreferenceUtils.putInt(AppContextHolder.getContext(), KEY_COUNT, shownCount);
            PreferenceUtils.putLong(AppContextHolder.getContext(), KEY_LAST_TIME, lastShownMillis);
        }

        public static void loadState() {
            // A missing time defaults to 0 and is treated like any other time that is not today:
            // the count becomes 0 and its key is removed.
            lastShownMillis = PreferenceUtils.getLong(AppContextHolder.getContext(), KEY_LAST_TIME, 0);
            // 上次展示不是今天时清除展示次数
            if (NumberUtils.isToday(lastShownMillis)) {
                shownCount = PreferenceUtils.getInt(AppContextHolder.getContext(), KEY_COUNT, 0);
            } else {
                shownCount = 0;
                PreferenceUtils.remove(AppContextHolder.getContext(), KEY_COUNT);
            }
        }
    }

    /**
     * 插屏弹窗次数统计 仅用于 新用户定制流程
     */
    public static class SubscriptionDays {
        public static void initDays() {
            loadDays();
        }

        /**
         * 消耗使用的弹窗次数调用这个方法 当前一天减掉1次
         */
        public static void consumeDay() {
            decrementToday();
        }

        /**
         * 获取今日弹插屏数量
         */
        public static int getTodayCount() {
            return readTodayCount();
        }

        public static int readTodayCount() {
            // The key is sp_subs_flag_ plus today's yyyyMMdd in the default locale; a day with no
            // stored value reads as 0.
            String todayKey = dayFormat().format(new Date(System.currentTimeMillis()));
            return PreferenceUtils.getInt("sp_subs_flag_" + todayKey, 0);
        }

        public static SimpleDateFormat dayFormat() {
            return new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }

        public static void decrementToday() {
            String key = "sp_subs_flag_" + dayFormat().format(new Date(System.currentTimeMillis()));
            int curCount = PreferenceUtils.getInt(key, 0);
            // Never goes below zero: with 0 or no stored value, nothing is written.
            if (curCount <= 0) {
                return;
            }
            curCount--;
            PreferenceUtils.putInt(key, curCount);
        }

        /**
         * 设置今天及之后两天的次数
         */
        public static void loadDays() {
            SimpleDateFormat dayFormat = dayFormat();
            String todayKey = dayFormat.format(new Date(System.currentTimeMillis()));
            // Overwrites rather than adds: each call sets today to 3 and the next two days to 1,
            // using offsets of 86,400,000 and 172,800,000 ms from now.
            PreferenceUtils.putInt("sp_subs_flag_" + todayKey, 3);
            String nextDayKey = dayFormat.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
            PreferenceUtils.putInt("sp_subs_flag_" + nextDayKey, 1);
            String nextNextDayKey = dayFormat.format(new Date(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000));
            PreferenceUtils.putInt("sp_subs_flag_" + nextNextDayKey, 1);
        }
    }

    public static int getInterstitialCount() {
        InterstitialCounter.init();
        return InterstitialCounter.getCount();
    }

    public static boolean isNewUserAdEligible() {
        // Three days after loadDays no key exists for that day, so the count reads 0 and this
        // returns false even with the remote switch on.
        return SubscriptionConfig.getRemoteValue().isNewAdUserOpen() &&
                SubscriptionDays.getTodayCount() > 0;
    }

    public static void recordInterstitialShown() {
        InterstitialCounter.recordShown();
    }

    public static void resetInterstitialCount() {
        // Not a reset to zero: disable stores -1000 for today.
        InterstitialCounter.disable();
    }

    public static void initSubscriptionDays() {
        SubscriptionDays.initDays();
    }

    public static void consumeSubscriptionDay() {
        SubscriptionDays.consumeDay();
    }
}
