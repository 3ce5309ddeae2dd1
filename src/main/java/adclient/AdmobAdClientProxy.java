/*
 * Proxy that builds an AdmobClient for the ADMOB vendor; any other vendor gets null, which leaves
 * the base proxy without a client, so all its calls do nothing.
 */
package adclient;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.dorritro.lib.ad.Vendor;

import adclient.vendor.AdmobClient;

public class AdmobAdClientProxy extends AdClientProxy {

    public AdmobAdClientProxy(Context context, @NonNull Vendor adType) {
        super(context, adType);
    }

    @Override
    public AdClient createClient(Context context, @NonNull Vendor adType) {
        switch (adType) {
            case ADMOB:
                return new AdmobClient(context);
            default:
                return null;
        }
    }

}
