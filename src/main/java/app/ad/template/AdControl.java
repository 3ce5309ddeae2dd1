package app.ad.template;

import android.app.Activity;

import adclient.AdCallback;
import adclient.AdLoadListener;

/**
 * Ad control keyed by placement name. loadAd and showAd take the placement, isPlaceEnabled and
 * hasPlacement check a single placement, and isEnabled takes no placement.
 */
public interface AdControl {

    /**
     * 预加载广告，通过参数指定模块
     * @param onAdLoadedListener
     */
    void loadAd(AdLoadListener onAdLoadedListener, String placement);

    /**
     * 展示广告
     * @param activity
     * @param onAdLoadedListener
     * @param adCallback
     * @return
     */
    boolean showAd(String placement, Activity activity, final AdLoadListener onAdLoadedListener, AdCallback adCallback);

    /**
     * 广告是否开启
     *
     * @return
     */
    boolean isEnabled();

    /**
     * @param placention
     * @return
     */
    boolean isPlaceEnabled(String placention);

    boolean hasPlacement(String placention);

    /**
     * 判断是否为vip
     */
    boolean isVip();

    /**
     * 获取当前展示广告
     * @return
     */
    String getAdId();

    /**
     * 获取当前展示广告
     * @return
     */
    String getPlacement();

    /**
     * 已经准备好展示广告
     * @return
     */
    boolean isReady();

    boolean isOpen();
}
