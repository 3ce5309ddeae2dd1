/*
 * Defines the HD export reward ad contract: preload it, show it with load, display and close
 * listeners, expose its HdExportAdConfig and open state, record a ttid, and release the ad client.
 */
package com.dordeno.dorritro.ad;

import android.app.Activity;

import com.dordeno.dorritro.config.HdExportAdConfig;
import com.dordeno.dorritro.lib.ad.AdCloseListener;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.lib.ad.AdLoadListener;

public interface ExportHdAdPresenterHelper {
    void destroy();

    void setTtid(String ttid);

    /**
     * 展示HD 导出广告
     */
    boolean showRewardAd(Activity activity, AdLoadListener adLoadListener, AdListener2 adListener, AdCloseListener closeListener);

    void preloadAd(Activity activity, AdLoadListener adLoadListener);

    HdExportAdConfig getConfig();

    boolean isOpen();

}
