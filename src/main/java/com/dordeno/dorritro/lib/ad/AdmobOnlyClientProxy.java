/*
 * Proxy that wraps a plain AdmobClient for ADMOB; other vendors get null, so every forwarded call
 * is skipped, and loadAd is an empty override.
 */
package com.dordeno.dorritro.lib.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import ads.AdmobClient;

public class AdmobOnlyClientProxy extends AdClientProxy {
    public AdmobOnlyClientProxy(Context context, @NonNull Vendor vendor) {
        super(context, vendor);
    }


    @Override
    public AdClient createClient(Context context, @NonNull Vendor vendor) {
        switch (vendor) {
            case ADMOB:
                return new AdmobClient(context);
        }
        return null;
    }

    @Override
    public void loadAd() {
    }
}
