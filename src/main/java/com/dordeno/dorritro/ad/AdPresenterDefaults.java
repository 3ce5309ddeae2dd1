package com.dordeno.dorritro.ad;

import android.app.Activity;

import com.dordeno.dorritro.config.AdKeyConfig;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;

/**
 * Helper for interstitial ad presenters to provide default behaviors.
 */
public final class AdPresenterDefaults {

    /** Default availability check: delegates to canShow. */
    public static boolean isAdAllowed(InterstitialAdPresenter presenter) {
        return presenter.canShow();
    }

    /** Default ad key config: none. */
    public static AdKeyConfig getDefaultConfig(InterstitialAdPresenter presenter) {
        return null;
    }

    /** Default prepare behavior. */
    public static void prepareDefaultAd(InterstitialAdPresenter presenter) {
        // no-op by default
    }

    /** Default show with listener: not shown. */
    public static boolean showDefaultAd(InterstitialAdPresenter presenter,
                                        Activity activity,
                                        AdLoadListener loadListener,
                                        AdListener2 listener) {
        return false;
    }
}
