package paylistener;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Told of the result of a product (SKU) query (TorleVelManager.addSkuListener / querySkus).
 */
public interface SkuQueryListener {
    void onSuccess(List<SkuDetails> skuDetailsList);

    void onFailure();
}
