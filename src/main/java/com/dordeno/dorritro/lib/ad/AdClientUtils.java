/*
 * Static helpers that take an AdClient; AdClientProxy.setAdIdOther routes its call to
 * setAdIdStatic with the proxy itself.
 */
package com.dordeno.dorritro.lib.ad;

public final class AdClientUtils {
    public static boolean isAdAvailable(AdClient adClient) {
        return false;
    }

    public static void releaseAd(AdClient adClient) {
    }


    public static void setAdIdStatic(AdClient adClient, String adUnitId) {
    }

    public static void setAdIdListStatic(AdClient adClient, String groupCode, AdmobKeyEntity admobKeyEntity) {
    }
}
