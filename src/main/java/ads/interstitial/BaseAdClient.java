package ads.interstitial;

import android.app.Activity;

import com.dordeno.dorritro.lib.ad.AdClient;
import com.dordeno.dorritro.lib.ad.AdCloseListener;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Common part of the Gen B AdMob clients: keeps the listeners and the ad unit ids, and on a failed
 * load tries the next id (the rows of the key matrix in index order) until none is left.
 */
public abstract class BaseAdClient implements AdClient {
    protected AdLoadListener adLoadListener;
    protected AdListener2 adShowListener;
    protected AdCloseListener closeListener;
    private final List<String> adUnitIds = new ArrayList<>();
    private int adUnitIndex = 0;

    public abstract void show(Activity activity);

    public abstract boolean isLoading();

    /**
     * Starts one load with the current ad unit id.
     */
    public abstract void fetchAd();

    public String getAdUnitId() {
        return adUnitIndex < adUnitIds.size() ? adUnitIds.get(adUnitIndex) : null;
    }

    /**
     * Moves to the next ad unit id and loads with it; does nothing once every id has failed.
     */
    protected void handleLoadFailure() {
        adUnitIndex++;
        if (adUnitIndex < adUnitIds.size()) {
            fetchAd();
        }
    }

    /**
     * Starts again from the first ad unit id.
     */
    public void requestLoad(boolean load) {
        adUnitIndex = 0;
    }

    public void reset() {
        adUnitIndex = 0;
    }

    @Override
    public void setAdLoadListener(AdLoadListener listener) {
        adLoadListener = listener;
    }

    @Override
    public void setAdIdList(String key, AdmobKeyEntity admobKeyEntity) {
        adUnitIds.clear();
        adUnitIndex = 0;
        if (admobKeyEntity != null && admobKeyEntity.keyMatrix != null) {
            for (List<String> row : new TreeMap<>(admobKeyEntity.keyMatrix).values()) {
                if (row != null) {
                    adUnitIds.addAll(row);
                }
            }
        }
    }

    @Override
    public void setAdId(String adId) {
        adUnitIds.clear();
        adUnitIds.add(adId);
        adUnitIndex = 0;
    }

    @Override
    public void setAdIdOther(String adId) {
    }

    @Override
    public void clearAd() {
        reset();
    }

    @Override
    public boolean hasAdClient() {
        return true;
    }

    @Override
    public void setAdListener(AdListener2 listener) {
        adShowListener = listener;
    }

    @Override
    public boolean isReady() {
        return isAdLoaded();
    }

    @Override
    public void showAd(Activity activity) {
        show(activity);
    }

    @Override
    public void requestAd(boolean restart) {
        requestLoad(restart);
    }

    @Override
    public void setCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onDestroy() {
        adLoadListener = null;
        adShowListener = null;
        closeListener = null;
    }
}
