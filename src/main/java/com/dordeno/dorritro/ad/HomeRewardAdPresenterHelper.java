/*
 * Defines the home reward ad contract: preload, show, report whether the feature is open, give its
 * notice text, and tell whether content is unlocked.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;

public interface HomeRewardAdPresenterHelper {
    void preloadAd(AdLoadListener adLoadListener);

    boolean showRewardAd(Activity activity, AdLoadListener adLoadListener, AdListener2 adListener);

    boolean isOpen();

    /**
     * 解锁文案
     */
    String getAdKey();


    boolean isUnlocked();
}
