/*
 * Reads details from a Google Mobile Ads ResponseInfo without letting nulls through. The two
 * string getters return an empty string when the response or its field is null. getAdPlatform
 * turns the mediation adapter class name into a numeric platform code.
 */
package app.ad.util;

import com.google.android.gms.ads.ResponseInfo;

import kotlin.Metadata;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdNetworkResolver {
    @NotNull
    public static final AdNetworkResolver INSTANCE = new AdNetworkResolver();

    private AdNetworkResolver() {
    }

    @NotNull
    public final String getResponseId(@Nullable ResponseInfo respInfo) {
        String responseId;
        String result = "";
        // Either a null response or a null id yields the empty string.
        if (respInfo != null && (responseId = respInfo.getResponseId()) != null) {
            result = responseId;
        }
        return result;
    }

    @NotNull
    public final String getMediationAdapterClassName(@Nullable ResponseInfo respInfo) {
        String mediationAdapterClassName;
        String result = "";
        if (respInfo != null && (mediationAdapterClassName = respInfo.getMediationAdapterClassName()) != null) {
            result = mediationAdapterClassName;
        }
        return result;
    }

    // Maps the mediation adapter to an ad platform code; -1 when it is not recognised.
    public final int getAdPlatform(@Nullable ResponseInfo respInfo) {
        // Starting from an empty name lets a missing response fall through every check to -1.
        String adapterClassName = "";
        int platform = -1;
        try {
            if (respInfo != null) {
                String mediationAdapterClassName = respInfo.getMediationAdapterClassName();
                if (mediationAdapterClassName != null) {
                    adapterClassName = mediationAdapterClassName;
                }
            }
            // The checks are case-sensitive substring matches, tried in this order, and the first
            // hit wins; for example, a name ending in FacebookAdapter returns 1.
            if (StringsKt.contains(adapterClassName, "AdMobAdapter", false)) {
                return 2;
            }
            if (StringsKt.contains(adapterClassName, "FacebookAdapter", false)) {
                return 1;
            }
            if (StringsKt.contains(adapterClassName, "VungleAdapter", false)) {
                return 25;
            }
            if (StringsKt.contains(adapterClassName, "IronSourceAdapter", false)) {
                return 26;
            }
            if (StringsKt.contains(adapterClassName, "MoPubAdapter", false)) {
                return 20;
            }
            if (StringsKt.contains(adapterClassName, "AdColonyAdapter", false)) {
                return 7;
            }
            if (StringsKt.contains(adapterClassName, "MyTargetAdapter", false)) {
                return 28;
            }
            // Any name containing Bigo maps to 29, and a name matching none of the checks gives
            // -1.
            return StringsKt.contains(adapterClassName, "Bigo", false) ? 29 : -1;
        } catch (Exception ignored) {
            // Any exception thrown during the lookup also yields -1.
            return platform;
        }
    }
}
