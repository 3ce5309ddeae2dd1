package app.ad.template;

import android.app.Activity;

import adclient.AdCallback;
import adclient.AdLoadListener;

/**
 * Home reward ad presenter. In HomeRewardAdPresenter, getAdId returns the configured notice text,
 * not an ad unit id.
 */
public interface HomeRewardAdPresenterApi {

    /**
     * 加载广告
     * @param onAdLoadedListener
     */
    void loadAd(AdLoadListener onAdLoadedListener);

    /**
     * 展示广告
     * @param activity
     * @param onAdLoadedListener
     * @param adCallback
     * @return
     */
    boolean showAd(final Activity activity, final AdLoadListener onAdLoadedListener, final AdCallback adCallback);


    /**
     * 获取广告标题
     * @return
     */
    String getAdId();

    /**
     * 是否Vip
     * @return
     */
    boolean isVip();

    /**
     * 是否开启
     * @return
     */
    boolean isOpen();
}
