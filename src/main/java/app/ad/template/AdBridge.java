/*
 * Static helpers that stand in for a presenter-driven ad flow: showAd always reports nothing
 * shown, getConfig yields null and release does nothing. Only isProUser consults the presenter,
 * and it answers with the presenter's readiness.
 */
package app.ad.template;

import android.app.Activity;

import app.ad.config2.AdChannelConfig;

import adclient.AdCallback;
import adclient.AdLoadListener;

public final class AdBridge {

    /**
     * 默认不展示广告
     */
    public static boolean showAd(AdPresenter presenter, Activity context,
                                 AdLoadListener onAdLoadedListener,
                                 AdCallback adCallback) {
        return false;
    }

    public static boolean isProUser(AdPresenter presenter) {
        return presenter.isReady();
    }

    /**
     * 配置
     *
     * @return
     */
    public static AdChannelConfig getConfig(AdPresenter presenter) {
        return null;
    }

    public static void release(AdPresenter presenter) {
    }

}
