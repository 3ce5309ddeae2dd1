package app.ad.util;

import com.google.android.gms.ads.ResponseInfo;

import kotlin.Metadata;
import kotlin.text.StringsKt__StringsKt;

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
        String str = "";
        if (respInfo != null && (responseId = respInfo.getResponseId()) != null) {
            str = responseId;
        }
        return str;
    }

    @NotNull
    public final String getMediationAdapterClassName(@Nullable ResponseInfo respInfo) {
        String mediationAdapterClassName;
        String str = "";
        if (respInfo != null && (mediationAdapterClassName = respInfo.getMediationAdapterClassName()) != null) {
            str = mediationAdapterClassName;
        }
        return str;
    }

    // Maps the mediation adapter to an ad platform code; -1 when it is not recognised.
    public final int getAdPlatform(@Nullable ResponseInfo respInfo) {
        String str = "";
        int platform = -1;
        try {
            if (respInfo != null) {
                String mediationAdapterClassName = respInfo.getMediationAdapterClassName();
                if (mediationAdapterClassName != null) {
                    str = mediationAdapterClassName;
                }
            }
            if (StringsKt__StringsKt.V2(str, "AdMobAdapter", false, 2, null)) {
                return 2;
            }
            if (StringsKt__StringsKt.V2(str, "FacebookAdapter", false, 2, null)) {
                return 1;
            }
            if (StringsKt__StringsKt.V2(str, "VungleAdapter", false, 2, null)) {
                return 25;
            }
            if (StringsKt__StringsKt.V2(str, "IronSourceAdapter", false, 2, null)) {
                return 26;
            }
            if (StringsKt__StringsKt.V2(str, "MoPubAdapter", false, 2, null)) {
                return 20;
            }
            if (StringsKt__StringsKt.V2(str, "AdColonyAdapter", false, 2, null)) {
                return 7;
            }
            if (StringsKt__StringsKt.V2(str, "MyTargetAdapter", false, 2, null)) {
                return 28;
            }
            return StringsKt__StringsKt.V2(str, "Bigo", false, 2, null) ? 29 : -1;
        } catch (Exception ignored) {
            return platform;
        }
    }
}
