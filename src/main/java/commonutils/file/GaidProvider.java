package commonutils.file;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import logging.Logger;

/**
 * The Google advertising id. fetch asks Play services for it and blocks, so callers run it on a
 * worker thread; until a fetch succeeds getGaid returns null.
 */
public class GaidProvider {

    private static volatile String gaid;

    public static void fetch(Context context) {
        try {
            gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            Logger.e("GaidProvider", "advertising id not available", e);
        }
    }

    public static String getGaid(Context context) {
        return gaid;
    }
}
