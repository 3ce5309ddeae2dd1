package com.dordeno.dorritro.lib.ad;

/**
 * Load and show lifecycle callbacks. onReward carries revenue info rather than a reward amount.
 */
public interface AdLoadListener {

    default void onAdStarted() {
    }

    void onReward(AdRevenueInfo adRevenueInfo);

    default void onAdDismissed() {
    }

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    /** Every ad key of the placement failed to load. */
    default void onAdAllKeysFailedToLoad() {
    }

    /** Any other event of the ad (for example a tap). */
    default void onAdEvent() {
    }
}
