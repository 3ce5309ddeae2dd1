package app.ad.revenue;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import adclient.ImpressionRevenue;

import logging.Logger;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.IBaseDeviceClassService;

import java.math.BigDecimal;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0006\n\u0002\b\r\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u001b\u0010\u001cJ3\u0010\u0007\u001a\u001e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u00050\u0004j\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u0005`\u00062\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u001f\u0010\u000e\u001a\u00020\r2\b\u0010\n\u001a\u0004\u0018\u00010\t2\u0006\u0010\f\u001a\u00020\u000b\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u0015\u0010\u0012\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\u0010\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u001d\u0010\u0016\u001a\u00020\u00052\u0006\u0010\u0014\u001a\u00020\u000b2\u0006\u0010\u0015\u001a\u00020\u0010\u00a2\u0006\u0004\b\u0016\u0010\u0017R\u0016\u0010\u0019\u001a\u00020\u00058\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u0018R\u0016\u0010\u001a\u001a\u00020\u00058\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0018\u00a8\u0006\u001d", d2 = {"Lc/u/j/o/a/q/b;", "", "Landroid/os/Bundle;", "bundle", "Ljava/util/HashMap;", "", "Lkotlin/collections/HashMap;", "a", "(Landroid/os/Bundle;)Ljava/util/HashMap;", "Lc/u/j/o/a/c;", "revenueInfo", "", "adPos", "Li/v1;", "b", "(Lc/u/j/o/a/c;I)V", "", "taichiTroasCache", "d", "(D)V", "index", "threshold", "c", "(ID)Ljava/lang/String;", "Ljava/lang/String;", "EVENT_AD_IMPRESSION_REVENUE", "EVENT_TOTAL_ADS_REVENUE_001", "<init>", "()V", "library-ad_release"}, k = 1, mv = {1, 5, 1})
public final class AdRevenueReporter {
    @NotNull
    private static final String AD_IMPRESSION_REVENUE_EVENT = "Ad_Impression_Revenue";
    @NotNull
    public static final AdRevenueReporter INSTANCE = new AdRevenueReporter();
    @NotNull
    private static final String TOTAL_ADS_REVENUE_EVENT = "Total_Ads_Revenue_001";

    private AdRevenueReporter() {
    }

    // Converts the bundle into a string map for the event service; doubles go through BigDecimal.
    private final HashMap<String, String> toStringMap(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        for (String str : bundle.keySet()) {
            Object obj = bundle.get(str);
            if (obj instanceof Double) {
                String bigDecimal = new BigDecimal(String.valueOf(((Number) obj).doubleValue())).toString();
                map.put(str, bigDecimal);
            } else {
                map.put(str, String.valueOf(obj));
            }
        }
        return map;
    }

    public final void reportImpressionRevenue(@Nullable ImpressionRevenue revenueInfo, int adPos) {
        if (revenueInfo != null) {
            Bundle bundleOf = BundleKt.bundleOf(new Pair("display_type", String.valueOf(revenueInfo.getDisplayType())), new Pair("placement", String.valueOf(adPos)), new Pair("result_platform", String.valueOf(revenueInfo.getResultPlatform())), new Pair("adValue", revenueInfo.getAdValue()), new Pair("currencyCode", revenueInfo.getCurrencyCode()), new Pair("response_ad_id", revenueInfo.getResponseAdId()), new Pair("value", revenueInfo.getAdValue()), new Pair("currency", revenueInfo.getCurrencyCode()), new Pair("precisionType", String.valueOf(revenueInfo.getPrecisionType())));
            IBaseDeviceClassService iBaseDeviceClassService = ModuleServiceMgr.getService(IBaseDeviceClassService.class);
            if (iBaseDeviceClassService != null) {
                iBaseDeviceClassService.onKVEvent(AD_IMPRESSION_REVENUE_EVENT, INSTANCE.toStringMap(bundleOf));
            }
        }
    }

    // Indexes 0..3 pick the Top50..Top20 event, any other index the Top10 event.
    @NotNull
    public final String reportAdLtvEvent(int index, double threshold) {
        Bundle bundleOf = BundleKt.bundleOf(new Pair("value", threshold), new Pair("currency", "USD"));
        String str = index != 0 ? index != 1 ? index != 2 ? index != 3 ? "AdLTV_OneDay_Top10Percent" : "AdLTV_OneDay_Top20Percent" : "AdLTV_OneDay_Top30Percent" : "AdLTV_OneDay_Top40Percent" : "AdLTV_OneDay_Top50Percent";
        Logger.log("onEvent [" + str + "] = " + new BigDecimal(String.valueOf(threshold)));
        IBaseDeviceClassService iBaseDeviceClassService = ModuleServiceMgr.getService(IBaseDeviceClassService.class);
        if (iBaseDeviceClassService != null) {
            iBaseDeviceClassService.onKVEvent(str, toStringMap(bundleOf));
        }
        return str;
    }

    public final void reportTotalAdsRevenue(double taichiTroasCache) {
        Bundle bundleOf = BundleKt.bundleOf(new Pair("value", taichiTroasCache), new Pair("currency", "USD"));
        Logger.log("onEvent [Total_Ads_Revenue_001] = " + new BigDecimal(String.valueOf(taichiTroasCache)));
        IBaseDeviceClassService iBaseDeviceClassService = ModuleServiceMgr.getService(IBaseDeviceClassService.class);
        if (iBaseDeviceClassService != null) {
            iBaseDeviceClassService.onKVEvent(TOTAL_ADS_REVENUE_EVENT, INSTANCE.toStringMap(bundleOf));
        }
    }
}
