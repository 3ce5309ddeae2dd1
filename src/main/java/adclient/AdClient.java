/*
 * Contract for every ad client: it takes an ad id or an id group, a callback and listeners, then
 * loads an ad, optionally with retry, reports readiness, shows it on an activity, and can be
 * cancelled and destroyed.
 */
package adclient;

import android.app.Activity;

import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;

public interface AdClient {

    void setPlacement(String placement);

    void setAdId(String adId);

    void setAdIdList(String adGroup, AdmobKeyEntity adIds);

    void setAdCallback(AdCallback adCallback);

    boolean isReady();

    void setAdListener(AdLoadListener adListener);

    void loadAd();

    void loadAdWithRetry(boolean bootAd);

    boolean isLoading();

    void showAd(Activity activity);

    boolean isAdLoaded();

    void setAdCloseListener(AdCloseListener adCloseListener);

    void cancel();

    void onDestroy();

}
