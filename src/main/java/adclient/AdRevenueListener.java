package adclient;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import androidx.annotation.NonNull;

import kotlin.Metadata;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\u0000$\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&¢\u0006\u0004\b\u0005\u0010\u0006J\u001f\u0010\u000b\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\n\u001a\u00020\tH&¢\u0006\u0004\b\u000b\u0010\f¨\u0006\r"},
        d2 = {"Lc/u/j/o/a/f;", "", "Lcom/google/android/gms/ads/admanager/AdManagerAdView;", "adView", "Li/v1;", "a", "(Lcom/google/android/gms/ads/admanager/AdManagerAdView;)V", "Lcom/google/android/gms/ads/AdValue;", "adValue", "Lc/u/j/o/a/c;", "adImpressionRevenue", "b", "(Lcom/google/android/gms/ads/AdValue;Lc/u/j/o/a/c;)V", "library-ad_release"},
        k = 1,
        mv = {1, 5, 1}
)
public interface AdRevenueListener {
    void onAdViewReady(@NonNull AdManagerAdView adView);

    void onPaidEvent(@NonNull AdValue adValue, @NonNull ImpressionRevenue adImpressionRevenue);
}
