/*
 * Declares the rewarded-ad presenter contract: prepare, load and show with load, ad and close
 * listeners, plus gating checks and a reward flag that callers can read, set or reset, keyed per
 * placement.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import com.dordeno.dorritro.lib.ad.AdCloseListener;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;

public interface RewardAdPresenter {
    void prepare();

    void load(AdLoadListener loadListener);

    boolean show(Activity activity, AdLoadListener loadListener, AdListener2 listener, AdCloseListener adCloseListener);

    void destroy();

    boolean canShow();

    boolean isOpen();

    void reset();

    boolean hasRewarded();

    void setRewarded(boolean rewarded);

    void setPlacement(String placement);

    String getRewardKey(String placement);
}
