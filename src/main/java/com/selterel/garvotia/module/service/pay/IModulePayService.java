package com.selterel.garvotia.module.service.pay;

import android.app.Activity;

/**
 * The purchase module: whether the user has bought pro, and its purchase screens.
 */
public interface IModulePayService {

    boolean isPro();

    void preDialogByAds(Activity activity);

    void startPayActivity(Activity activity, String from);

    void startPayActivity(Activity activity, String from, Runnable onPaid);
}
