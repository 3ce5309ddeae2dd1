package paylistener;

/**
 * Answers whether the user holds a purchase once the billing client has checked
 * (TorleVelManager.initBilling / queryPurchasesWithCallback).
 */
public interface PurchaseStatusListener {
    void onResult(boolean success);
}
