// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdRequest (play-services-ads is not served).
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
