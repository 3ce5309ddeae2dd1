// Stand-in for Google Mobile Ads com.google.android.gms.ads.LoadAdError (play-services-ads is not served).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
