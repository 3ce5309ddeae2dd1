/*
 * Base for ad clients that wrap another AdClient built by the subclass. The constructor sets the
 * shared debug flag, then asks createClient for the wrapped client; each interface call is
 * forwarded to it, and some calls are logged when debug is on. When createClient returns null
 * every call does nothing and every boolean query returns false.
 */
package com.dordeno.dorritro.lib.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.privatra.dorritro.library.commonutils.AppConfig;

import logging.Logger;

public abstract class AdClientProxy implements AdClient {
    public static final String TAG = "AdClientProxy";
    public AdClient adClient;
    /**
     * Static, so all proxies share it and each new one rewrites it; it is true when test mode or
     * the foreground flag is set.
     */
    public static boolean debugEnabled;

    public AdClientProxy(Context context, @NonNull Vendor vendor) {
        debugEnabled = AppConfig.sTestMode || AppConfig.sAppInForeground;
        // createClient runs from this superclass constructor, before any subclass fields are
        // assigned, so overrides must rely only on their arguments.
        adClient = createClient(context, vendor);
    }

    public abstract AdClient createClient(Context context, @NonNull Vendor vendor);

    @Override
    public void setAdIdList(String key, AdmobKeyEntity admobKeyEntity) {
        if (adClient != null) {
            if (debugEnabled) Logger.debug(TAG, "adddddd setAdIdList, " + admobKeyEntity);
            adClient.setAdIdList(key, admobKeyEntity);
        }
    }

    @Override
    public void setAdLoadListener(AdLoadListener listener) {
        if (adClient != null) {
            adClient.setAdLoadListener(listener);
        }
    }

    @Override
    public void setAdId(String adId) {
        if (adClient != null) {
            if (debugEnabled) Logger.debug(TAG, "adddddd setAdId=" + adId);
            adClient.setAdId(adId);
        }
    }

    // Only logs; the wrapped client is not asked to load here.
    @Override
    public void loadAd() {
        if (adClient != null) {
            if (debugEnabled) Logger.debug(TAG, "adddddd loadAd()");
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adClient != null) {
            if (debugEnabled) Logger.debug(TAG, "adddddd showAd(" + activity);
            adClient.showAd(activity);
        }
    }

    @Override
    public boolean isAdLoaded() {
        return adClient != null && adClient.isAdLoaded();
    }

    @Override
    public void requestAd(boolean forceReload) {
        if (adClient != null) {
            if (debugEnabled) Logger.debug(TAG, "adddddd loadAd(" + forceReload);
            adClient.requestAd(forceReload);
        }
    }

    @Override
    public void setCloseListener(AdCloseListener listener) {
        if (adClient != null) {
            adClient.setCloseListener(listener);
        }
    }


    @Override
    public boolean isReady() {
        return adClient != null && adClient.isReady();
    }

    @Override
    public void onDestroy() {
        if (adClient != null) {
            adClient.onDestroy();
        }
    }

    @Override
    public boolean hasAdClient() {
        return adClient != null && adClient.hasAdClient();
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        if (adClient != null) {
            adClient.setAdListener(listener);
        }
    }

    @Override
    public void setAdIdOther(String adId) {
        // Passes this proxy, not the wrapped client, to the static helper, so the wrapped client's
        // own setAdIdOther is not called.
        AdClientUtils.setAdIdStatic(this, adId);
    }

    @Override
    public void clearAd() {
        if (adClient != null) {
            adClient.clearAd();
        }
    }
}
