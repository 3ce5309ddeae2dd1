package com.dordeno.dorritro.lib.ad;

/**
 * Load and show lifecycle callbacks. onReward carries revenue info rather than a reward amount.
 */
public interface AdLoadListener {

    default void onAdStarted() {
    }

    void onReward(AdRevenueInfo adRevenueInfo);

    void onAdDismissed();

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();
}
