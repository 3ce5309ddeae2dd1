package com.dordeno.share.api;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.dorritro.router.IBaseKeepProguardService;

import com.dordeno.dorritro.video.share.ShareCallback;

/**
 * Common share Service
 */
public interface ShareService extends IBaseKeepProguardService {
    /**
     * Share content to other app.
     *
     * @param activity      activity
     * @param shareConfig   shareConfig
     * @param shareCallback shareCallback
     */
    void share(FragmentActivity activity, ShareParamsConfig shareConfig, ShareCallback shareCallback);
}
