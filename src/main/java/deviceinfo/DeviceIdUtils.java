package deviceinfo;

import android.content.Context;
import android.provider.Settings;

import commonutils.file.GaidProvider;

/**
 * The device's advertising id (as fetched at start-up) and Android id.
 */
public class DeviceIdUtils {

    public static String getAdvertisingId(Context context) {
        return GaidProvider.getGaid(context);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
