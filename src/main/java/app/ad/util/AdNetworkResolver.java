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
            if (StringsKt.contains(str, "AdMobAdapter", false)) {
                return 2;
            }
            if (StringsKt.contains(str, "FacebookAdapter", false)) {
                return 1;
            }
            if (StringsKt.contains(str, "VungleAdapter", false)) {
                return 25;
            }
            if (StringsKt.contains(str, "IronSourceAdapter", false)) {
                return 26;
            }
            if (StringsKt.contains(str, "MoPubAdapter", false)) {
                return 20;
            }
            if (StringsKt.contains(str, "AdColonyAdapter", false)) {
                return 7;
            }
            if (StringsKt.contains(str, "MyTargetAdapter", false)) {
                return 28;
            }
            return StringsKt.contains(str, "Bigo", false) ? 29 : -1;
        } catch (Exception ignored) {
            return platform;
        }
    }
}
