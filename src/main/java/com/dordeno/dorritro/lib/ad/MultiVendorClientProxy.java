/*
 * Proxy that wraps an InterstitialAdmobClient for both ADMOB and FBAN, so the vendor choice does
 * not change the wrapped client. The null return is reached only by a vendor outside those two,
 * and loadAd is overridden empty.
 */
package com.dordeno.dorritro.lib.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.interstitial.InterstitialAdmobClient;

public class MultiVendorClientProxy extends AdClientProxy {
    public MultiVendorClientProxy(Context context, @NonNull Vendor vendor) {
        super(context, vendor);
    }


    @Override
    public AdClient createClient(Context context, @NonNull Vendor vendor) {
        switch (vendor) {
            case ADMOB:
                return new InterstitialAdmobClient(context);
            case FBAN:
                return new InterstitialAdmobClient(context);
        }
        return null;
    }

    @Override
    public void loadAd() {
    }
}
