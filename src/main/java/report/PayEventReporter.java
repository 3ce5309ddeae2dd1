/*
 * Builds the key-value maps for the pay page's events and hands each map to UserBehaviorStats
 * under its event name. Purchase events share skuMap's id, from and platform keys and add a button
 * or result key.
 */
package report;

import com.android.billingclient.api.SkuDetails;

import app.apk.UserBehaviorStats;

import java.util.HashMap;

/**
 * The pay page's events (BaseTorleVelActivity, TorleVelActivityF), sent through UserBehaviorStats
 * with the same keys as the page's close event ("Subscribe_Purchase_Click": id, from, button, platform).
 */
public class PayEventReporter {

    public static void reportPageShow(String from) {
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf turns a null from into the text null, so the key is always present.
        map.put("from", String.valueOf(from));
        UserBehaviorStats.reportEventWithMap("Subscribe_Page_Show", map);
    }

    public static void reportContinueClick(SkuDetails details, String from) {
        HashMap<String, String> map = skuMap(details, from);
        map.put("button", "continue");
        UserBehaviorStats.reportEventWithMap("Subscribe_Purchase_Click", map);
    }

    public static void reportPurchaseResult(SkuDetails details, int responseCode, String from) {
        HashMap<String, String> map = skuMap(details, from);
        // The billing response code is sent as its decimal text.
        map.put("result", String.valueOf(responseCode));
        UserBehaviorStats.reportEventWithMap("Subscribe_Purchase_Result", map);
    }

    public static void reportPopShow(String pop) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pop", pop);
        UserBehaviorStats.reportEventWithMap("Subscribe_Pop_Show", map);
    }

    public static void reportEncoreDialogAction(SkuDetails details, boolean confirm) {
        // Encore events have no from, so their from value is the text null.
        HashMap<String, String> map = skuMap(details, null);
        map.put("button", confirm ? "confirm" : "cancel");
        UserBehaviorStats.reportEventWithMap("Subscribe_Encore_Click", map);
    }

    public static void reportEncorePurchaseResult(SkuDetails details, int responseCode) {
        HashMap<String, String> map = skuMap(details, null);
        map.put("result", String.valueOf(responseCode));
        UserBehaviorStats.reportEventWithMap("Subscribe_Encore_Result", map);
    }

    private static HashMap<String, String> skuMap(SkuDetails details, String from) {
        HashMap<String, String> map = new HashMap<>();
        // With null details the event still goes out, with an empty id.
        map.put("id", details == null ? "" : details.getSku());
        map.put("from", String.valueOf(from));
        map.put("platform", "google");
        return map;
    }
}
