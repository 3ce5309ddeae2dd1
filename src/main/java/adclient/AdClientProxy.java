/*
 * Forwards AdClient calls to a vendor-specific client that each subclass builds in createClient.
 * Each forwarding method first checks that client for null, so a vendor the subclass does not map
 * turns every call into a no-op and isReady, isLoading and isAdLoaded into false. In debug or
 * internal builds, the id, load and show calls are logged before they are forwarded.
 */
package adclient;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;
import com.dordeno.dorritro.lib.ad.Vendor;

import commonutils.file.BuildFlags;

import logging.Logger;

public abstract class AdClientProxy implements AdClient {
    private static final String TAG = "AdClientProxy";

    /**
     * Assigned once in the constructor; it is null when createClient has no mapping for the given
     * vendor.
     */
    private AdClient client;
    /**
     * Static, so every proxy shares it and each construction rewrites it; it only decides whether
     * calls are logged.
     */
    private static boolean debugEnabled;

    public abstract AdClient createClient(Context context, @NonNull Vendor vendor);

    public AdClientProxy(Context context, @NonNull Vendor vendor) {
        debugEnabled = BuildFlags.debugBuild || BuildFlags.internalBuild;
        // createClient runs from the superclass constructor before subclass field initializers
        // run, so an implementation must not rely on its own instance fields.
        client = createClient(context, vendor);
    }

    @Override
    public void setAdIdList(String group, AdmobKeyEntity adIds) {
        if (client != null) {
            if (debugEnabled) {
                Logger.log(TAG, "adddddd setAdIdList, " + adIds);
            }
            client.setAdIdList(group, adIds);
        }
    }

    @Override
    public void setPlacement(String placement) {
        // Goes to AdClientUtils instead of the wrapped client, and the body of
        // AdClientUtils.setPlacement is empty.
        AdClientUtils.setPlacement(this, placement);
    }

    @Override
    public void setAdListener(AdLoadListener adListener) {
        if (client != null) {
            client.setAdListener(adListener);
        }
    }

    @Override
    public void setAdId(String adId) {
        if (client != null) {
            if (debugEnabled) {
                Logger.log(TAG, "adddddd setAdId=" + adId);
            }
            client.setAdId(adId);
        }
    }

    @Override
    public void cancel() {
        if (client != null) {
            client.cancel();
        }
    }

    @Override
    public boolean isLoading() {
        return client != null && client.isLoading();
    }

    @Override
    public void setAdCallback(AdCallback adCallback) {
        if (client != null) {
            client.setAdCallback(adCallback);
        }
    }

    @Override
    public boolean isReady() {
        return client != null && client.isReady();
    }

    @Override
    public void showAd(Activity activity) {
        if (client != null) {
            if (debugEnabled) {
                Logger.log(TAG, "adddddd showAd(" + activity);
            }
            client.showAd(activity);
        }
    }

    @Override
    public boolean isAdLoaded() {
        return client != null && client.isAdLoaded();
    }

    @Override
    public void loadAd() {
        if (client != null) {
            if (debugEnabled) {
                Logger.log(TAG, "adddddd loadAd()");
            }
            client.loadAd();
        }
    }

    @Override
    public void loadAdWithRetry(boolean bootAd) {
        if (client != null) {
            if (debugEnabled) {
                Logger.log(TAG, "adddddd loadAd(" + bootAd);
            }
            client.loadAdWithRetry(bootAd);
        }
    }

    @Override
    public void setAdCloseListener(AdCloseListener adCloseListener) {
        if (client != null) {
            client.setAdCloseListener(adCloseListener);
        }
    }

    @Override
    public void onDestroy() {
        if (client != null) {
            client.onDestroy();
        }
    }
}
