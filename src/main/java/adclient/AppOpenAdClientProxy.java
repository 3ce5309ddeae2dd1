/*
 * Proxy for app-open ads: the ADMOB vendor gets an AppOpenAdmobClient, and any other vendor gets
 * null, so the proxy's calls do nothing or return false.
 */
package adclient;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.dorritro.lib.ad.Vendor;

import adclient.vendor.AppOpenAdmobClient;

public class AppOpenAdClientProxy extends AdClientProxy {

    public AppOpenAdClientProxy(Context context, @NonNull Vendor adType) {
        super(context, adType);
    }

    @Override
    public AdClient createClient(Context context, @NonNull Vendor adType) {
        switch (adType) {
            case ADMOB:
                return new AppOpenAdmobClient(context);
            default:
                return null;
        }
    }
}
