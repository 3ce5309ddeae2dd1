package app.ad.template;

import android.app.Activity;

import app.ad.config2.AdChannelConfig;

import adclient.AdCallback;
import adclient.AdLoadListener;

/**
 * Contract for one ad slot. showAd reports whether a show was triggered. isExpired means the
 * request limit is used up and no more requests should be made.
 */
public interface AdPresenter {

    /**
     * 释放广告资源
     */
    void destroy();

    /**
     * 加载广告
     */
    void loadAd(final AdLoadListener onAdLoadedListener);

    /**
     * 展示广告
     *
     * @param activity
     * @return
     */
    boolean showInterstitial(final Activity activity, final AdCallback adCallback);

    /**
     * 展示广告
     *
     * @param activity
     * @return 是否调用展示广告
     */
    boolean showAd(final Activity activity, final AdLoadListener onAdLoadedListener, final AdCallback adCallback);

    /**
     * 重置
     */
    void reset();

    /**
     * 是否为vip
     *
     * @return
     */
    boolean isVip();

    /**
     * 是否有广告物料
     *
     * @return
     */
    boolean isReady();

    /**
     * 配置
     *
     * @return
     */
    AdChannelConfig getConfig();

    /**
     * 是否超过了限制，不能再做请求
     *
     * @return
     */
    boolean isExpired();

    /**
     * 是否已经加载出来了
     *
     * @return
     */
    boolean isAdLoaded();
}
