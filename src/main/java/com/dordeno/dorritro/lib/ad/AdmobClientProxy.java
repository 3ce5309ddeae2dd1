/*
 * Proxy whose createClient wraps an AppOpenAdmobClient for the ADMOB vendor and nothing for any
 * other vendor, which leaves every call a no-op. Its loadAd override drops even the base class's
 * debug log.
 */
package com.dordeno.dorritro.lib.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.interstitial.AppOpenAdmobClient;

public class AdmobClientProxy extends AdClientProxy {
    public AdmobClientProxy(Context context, @NonNull Vendor vendor) {
        super(context, vendor);
    }

    @Override
    public AdClient createClient(Context context, @NonNull Vendor vendor) {
        switch (vendor) {
            case ADMOB:
                return new AppOpenAdmobClient(context);
        }
        return null;
    }

    @Override
    public void loadAd() {
    }
}
