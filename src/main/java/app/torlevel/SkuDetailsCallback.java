/*
 * Callback for SKU detail queries: onSkuDetails receives the list on success, onFailure is called
 * otherwise.
 */
package app.torlevel;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsCallback {
    /**
     * 商品详情
     *
     * @param skuDetailsList 详情
     */
    void onSkuDetails(List<SkuDetails> skuDetailsList);

    /**
     * 请求失败
     */
    void onFailure();
}
