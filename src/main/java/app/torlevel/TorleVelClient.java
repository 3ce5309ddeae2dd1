/*
 * Singleton wrapper around a Play Billing client. It connects, reads subscription and in-app
 * product ids from the remote SubscriptionConfig, queries product details and owned purchases,
 * starts purchase flows and acknowledges completed purchases. init builds the client with a
 * purchase-update listener and then connects. Every query and launch first checks isAvailable,
 * which needs a successful setup, so calls made before setup finishes return silently. Owned
 * purchases accumulate in one shared set that isPurchased reads. Product detail results go either
 * to one caller-supplied callback or to every registered SkuDetailsCallback, and both paths
 * refresh the cached yearly price text.
 */
package app.torlevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import appcontext.AppContextHolder;
import logging.Logger;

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
import com.lorlavia.torlevel.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TorleVelClient {

    /**
     * 周付费商品
     */
    public static final String SKU_WEEKLY_RS_29 = "subscribe_ta_weekly_rs_29";
    public static final String SKU_WEEKLY_RS_39 = "subscribe_ta_weekly_rs_39";
    /**
     * 月付费商品
     */
    public static final String SKU_MONTHLY_RS_69 = "subscribe_ta_monthly_rs_69";
    public static final String SKU_MONTHLY_RS_99 = "subscribe_ta_monthly_rs_99";

    /**
     * 年付费商品
     */
    public static final String SKU_YEARLY_RS_699 = "subscribe_ta_yearly_rs_699";
    public static final String SKU_YEARLY_RS_999 = "subscribe_ta_yearly_rs_999";

    /**
     * 周付费商品2
     */
    public static final String SKU_WEEKLY_RS_19 = "subscribe_ta_weekly_rs_19";
    public static final String SKU_WEEKLY_RS_45 = "subscribe_ta_weekly_rs_45";
    public static final String SKU_WEEKLY_RS_49 = "subscribe_ta_weekly_rs_49";
    public static final String SKU_WEEKLY_RS_55 = "subscribe_ta_weekly_rs_55";
    public static final String SKU_WEEKLY_RS_59 = "subscribe_ta_weekly_rs_59";
    /**
     * 月付费商品2
     */
    public static final String SKU_MONTHLY_RS_129 = "subscribe_ta_monthly_rs_129";
    public static final String SKU_MONTHLY_RS_199 = "subscribe_ta_monthly_rs_199";
    public static final String SKU_MONTHLY_RS_299 = "subscribe_ta_monthly_rs_299";
    public static final String SKU_MONTHLY_RS_399 = "subscribe_ta_monthly_rs_399";

    /**
     * 年付费商品2
     */
    public static final String SKU_YEARLY_RS_599 = "subscribe_ta_yearly_rs_599";
    public static final String SKU_YEARLY_RS_1999 = "subscribe_ta_yearly_rs_1999";
    public static final String SKU_YEARLY_RS_1999_2 = "subscribe_ta_yearly_rs_1999_2";
    public static final String SKU_YEARLY_RS_2999 = "subscribe_ta_yearly_rs_2999";
    public static final String SKU_YEARLY_RS_3999 = "subscribe_ta_yearly_rs_3999";

    public static final String SKU_YEARLY_RS_8500 = "subscribe_ta_yearly_rs_8500";
    public static final String SKU_MONTHLY_RS_2200 = "subscribe_ta_monthly_rs_2200";
    public static final String SKU_YEARLY_RS_4400 = "subscribe_ta_yearly_rs_4400";
    public static final String SKU_MONTHLY_RS_890 = "subscribe_ta_monthly_rs_890";


    /**
     * Created lazily by getInstance and never cleared, so all callers share one client, one set of
     * listener lists and one purchase set.
     */
    private static TorleVelClient instance;

    private static String TAG = "TorleVelClient";

    private BillingClient billingClient;
    /**
     * Set true only when setup finishes with OK, and set false on disconnect or failed setup;
     * isAvailable also requires it.
     */
    private boolean connected = false;
    /**
     * Replaced from SubscriptionConfig on successful setup and by fetchSubItems;
     * refreshYearlyPrice accepts only SKUs listed here.
     */
    private List<String> subItems = new ArrayList<>();
    /**
     * Replaced from SubscriptionConfig on successful setup and by fetchInAppItems; its ids are
     * appended to permanentSkus when setup succeeds with a non-empty subItems.
     */
    private List<String> inAppItems = new ArrayList<>();

    /**
     * 已购商品
     */
    private HashSet<Purchase> purchases = new HashSet<>();
    /**
     * Each entry is called after every purchase update, whatever the result code; ArrayList.add
     * does no duplicate check.
     */
    private ArrayList<PurchasesUpdatedCallback> purchaseListeners = new ArrayList<>();

    /**
     * These listeners receive the results of querySubsSkuDetails and, through it, queryYearPrice;
     * querySkuDetails reports only to its own argument.
     */
    private ArrayList<SkuDetailsCallback> skuListeners = new ArrayList<>();

    /**
     * 年订阅价格描述
     */
    private String yearPriceDesc;

    /**
     * In-app product ids sent by querySkuDetails: the one fixed id from the constructor plus the
     * remote in-app ids added on setup.
     */
    private final List<String> permanentSkus = new ArrayList<>();
    /**
     * Subscription ids sent by querySubsSkuDetails: every SKU constant of this class, followed by
     * the remote subscription ids added on setup.
     */
    private final List<String> subSkus = new ArrayList<>();

    /**
     * Private, so instances come only from getInstance; registers each of the 24 SKU constants as
     * a subscription id.
     */
    private TorleVelClient() {
        subSkus.add(SKU_YEARLY_RS_699);
        subSkus.add(SKU_YEARLY_RS_999);
        subSkus.add(SKU_MONTHLY_RS_69);
        subSkus.add(SKU_MONTHLY_RS_99);
        subSkus.add(SKU_WEEKLY_RS_29);
        subSkus.add(SKU_WEEKLY_RS_39);
        subSkus.add(SKU_YEARLY_RS_8500);
        subSkus.add(SKU_MONTHLY_RS_2200);
        subSkus.add(SKU_YEARLY_RS_4400);
        subSkus.add(SKU_MONTHLY_RS_890);
        subSkus.add(SKU_YEARLY_RS_599);
        subSkus.add(SKU_YEARLY_RS_1999);
        subSkus.add(SKU_YEARLY_RS_1999_2);
        subSkus.add(SKU_YEARLY_RS_2999);
        subSkus.add(SKU_YEARLY_RS_3999);
        subSkus.add(SKU_MONTHLY_RS_129);
        subSkus.add(SKU_MONTHLY_RS_199);
        subSkus.add(SKU_MONTHLY_RS_299);
        subSkus.add(SKU_MONTHLY_RS_399);
        subSkus.add(SKU_WEEKLY_RS_19);
        subSkus.add(SKU_WEEKLY_RS_45);
        subSkus.add(SKU_WEEKLY_RS_49);
        subSkus.add(SKU_WEEKLY_RS_55);
        subSkus.add(SKU_WEEKLY_RS_59);


        permanentSkus.add("subscribe_ta_permanent");
    }

    /**
     * 获取单例
     *
     * @return TorleVelClient
     */
    public static TorleVelClient getInstance() {
        // Logs on every call, including when the instance already exists.
        Logger.log(TAG, "==== getInstance()");
        if (instance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // replacing an instance that another thread has just created.
            synchronized (TorleVelClient.class) {
                if (instance == null) {
                    instance = new TorleVelClient();
                }
            }
        }
        return instance;
    }


    /**
     * Same as init with no purchase-query callback.
     */
    public void init5() {
        init(null);
    }

    /**
     * 初始化
     */
    public void init(PurchaseQueryCallback queryPurchaseListener) {
        Logger.log(TAG, "==== init(context)");

        // Each call builds a new client and replaces the field; the listener set here is the only
        // route by which results of launchPurchaseFlow come back.
        billingClient = BillingClient.newBuilder(AppContextHolder.getContext())
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purList) {
                        // Only an OK result with a non-null list is recorded. acknowledgePurchase
                        // is called for every item but acts only on PURCHASED purchases not yet
                        // acknowledged, so pending ones are neither stored nor acknowledged.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purList != null) {
                            for (Purchase purchase : purList) {
                                // 记录已购商品
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    purchases.add(purchase);
                                }
                                // 确认购买
                                acknowledgePurchase(purchase);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        } else {
                        }

                        // Listeners hear about every update, including cancellations and errors,
                        // and receive the raw list, which may be null. Removing a listener from
                        // inside this callback can throw ConcurrentModificationException.
                        if (purchaseListeners != null && !purchaseListeners.isEmpty()) {
                            for (PurchasesUpdatedCallback listener : purchaseListeners) {
                                if (listener != null) {
                                    listener.onPurchasesUpdated(billingResult, purList);
                                }
                            }
                        }
                    }
                })
                .enablePendingPurchases()
                .build();

        // Connection starts right after the client is built, so init is the only entry point that
        // starts billing.
        connect(queryPurchaseListener);
    }

    /**
     * 建立连接
     */
    private void connect(PurchaseQueryCallback queryPurchaseListener) {
        Logger.log(TAG, "==== connect()");

        if (billingClient == null) {
            throw new RuntimeException("must be inited before connect.");
        }
        // startConnection returns at once; the outcome arrives later in these callbacks.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Logger.log(TAG, "==== connect() # onBillingServiceDisconnected");
                // Only the flag is cleared; nothing here reconnects, so isAvailable stays false
                // until init runs again.
                connected = false;
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.log(TAG, "==== connect() # onBillingSetupFinished");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Remote config is read here, so the id lists reflect the configuration
                    // current at connection time.
                    subItems = SubscriptionConfig.getRemoteValue().getSubItems();
                    inAppItems = SubscriptionConfig.getRemoteValue().getInAppItems();

                    Logger.log(TAG, "==== connect()#onBillingSetupFinished configShowItems = " + subItems);

                    // Must be set before the queries below, because both go through isAvailable
                    // and would otherwise return without doing anything.
                    connected = true;

                    //配置的商品不为空，才加载商品
                    if (!subItems.isEmpty()) {
                        // Ids are appended on every successful setup without removing earlier
                        // entries, so a repeated init adds the same ids again.
                        subSkus.addAll(subItems);
                        permanentSkus.addAll(inAppItems);

                        // The init callback is reached only here, so after a failed setup or with
                        // an empty subscription list it is never called.
                        queryPurchasesAsync(queryPurchaseListener);
                        // Also notifies registered SKU listeners and refreshes the cached yearly
                        // price.
                        queryYearPrice();
                    }

                } else {
                    connected = false;
                }
            }
        });
    }

    /**
     * 购买商品
     *
     * @param skuDetails 商品详情
     */
    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails) {
        // Returns silently when billing is unavailable; the purchase outcome is not returned here
        // but goes to the PurchasesUpdatedListener built in init.
        if (!isAvailable()) {
            return;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * 确认购买
     *
     * @param purchase 商品信息
     */
    private void acknowledgePurchase(Purchase purchase) {
        // 不可用返回
        if (!isAvailable()) {
            return;
        }
        // 已购买且尚未确认时确认
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // The acknowledgement response is not inspected; the purchase already counts as owned
            // here once it is PURCHASED.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                }
            });
        }
    }


    /**
     * 获取商品信息
     * SkuDetailsCallback.onFailure();
     * 或
     * SkuDetailsCallback.onSkuDetails(skuDetailsList);
     *
     * @param listener 监听器
     */
    public void querySkuDetails(final SkuDetailsCallback listener) {
        Logger.log(TAG, "==== querySku(),listener=" + listener);
        // 是否可用
        if (!isAvailable()) {
            // When billing is unavailable, the listener gets neither onSkuDetails nor onFailure.
            return;
        }
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams
                .newBuilder();
        // Only permanentSkus are queried here, as in-app products; subscriptions go through
        // querySubsSkuDetails.
        paramsBuilder.setSkusList(permanentSkus).setType(BillingClient.SkuType.INAPP);

        if (billingClient == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        // The result reaches only this call's listener, not skuListeners, and still updates the
        // yearly price text.
        billingClient.querySkuDetailsAsync(paramsBuilder.build(), (billingResult, skuDetailsList) ->
                notifySkuDetails(listener, billingResult, skuDetailsList));
    }


    /**
     * Same as queryPurchasesAsync with no callback, so it only refreshes the purchase set.
     */
    public void queryPurchases() {
        queryPurchasesAsync(null);
    }

    /**
     * 查询已购商品
     * PurchaseQueryCallback.onResult(isSupport);
     *
     * @param listener 监听器
     */
    @SuppressLint("CheckResult")
    public void queryPurchasesAsync(PurchaseQueryCallback listener) {
        Logger.log(TAG, "==== queryPurchase()");
        if (!isAvailable()) {
            return;
        }

        // loadPurchases calls queryPurchases, which returns its result directly. subscribeOn moves
        // the subscription onto the io scheduler, and observeOn hands the set back on the main
        // thread, where notifyQueryResult runs.
        Observable.<HashSet<Purchase>>o1((emitter) -> loadPurchases(emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((purchaseSet) -> notifyQueryResult(listener, purchaseSet));
    }

    /**
     * 订阅商品数据 刷新，更新商品信息
     */
    public void querySubsSkuDetails() {
        if (!isAvailable()) {
            return;
        }

        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams
                .newBuilder();
        // Sends every subscription id, fixed and remote, as one SUBS query.
        paramsBuilder.setSkusList(subSkus).setType(BillingClient.SkuType.SUBS);

        if (billingClient == null) {
            if (skuListeners != null && !skuListeners.isEmpty()) {
                for (SkuDetailsCallback listener : skuListeners) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            }
            return;
        }

        // onSkuDetailsLoaded broadcasts the result to every registered SkuDetailsCallback.
        billingClient.querySkuDetailsAsync(paramsBuilder.build(), (billingResult, skuDetailsList) -> {
            onSkuDetailsLoaded(billingResult, skuDetailsList);
        });
    }

    /**
     * 获取商品信息，更新订阅价格的缓存
     */
    public void queryYearPrice() {
        Logger.log(TAG, "==== queryYearPrice()");
        // No separate price query exists; the price comes from the same subscription detail
        // result.
        querySubsSkuDetails();
    }


    public void removePurchaseListener(PurchasesUpdatedCallback listener) {
        // Removes only the first equal entry, so a listener added twice needs two removals.
        purchaseListeners.remove(listener);
    }

    public void removeSkuListener(SkuDetailsCallback listener) {
        skuListeners.remove(listener);
    }

    /**
     * 添加付费监听
     *
     * @param listener 监听器
     */
    public void addPurchaseListener(PurchasesUpdatedCallback listener) {
        // Held in the list until removePurchaseListener is called; adding the same listener twice
        // makes it receive each update twice.
        purchaseListeners.add(listener);
    }

    /**
     * 获取商品列表监听
     *
     * @param listener 商品列表监听器
     */
    public void addSkuListener(SkuDetailsCallback listener) {
        // Held until removeSkuListener is called; a duplicate entry receives each result twice.
        skuListeners.add(listener);
    }

    /**
     * 获取配置中心需要显示的付费商品， 终消费的商品
     *
     * @return 商品
     */
    public List<String> fetchInAppItems() {
        // Re-reads the remote value on each call and overwrites the cached list, which setup also
        // replaces.
        this.inAppItems = SubscriptionConfig.getRemoteValue().getInAppItems();
        return inAppItems;
    }

    /**
     * 获取配置中心需要显示的付费商品，最终订阅的商品
     *
     * @return 商品
     */
    public List<String> fetchSubItems() {
        // Overwriting subItems also changes which SKUs refreshYearlyPrice accepts in later
        // results.
        this.subItems = SubscriptionConfig.getRemoteValue().getSubItems();
        return subItems;
    }


    /**
     * 获取年订阅的价格显示相关
     *
     * @return 价格描述
     */
    public String getYearPriceDesc() {
        // Null until a detail result contains a one-year subscription whose SKU is listed in
        // subItems.
        return yearPriceDesc;
    }


    /**
     * 是否初始化成功
     *
     * @return true表示可以使用
     */
    public boolean isAvailable() {
        // All three conditions are needed: a client must exist, setup must have succeeded, and the
        // library must report the client ready.
        boolean must = connected && billingClient != null && billingClient.isReady();
        Logger.log(TAG, "==== isAvailable() =" + must);
        return must;
    }

    /**
     * Runs the subscription query and then the in-app query; a non-OK code or a null list for one
     * type just skips that type.
     */
    private void loadPurchases(ObservableEmitter emitter) throws Exception {
        // 订阅支付订单
        Purchase.PurchasesResult subsPurListResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (subsPurListResult.getResponseCode() == BillingClient.BillingResponseCode.OK && subsPurListResult.getPurchasesList() != null) {
            for (Purchase purchase : subsPurListResult.getPurchasesList()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Entries are only ever added, never removed, so a purchase seen once stays
                    // owned for the life of the process.
                    purchases.add(purchase);
                }
            }
        }

        // 消费订单
        Purchase.PurchasesResult inAppPurListResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (inAppPurListResult.getResponseCode() == BillingClient.BillingResponseCode.OK && inAppPurListResult.getPurchasesList() != null) {
            for (int i = 0; i < inAppPurListResult.getPurchasesList().size(); i++) {
                Purchase purchase = inAppPurListResult.getPurchasesList().get(i);
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchases.add(purchase);
                }
            }
        }

        // Emits the shared set itself, not a copy.
        emitter.onNext(purchases);
    }


    private void onSkuDetailsLoaded(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Logger.log(TAG, "==== querySku()#onSkuDetailsResponse,skuDetailsList=" + skuDetailsList);
        // A non-OK code or a null list sends onFailure to every registered listener; an OK result
        // with an empty list still counts as success.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            // 通知获取到可用的商品信息
            if (skuListeners != null && !skuListeners.isEmpty()) {
                for (SkuDetailsCallback listener : skuListeners) {
                    if (listener != null) {
                        listener.onSkuDetails(skuDetailsList);
                    }
                }
            }
            // Runs after the listeners are notified, so during their callbacks getYearPriceDesc
            // still returns the previous text.
            refreshYearlyPrice(skuDetailsList);
        } else {
            if (skuListeners != null && !skuListeners.isEmpty()) {
                for (SkuDetailsCallback listener : skuListeners) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            }
        }
    }

    /**
     * Always true; notifyQueryResult passes it on as the query result.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * Makes the same decision as onSkuDetailsLoaded, but for a single listener that may be null.
     */
    private void notifySkuDetails(SkuDetailsCallback listener, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Logger.log(TAG, "==== querySku()#onSkuDetailsResponse,skuDetailsList=" + skuDetailsList);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            // 通知获取到可用的商品信息
            if (listener != null) {
                listener.onSkuDetails(skuDetailsList);
            }
            refreshYearlyPrice(skuDetailsList);
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }


    /**
     * Only signals completion: the purchase set is ignored and the callback always receives true.
     */
    private void notifyQueryResult(PurchaseQueryCallback listener, HashSet<Purchase> purchaseSet) throws Exception {
        if (listener != null) {
            listener.onResult(isSupported());
        }
    }


    /**
     * 刷新年订阅价格描述
     *
     * @param skuDetailsList 商品信息
     */
    private void refreshYearlyPrice(List<SkuDetails> skuDetailsList) {
        Logger.log(TAG, "==== refreshYearlyPrice(), skuDetailsList=" + skuDetailsList);
        for (SkuDetails details : skuDetailsList) {
            // P1Y is the ISO 8601 period for one year; when several SKUs match, the last one in
            // the list sets the text.
            if ("P1Y".equals(details.getSubscriptionPeriod()) && subItems.contains(details.getSku())) {
                // The localized price string is formatted into the str_year_price resource.
                yearPriceDesc = AppContextHolder.getContext().getString(R.string.str_year_price, details.getPrice());
                Logger.log(TAG, "==== refreshYearlyPrice(), yearPriceDes=" + yearPriceDesc);
            }
        }
    }

    public boolean isPurchased(String produceId) {
        // An empty set, such as before any query completes, means nothing is purchased.
        if (purchases == null || purchases.isEmpty()) {
            return false;
        }

        for (Purchase purchase : purchases) {
            // Linear scan that compares each owned purchase's SKU; TextUtils.equals also treats
            // two nulls as equal.
            if (TextUtils.equals(produceId, purchase.getSku())) {
                return true;
            }
        }

        return false;
    }
}
