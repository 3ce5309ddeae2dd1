package app.ad.util;

import com.google.android.gms.ads.ResponseInfo;

import kotlin.Metadata;
import kotlin.text.StringsKt__StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0017\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0017\u0010\b\u001a\u00020\u00072\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u0017\u0010\n\u001a\u00020\u00072\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002\u00a2\u0006\u0004\b\n\u0010\t\u00a8\u0006\r", d2 = {"Lc/u/j/o/a/s/c;", "", "Lcom/google/android/gms/ads/ResponseInfo;", "respInfo", "", "c", "(Lcom/google/android/gms/ads/ResponseInfo;)I", "", "a", "(Lcom/google/android/gms/ads/ResponseInfo;)Ljava/lang/String;", "b", "<init>", "()V", "library-ad_release"}, k = 1, mv = {1, 5, 1})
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
