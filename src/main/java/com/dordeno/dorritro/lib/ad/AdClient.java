package com.dordeno.dorritro.lib.ad;

import android.app.Activity;

/**
 * Ad Client
 */

public interface AdClient {

    void setAdLoadListener(AdLoadListener listener);

    void setAdIdList(String key, AdmobKeyEntity admobKeyEntity);

    void setAdId(String adId);

    /**
     * Kept separate from setAdId. The proxies in this package route it through AdClientUtils
     * rather than the wrapped client.
     */
    void setAdIdOther(String adId);

    // 加载广告
    void loadAd();

    // 清除广告。
    void clearAd();

    // 当广告存在时返回 true
    boolean hasAdClient();

    // 设置广告监听器
    void setAdListener(AdListener2 listener);

    // 当准备展示广告时返回 true
    boolean isReady();

    // 展示广告
    void showAd(final Activity activity);

    // 当广告加载成功时返回 true
    boolean isAdLoaded();

    // 载入广告
    void requestAd(final boolean restart);

    // 设置广告关闭监听
    void setCloseListener(AdCloseListener listener);

    // 通知广告资源可以释放
    void onDestroy();
}
