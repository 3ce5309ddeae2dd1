/*
 * Wraps one Play billing client that connects to the billing service, loads subscription and
 * in-app SKU details, and keeps the user's purchases in a shared set. Control starts at
 * getInstance and then initBilling or init2, which build the client with a purchase-update
 * callback and call connect2. Only a successful setup sets connected, merges remotely configured
 * SKU ids into the query lists and starts queryPurchasesWithCallback and querySubSkus. Every query
 * and acknowledge call first checks isBillingEnabled, so calls made before setup finishes return
 * silently. Purchases from updates and queries all land in purchases, which hasPurchase and
 * isQueryEnabled read; SKU results go to listeners and to refreshYearlyPrice.
 */
package com.lorlavia.torlevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.dordeno.dorritro.config.SubscriptionConfig;

import appcontext.AppContextHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Observable;

import paylistener.PurchaseStatusListener;
import paylistener.PurchaseUpdateListener;
import paylistener.SkuQueryListener;

import logging.Logger;

public class TorleVelManager {
    // 商品id
    // 一年
    public static final String SKU_YEARLY_2999 = "subscribe_ta_yearly_rs_2999";
    public static final String SKU_YEARLY_3999 = "subscribe_ta_yearly_rs_3999";
    // 一月
    public static final String SKU_MONTHLY_129 = "subscribe_ta_monthly_rs_129";
    public static final String SKU_MONTHLY_199 = "subscribe_ta_monthly_rs_199";
    public static final String SKU_MONTHLY_299 = "subscribe_ta_monthly_rs_299";
    public static final String SKU_MONTHLY_399 = "subscribe_ta_monthly_rs_399";

    ////////////周//////////
    public static final String SKU_WEEKLY_19 = "subscribe_ta_weekly_rs_19";
    public static final String SKU_WEEKLY_45 = "subscribe_ta_weekly_rs_45";
    public static final String SKU_WEEKLY_49 = "subscribe_ta_weekly_rs_49";
    public static final String SKU_WEEKLY_55 = "subscribe_ta_weekly_rs_55";
    public static final String SKU_WEEKLY_59 = "subscribe_ta_weekly_rs_59";

    public static final String SKU_YEARLY_699 = "subscribe_ta_yearly_rs_699";
    public static final String SKU_YEARLY_999 = "subscribe_ta_yearly_rs_999";
    public static final String SKU_MONTHLY_69 = "subscribe_ta_monthly_rs_69";
    public static final String SKU_MONTHLY_99 = "subscribe_ta_monthly_rs_99";
    public static final String SKU_WEEKLY_29 = "subscribe_ta_weekly_rs_29";
    public static final String SKU_WEEKLY_39 = "subscribe_ta_weekly_rs_39";
    public static final String SKU_YEARLY_8500 = "subscribe_ta_yearly_rs_8500";
    public static final String SKU_MONTHLY_2200 = "subscribe_ta_monthly_rs_2200";
    public static final String SKU_YEARLY_4400 = "subscribe_ta_yearly_rs_4400";
    public static final String SKU_MONTHLY_890 = "subscribe_ta_monthly_rs_890";
    public static final String SKU_YEARLY_599 = "subscribe_ta_yearly_rs_599";
    public static final String SKU_YEARLY_1999 = "subscribe_ta_yearly_rs_1999";
    public static final String SKU_YEARLY_1999_2 = "subscribe_ta_yearly_rs_1999_2";


    public static String LOG_TAG = "TorleVelClient";

    /**
     * Null until initBilling runs; connect2 throws if called before that, and each initBilling
     * call replaces the client.
     */
    public BillingClient billingClient;
    /**
     * Set true only when setup finishes with OK, and false on a failed setup or a disconnect; with
     * a non-null client it gates every query through isBillingEnabled.
     */
    public boolean connected = false;
    public String pendingSku = null;
    //本地网络开关配置指定可以显示的items 从 SubscriptionConfig
    public List<String> configSubItems = new ArrayList<>();
    /**
     * Replaced with the remote config lists on each successful setup or by fetchInAppItems, so
     * holding a reference to the old list does not track later changes.
     */
    public List<String> configInAppItems = new ArrayList<>();

    // 购买的item 是保存在GP上面的，本地保存一份

    public HashSet<Purchase> purchases = new HashSet<>();

    /**
     * Called in registration order for every purchase update, after the purchases are stored and
     * acknowledgement is requested; a listener added twice is called twice.
     */
    public ArrayList<PurchaseUpdateListener> purchaseListeners = new ArrayList<>();
    /**
     * Only querySubSkus reports to these listeners; querySkus reports to the listener passed to it
     * instead.
     */
    public ArrayList<SkuQueryListener> skuListeners = new ArrayList<>();


    /**
     * Stays null until refreshYearlyPrice finds a yearly SKU that is also in configSubItems.
     */
    public String yearPriceDesc;
    public static TorleVelManager instance;


    // 可查询的sku
    public final List<String> inAppSkus = new ArrayList<>();
    /**
     * Starts with the fixed ids below; each successful setup appends the configured ids, so a
     * reconnect can add the same ids again.
     */
    public final List<String> subSkus = new ArrayList<>();

    {
        //预留所有的sub item  包括年单月单的
        subSkus.add(SKU_YEARLY_699);
        subSkus.add(SKU_YEARLY_999);
        subSkus.add(SKU_MONTHLY_69);
        subSkus.add(SKU_MONTHLY_99);
        subSkus.add(SKU_WEEKLY_29);
        subSkus.add(SKU_WEEKLY_39);

        subSkus.add(SKU_YEARLY_8500);
        subSkus.add(SKU_MONTHLY_2200);
        subSkus.add(SKU_YEARLY_4400);
        subSkus.add(SKU_MONTHLY_890);
        subSkus.add(SKU_YEARLY_599);
        subSkus.add(SKU_YEARLY_1999);
        subSkus.add(SKU_YEARLY_1999_2);

        subSkus.add(SKU_YEARLY_2999);
        subSkus.add(SKU_YEARLY_3999);
        subSkus.add(SKU_MONTHLY_129);
        subSkus.add(SKU_MONTHLY_199);
        subSkus.add(SKU_MONTHLY_299);
        subSkus.add(SKU_MONTHLY_399);

        subSkus.add(SKU_WEEKLY_19);
        subSkus.add(SKU_WEEKLY_45);
        subSkus.add(SKU_WEEKLY_49);
        subSkus.add(SKU_WEEKLY_55);
        subSkus.add(SKU_WEEKLY_59);

        // The in-app list starts with a single fixed id; querySkus queries this list as INAPP.
        inAppSkus.add("subscribe_ta_permanent");
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static TorleVelManager getInstance() {
        Logger.log(LOG_TAG, "==== getInstance()");
        if (instance == null) {
            synchronized (TorleVelManager.class) {
                if (null == instance) {
                    instance = new TorleVelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Same as initBilling with no listener, so the purchase query started after setup reports its
     * result to nobody.
     */
    public void init2() {
        initBilling(null);
    }

    /**
     * The library requires enablePendingPurchases before build; the client uses the application
     * context from AppContextHolder.
     */
    public void initBilling(final PurchaseStatusListener listener) {
        Logger.log(LOG_TAG, "==== init(context)");
        billingClient = BillingClient.newBuilder(AppContextHolder.getContext())
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                        // Only an OK result with a list is stored and acknowledged; other results,
                        // such as a user cancel, still reach the listeners below, possibly with a
                        // null list.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            for (Purchase purchase : purchases) {
                                TorleVelManager.this.purchases.add(purchase);
                                // acknowledgePurchase acts only on purchased, unacknowledged
                                // purchases and only while connected.
                                acknowledgePurchase(purchase);
                            }
                        }
                        if (purchaseListeners != null && !purchaseListeners.isEmpty()) {
                            for (PurchaseUpdateListener purchaseListener : purchaseListeners) {
                                if (purchaseListener != null) {
                                    purchaseListener.onPurchasesUpdated(billingResult, purchases);
                                }
                            }
                        }
                    }
                }).enablePendingPurchases().build();
        // Setup completes asynchronously, so isBillingEnabled stays false until
        // onBillingSetupFinished reports OK.
        connect2(listener);
    }


    /**
     * Compares the given id with the first SKU of each stored purchase; an empty set returns
     * false, and a purchase holding several SKUs matches only by its first.
     */
    public boolean hasPurchase(String sku) {
        if (purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                List<String> skus = purchase.getSkus();
                if (TextUtils.equals(sku, skus.get(0))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns silently when billing is not ready; the outcome of the flow arrives in
     * onPurchasesUpdated, not here, and the result of launchBillingFlow is not checked.
     */
    public void launchPurchaseFlow(final Activity activity, final SkuDetails skuDetails) {
        if (!isBillingEnabled()) {
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * 目前查询inapp
     */
    public void querySkus(final SkuQueryListener listener) {
        Logger.log(LOG_TAG, "==== querySku(),listener=" + listener);

        if (!isBillingEnabled()) {
            return;
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(inAppSkus).setType(BillingClient.SkuType.INAPP);
        if (billingClient == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    Logger.log(LOG_TAG, "==== querySku()#onSkuDetailsResponse,skuDetailsList=" + skuDetailsList);
                    // Moves the callback onto the main thread before calling the listener, since
                    // the listener may touch the UI.
                    Observable.just(Boolean.TRUE)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(b -> {
                                // The listener runs before refreshYearlyPrice, so reading
                                // getYearPriceDesc inside onSuccess still returns the previous
                                // value.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                    if (listener != null) {
                                        listener.onSuccess(skuDetailsList);
                                    }
                                    refreshYearlyPrice(skuDetailsList);
                                } else {
                                    if (listener != null) {
                                        listener.onFailure();
                                    }
                                }
                            });
                }
        );
    }

    /**
     * Same query with no callback; the set is still updated.
     */
    public void queryPurchases() {
        queryPurchasesWithCallback(null);
    }

    /**
     * 查询已有的订阅和已购买的内购商品
     */
    @SuppressLint("CheckResult")
    public void queryPurchasesWithCallback(PurchaseStatusListener listener) {
        Logger.log(LOG_TAG, "==== queryPurchase()");
        if (!isBillingEnabled()) {
            return;
        }
        // subscribeOn(io) runs the blocking queryPurchases calls off the main thread, and
        // observeOn delivers the result on the main thread.
        Observable.create(emitter -> {

            Purchase.PurchasesResult subsResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            // Subscriptions are added whatever their state, while in-app items below are kept only
            // when PURCHASED.
            if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && subsResult.getPurchasesList() != null) {
                // Entries are only added, never removed, so a purchase that a later query no
                // longer returns stays in the set.
                purchases.addAll(subsResult.getPurchasesList());
            }

            Purchase.PurchasesResult inAppResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (inAppResult.getResponseCode() == BillingClient.BillingResponseCode.OK && inAppResult.getPurchasesList() != null) {
                for (int i = 0; i < inAppResult.getPurchasesList().size(); i++) {
                    Purchase purchase = inAppResult.getPurchasesList().get(i);
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchases.add(purchase);
                    }
                }
            }
            // Emits the shared set once; the subscriber ignores the value and reports
            // isQueryEnabled instead.
            emitter.onNext(purchases);
        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(purchases -> {
                    if (listener != null) {
                        // True when the set holds any purchase, including ones stored by earlier
                        // queries or updates.
                        listener.onResult(isQueryEnabled());
                    }
                });
    }

    /**
     * 查询订阅的sku
     */
    public void querySubSkus() {
        if (!isBillingEnabled()) {
            return;
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Queries the fixed SUBS ids plus any configured ids merged in by connect2.
        params.setSkusList(subSkus).setType(BillingClient.SkuType.SUBS);

        if (billingClient == null) {
            if (skuListeners != null && !skuListeners.isEmpty()) {
                for (SkuQueryListener listener : skuListeners) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            }
            return;
        }
        // Every registered SKU listener receives the same result.
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    Logger.log(LOG_TAG, "==== querySku()#onSkuDetailsResponse,skuDetailsList=" + skuDetailsList);
                    Observable.just(Boolean.TRUE)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(b -> {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                    if (skuListeners != null && !skuListeners.isEmpty()) {
                                        for (SkuQueryListener listener : skuListeners) {
                                            if (listener != null) {
                                                listener.onSuccess(skuDetailsList);
                                            }
                                        }
                                    }
                                    // Runs after all listeners, for the same reason as in
                                    // querySkus.
                                    refreshYearlyPrice(skuDetailsList);
                                } else {
                                    if (skuListeners != null && !skuListeners.isEmpty()) {
                                        for (SkuQueryListener listener : skuListeners) {
                                            if (listener != null) {
                                                listener.onFailure();
                                            }
                                        }
                                    }
                                }
                            });
                });
    }

    /**
     * The yearly price is not returned here; it arrives later through querySubSkus and
     * refreshYearlyPrice.
     */
    public void queryYearPrice2() {
        Logger.log(LOG_TAG, "==== queryYearPrice()");
        querySubSkus();
    }

    /**
     * For each entry with period P1Y whose id is in configSubItems, formats its price into
     * str_year_price; later matches overwrite earlier ones, so with two such yearly entries the
     * second entry's price is kept. With no match the old value stays. Both callers pass only
     * non-null lists.
     */
    public final void refreshYearlyPrice(List<SkuDetails> skuDetailsList) {
        Logger.log(LOG_TAG, "==== refreshYearlyPrice(), skuDetailsList=" + skuDetailsList);
        for (SkuDetails skuDetails : skuDetailsList) {
            if ("P1Y".equals(skuDetails.getSubscriptionPeriod())) {
                if (configSubItems.contains(skuDetails.getSku())) {
                    yearPriceDesc = AppContextHolder.getContext().getString(R.string.str_year_price, skuDetails.getPrice());
                    Logger.log(LOG_TAG, "==== refreshYearlyPrice(), yearPriceDes=" + yearPriceDesc);
                }
            }
        }
    }

    public void removePurchaseListener(PurchaseUpdateListener listener) {
        purchaseListeners.remove(listener);
    }

    public void removeSkuListener(SkuQueryListener listener) {
        skuListeners.remove(listener);
    }

    /**
     * Adding allows duplicates and null; null entries are skipped when listeners are called.
     */
    public void addPurchaseListener(PurchaseUpdateListener listener) {
        purchaseListeners.add(listener);
    }

    public void addSkuListener(SkuQueryListener listener) {
        skuListeners.add(listener);
    }


    /**
     * Throws if initBilling has not built the client; the result arrives asynchronously in the
     * listener below.
     */
    public final void connect2(final PurchaseStatusListener listener) {
        Logger.log(LOG_TAG, "==== connect()");
        if (billingClient == null) {
            throw new RuntimeException("must be inited before connect.");
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.log(LOG_TAG, "==== connect() # onBillingSetupFinished");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Reads both configured lists from the remote config on each successful setup.
                    configSubItems = SubscriptionConfig.getRemoteValue().getSubItems();
                    configInAppItems = SubscriptionConfig.getRemoteValue().getInAppItems();
                    Logger.log(LOG_TAG, "==== connect()#onBillingSetupFinished configShowItems = " + configSubItems);

                    connected = true;
                    // With no configured subscription ids, billing is marked connected but no
                    // queries run, configured in-app ids are not merged, and the listener is never
                    // called.
                    if (!configSubItems.isEmpty()) {
                        //加入配置中需要查询显示的sku
                        subSkus.addAll(configSubItems);
                        inAppSkus.addAll(configInAppItems);

                        queryPurchasesWithCallback(listener);
                        queryYearPrice2();
                    }
                } else {
                    connected = false;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.log(LOG_TAG, "==== connect() # onBillingServiceDisconnected");
                // Only clears the flag; nothing here reconnects, so queries return silently until
                // connect2 runs again.
                connected = false;
            }
        });
    }

    /**
     * Refreshes the stored list from remote config without changing inAppSkus.
     */
    public List<String> fetchInAppItems() {
        configInAppItems = SubscriptionConfig.getRemoteValue().getInAppItems();
        return configInAppItems;
    }

    /**
     * Refreshes the stored list from remote config without changing subSkus.
     */
    public List<String> fetchSubItems() {
        configSubItems = SubscriptionConfig.getRemoteValue().getSubItems();
        return configSubItems;
    }

    public String getPendingSku() {
        return pendingSku;
    }

    public String getYearPriceDesc() {
        return yearPriceDesc;
    }

    /**
     * 确认购买
     */
    public final void acknowledgePurchase(Purchase purchase) {
        if (!isBillingEnabled()) {
            return;
        }
        // Pending purchases and ones already acknowledged are skipped.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // The response is ignored, so a failed acknowledgement is not retried here.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                }
            });
        }
    }

    /**
     * Does not check which SKU or state the stored purchases have, only that one exists.
     */
    public boolean isQueryEnabled() {
        return !purchases.isEmpty();
    }

    /**
     * Both a built client and a successful setup are needed; a disconnect turns this false again.
     */
    public boolean isBillingEnabled() {
        return billingClient != null && connected;
    }

  }
