/*
 * Exposes the install referrer as a whole JSON object and as single fields (ttid, media source,
 * adset, campaign), with a first-launch request that reports its result through
 * OnGoogleReferrerReceiveListener.
 */
package com.selterel.garvotia.module.service;

import com.lorlavia.mobile.common.service.installreferrer.GoogleInstallReferrerDetail;

import org.json.JSONObject;

/**
 * The app's install referrer (where the install came from) and its jump todo code.
 */
public interface IAppFrameworkService {

    void firstLaunchNeedRequestGpInstallReferrer(OnGoogleReferrerReceiveListener listener);

    JSONObject getInstallReferrerJSONObject();

    String getInstallReferrerTTid();

    String getInstallReferrerMediaSource();

    String getInstallReferrerAdset();

    String getInstallReferrerCampaign();

    void removeGoogleReferTodoCode(int todoCode);

    /**
     * Receives the referrer detail once the first-launch request finishes.
     */
    interface OnGoogleReferrerReceiveListener {
        void onReceiveFinish(GoogleInstallReferrerDetail googleInstallReferrerDetail);
    }
}
