package com.lorlavia.torlevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import paylistener.PurchaseUpdateListener;

/**
 * The purchase module behind IModulePayService: pro while billing holds a purchase
 * (TorleVelManager.isQueryEnabled), and its pay page TorleVelActivityF.
 */
public class ModulePayServiceImpl implements IModulePayService {

    @Override
    public boolean isPro() {
        return TorleVelManager.getInstance().isQueryEnabled();
    }

    @Override
    public void preDialogByAds(Activity activity) {
    }

    @Override
    public void startPayActivity(Activity activity, String from) {
        activity.startActivity(new Intent(activity, TorleVelActivityF.class).putExtra("from", from));
    }

    @Override
    public void startPayActivity(Activity activity, String from, Runnable onPaid) {
        TorleVelManager.getInstance().addPurchaseListener(new PurchaseUpdateListener() {
            @Override
            public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, java.util.List<com.android.billingclient.api.Purchase> purchases) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Removed after the manager's loop over its listeners has ended.
                    new Handler(Looper.getMainLooper()).post(() -> TorleVelManager.getInstance().removePurchaseListener(this));
                    if (onPaid != null) onPaid.run();
                }
            }
        });
        startPayActivity(activity, from);
    }
}
