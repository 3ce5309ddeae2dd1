/*
 * Contract for an ad presenter that shows ads with load, callback and close listeners, preloads
 * against an activity, takes a ttid, exposes an HdExportAdConfig and reports whether it is open;
 * destroy releases its resources.
 */
package app.ad.template;

import android.app.Activity;

import app.ad.config2.HdExportAdConfig;

import adclient.AdCallback;
import adclient.AdCloseListener;
import adclient.AdLoadListener;

public interface ExportAdPresenter {

    /**
     * 释放广告资源
     */
    void destroy();

    /**
     * 设置TTId
     */
    void setTtid(String ttid);

    /**
     * 展示广告
     *
     * @param activity
     * @return
     */
    boolean showAd(final Activity activity, final AdLoadListener onAdLoadedListener, final AdCallback adCallback, final AdCloseListener adCloseListener);

    /**
     * 预加载广告
     *
     * @param activity
     */
    void preloadAd(final Activity activity, AdLoadListener onAdLoadedListener);


    HdExportAdConfig getConfig();

    boolean isOpen();

}
