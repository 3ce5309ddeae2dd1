package app.ad.template;

import android.app.Activity;

import adclient.AdCallback;
import adclient.AdCloseListener;
import adclient.AdLoadListener;

/**
 * Ad helper contract. It has both destroy and release for freeing resources. setAutoLoad switches
 * automatic loading on or off, and setTtid supplies the ttid.
 */
public interface AdHelper {


    /**
     * 预加载广告
     *
     * @param onAdLoadedListener
     */
    void loadAd(AdLoadListener onAdLoadedListener);

    /**
     * 展示广告
     *
     * @param activity
     * @param onAdLoadedListener
     * @param adCallback
     * @return
     */
    boolean showAd(Activity activity, final AdLoadListener onAdLoadedListener, AdCallback adCallback, final AdCloseListener adCloseListener);

    /**
     * 获取配置
     *
     * @param key
     * @return
     */
    String getConfigValue(String key);

    /**
     * 是否为vip
     *
     * @return
     */
    boolean isVip();

    /**
     * 是否开启
     *
     * @return
     */
    boolean isOpen();

    void reset();

    /**
     * 释放广告资源
     */
    void destroy();

    /**
     * 设置是否自动加载广告
     */
    void setAutoLoad(boolean autoLoad);

    /**
     * 释放广告资源
     */
    void release();

    /**
     * 是否已准备好
     *
     * @return
     */
    boolean isReady();

    /**
     * 设置 ttid
     *
     * @param ttid
     */
    void setTtid(String ttid);
}
