/*
 * Maps a device to a year-like performance tier from its RAM, CPU core count and CPU frequency,
 * all read through DeviceInfo. getTier computes the tier once and caches it for the process.
 * computeCombinedTier works mainly from total RAM and refines the low-RAM bands with core count or
 * frequency. When RAM reads as -1 it falls back to computeMedianTier, which takes the median of
 * whichever single-metric tiers (cores, frequency, RAM) are known, or UNKNOWN_TIER when none are.
 */
package app.crash.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 设备等级
 */
public class DeviceTier {

    /**
     * Sentinel for a metric or overall tier that could not be determined; addIfValid keeps it out
     * of the median.
     */
    public static final int UNKNOWN_TIER = -1;

    public static final int TIER_2008 = 2008;
    public static final int TIER_2009 = 2009;
    public static final int TIER_2010 = 2010;
    public static final int TIER_2011 = 2011;
    public static final int TIER_2012 = 2012;
    public static final int TIER_2013 = 2013;
    public static final int TIER_2014 = 2014;
    public static final int TIER_2015 = 2015;
    public static final int TIER_2016 = 2016;
    public static final int TIER_2017 = 2017;
    public static final int TIER_2018 = 2018;
    public static final int TIER_2019 = 2019;

    /**
     * Process-wide cache, null until computed; volatile so the double-checked locking in getTier
     * publishes the value to other threads.
     */
    private static volatile Integer cachedTier;

    /**
     * The first caller computes the tier under the class lock. Later calls return the cached value
     * without reading the device again, and that includes UNKNOWN_TIER if that was the result.
     */
    public static int getTier(Context context) {
        if (cachedTier == null) {
            synchronized (DeviceTier.class) {
                if (cachedTier == null) {
                    cachedTier = computeCombinedTier(context);
                }
            }
        }
        return cachedTier;
    }

    private static int computeCombinedTier(Context context) {
        long ram = DeviceInfo.getTotalRam(context);
        if (ram == -1) {
            return computeMedianTier(context);
        }
        // Bands include their upper bound. Exactly 1536 MB falls in the third branch, which gives
        // TIER_2013 when frequency is at least 1800000 and TIER_2012 otherwise. Anything above
        // 10240 MB is TIER_2019.
        if (ram <= 768 * BYTES_PER_MB) {
            return DeviceInfo.getCoreCount() <= 1 ? TIER_2009 : TIER_2010;
        } else if (ram <= 1024 * BYTES_PER_MB) {
            return DeviceInfo.getCpuFreq() < 1300000 ? TIER_2011 : TIER_2012;
        } else if (ram <= 1536 * BYTES_PER_MB) {
            return DeviceInfo.getCpuFreq() >= 1800000 ? TIER_2013 : TIER_2012;
        } else if (ram <= 2 * 1024 * BYTES_PER_MB) {
            return TIER_2013;
        } else if (ram <= 3 * 1024 * BYTES_PER_MB) {
            return TIER_2014;
        } else if (ram <= 4 * 1024 * BYTES_PER_MB) {
            return TIER_2015;
        } else if (ram <= 6 * 1024 * BYTES_PER_MB) {
            return TIER_2016;
        } else if (ram <= 8 * 1024 * BYTES_PER_MB) {
            return TIER_2017;
        } else if (ram <= 10 * 1024 * BYTES_PER_MB) {
            return TIER_2018;
        } else {
            return TIER_2019;
        }
    }

    private static int computeMedianTier(Context context) {
        ArrayList<Integer> tiers = new ArrayList<>();
        addIfValid(tiers, computeCoreCountTier());
        addIfValid(tiers, computeCpuFreqTier());
        addIfValid(tiers, computeRamTier(context));
        if (tiers.isEmpty()) {
            return UNKNOWN_TIER;
        }
        // Median of up to three values: with cores 2011, frequency 2012 and RAM 2010 the sorted
        // list is [2010, 2011, 2012], and the middle value 2011 is returned.
        Collections.sort(tiers);
        if ((tiers.size() & 1) == 1) {
            return tiers.get(tiers.size() / 2);
        } else {
            // With two values the result is the lower one plus half the gap, rounded down by
            // integer division: [2008, 2011] gives 2008 + 3 / 2 = 2009.
            int index = tiers.size() / 2 - 1;
            return tiers.get(index)
                    + (tiers.get(index + 1) - tiers.get(index)) / 2;
        }
    }

    // 按照CPU频率给设备分级
    private static int computeCpuFreqTier() {
        long freq = DeviceInfo.getCpuFreq();
        if (freq == -1) {
            return UNKNOWN_TIER;
        }
        if (freq <= 528000) {
            return TIER_2008;
        } else if (freq <= 620000) {
            return TIER_2009;
        } else if (freq <= 1020000) {
            return TIER_2010;
        } else if (freq <= 1220000) {
            return TIER_2011;
        } else if (freq <= 1520000) {
            return TIER_2012;
        } else if (freq <= 2020000) {
            return TIER_2013;
        } else {
            return TIER_2014;
        }
    }

    private static int computeCoreCountTier() {
        int cores = DeviceInfo.getCoreCount();
        // Zero or negative core counts mean unknown. One core maps to TIER_2008, two or three to
        // TIER_2011, and four or more to TIER_2012.
        if (cores < 1) {
            return UNKNOWN_TIER;
        }
        if (cores == 1) {
            return TIER_2008;
        } else if (cores <= 3) {
            return TIER_2011;
        } else {
            return TIER_2012;
        }
    }

    private static int computeRamTier(Context context) {
        long ram = DeviceInfo.getTotalRam(context);
        // Any non-positive value counts as unknown, so only positive readings add a RAM tier to
        // the median.
        if (ram <= 0) {
            return UNKNOWN_TIER;
        }
        if (ram <= 192 * BYTES_PER_MB) {
            return TIER_2008;
        } else if (ram <= 290 * BYTES_PER_MB) {
            return TIER_2009;
        } else if (ram <= 512 * BYTES_PER_MB) {
            return TIER_2010;
        } else if (ram <= 1024 * BYTES_PER_MB) {
            return TIER_2011;
        } else if (ram <= 1536 * BYTES_PER_MB) {
            return TIER_2012;
        } else if (ram <= 2 * 1024 * BYTES_PER_MB) {
            return TIER_2013;
        } else {
            return TIER_2014;
        }
    }

    private static void addIfValid(ArrayList<Integer> list, int element) {
        if (element != UNKNOWN_TIER) {
            list.add(element);
        }
    }

    private static final int THOUSAND = 1000;
    private static final long BYTES_PER_MB = 1L << 20;
}
