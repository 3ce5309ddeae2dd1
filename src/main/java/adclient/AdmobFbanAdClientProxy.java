/*
 * Proxy whose factory gives both ADMOB and FBAN an AdmobFbanClient; any other vendor gets null, so
 * the base proxy forwards nothing.
 */
package adclient;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.dorritro.lib.ad.Vendor;

import adclient.vendor.AdmobFbanClient;

public class AdmobFbanAdClientProxy extends AdClientProxy {

    public AdmobFbanAdClientProxy(Context context, @NonNull Vendor adType) {
        super(context, adType);
    }

    @Override
    public AdClient createClient(Context context, @NonNull Vendor adType) {
        switch (adType) {
            case ADMOB:
                return new AdmobFbanClient(context);
            // Same class as ADMOB, and the vendor is not passed to the client.
            case FBAN:
                return new AdmobFbanClient(context);
            default:
                return null;
        }
    }
}
