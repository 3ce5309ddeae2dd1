package adclient.vendor;

import adclient.AdCallback;
import adclient.AdClient;
import adclient.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Common part of the AdMob clients: keeps the listeners and the ad unit ids, and on a failed load
 * tries the next id (the rows of the key matrix in index order) until none is left.
 */
public abstract class BaseAdmobClient implements AdClient {
    protected AdLoadListener adLoadListener;
    protected AdCallback adCallback;
    protected String placement;
    private final List<String> adIds = new ArrayList<>();
    private int adIdIndex = 0;

    /**
     * Starts one load with the current ad unit id.
     */
    public abstract void fetchAd();

    public String getAdId() {
        return adIdIndex < adIds.size() ? adIds.get(adIdIndex) : null;
    }

    /**
     * Moves to the next ad unit id and loads with it; does nothing once every id has failed.
     */
    protected void onLoadFailed() {
        adIdIndex++;
        if (adIdIndex < adIds.size()) {
            fetchAd();
        }
    }

    @Override
    public void loadAdWithRetry(boolean bootAd) {
        adIdIndex = 0;
    }

    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public void setAdId(String adId) {
        adIds.clear();
        adIds.add(adId);
        adIdIndex = 0;
    }

    @Override
    public void setAdIdList(String adGroup, AdmobKeyEntity adIdList) {
        adIds.clear();
        adIdIndex = 0;
        if (adIdList != null && adIdList.keyMatrix != null) {
            for (List<String> row : new TreeMap<>(adIdList.keyMatrix).values()) {
                if (row != null) {
                    adIds.addAll(row);
                }
            }
        }
    }

    @Override
    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public void setAdListener(AdLoadListener adListener) {
        this.adLoadListener = adListener;
    }

    @Override
    public boolean isReady() {
        return isAdLoaded();
    }

    @Override
    public void cancel() {
        adIdIndex = adIds.size();
    }

    @Override
    public void onDestroy() {
        adLoadListener = null;
        adCallback = null;
    }
}
