/*
 * Declares the interstitial presenter contract: config and availability checks, prepare, load with
 * a load listener, show with an ad listener that returns whether it displayed, a loaded flag, a
 * reward flag and destroy. LocalTemplateAdPresenter implements it and takes several defaults from
 * AdPresenterDefaults.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import com.dordeno.dorritro.config.AdKeyConfig;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;

public interface InterstitialAdPresenter {

    /**
     * 获取广告配置
     */
    AdKeyConfig getConfig();

    /**
     * 业务场景判断(比如：每次最多展示X次广告)
     */
    boolean isAvailable();

    /**
     * 业务场景判断(比如：每次最多展示X次广告)
     */
    boolean canShow();

    /**
     * 准备广告
     */
    void prepare();

    /**
     * 展示广告
     *
     * @return 广告是否展示
     */
    boolean show(Activity activity, AdListener2 listener);

    void load(AdLoadListener loadListener);

    /**
     * 广告是否已经加载好
     */
    boolean isAdLoaded();

    void destroy();

    /**
     * 是否获得过奖励
     */
    boolean hasRewarded();

    boolean showWithListener(Activity activity, AdLoadListener loadListener, AdListener2 listener);
}
