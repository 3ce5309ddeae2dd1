/*
 * Implements the compat wrappers by calling the matching PendingIntent, AdvertisingIdClient and
 * Build APIs directly. Every PendingIntent factory first passes the caller's flags through
 * resolveFlags. On API 31 and above, each PendingIntent created here is therefore immutable
 * whatever the caller asked for; below that, flags pass through unchanged.
 */
package device.compat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AndroidApiCompatImpl extends AndroidApiCompatBase implements AndroidApiCompat {

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public PendingIntent getActivityWithBundle(Context context, int requestCode,
      Intent intent, int flags, Bundle bundle) {
    return PendingIntent.getActivity(context, requestCode, intent, resolveFlags(flags), bundle);
  }

  @Override
  public PendingIntent getActivities(Context context, int requestCode,
      Intent[] intents, int flags) {
    return PendingIntent.getActivities(context, requestCode, intents, resolveFlags(flags));
  }

  /**
   * Public and final, so subclasses and other callers get the same flag rewrite as the factories.
   */
  public final int resolveFlags(int flags) {
    // SDK_INT > 30 means API 31 and up. There, flags 33554432 become 67108864 and flags 0 also
    // become 67108864; on API 30 both stay as given.
    if (Build.VERSION.SDK_INT > 30) {
      // Clear PendingIntent.FLAG_MUTABLE and add PendingIntent.FLAG_IMMUTABLE, keeping the caller's other flags.
      flags = (flags & ~33554432) | 67108864;
    }
    return flags;
  }

  @Override
  public AdvertisingIdClient.Info getAdvertisingIdInfo(Context context)
      throws IOException, IllegalStateException, GooglePlayServicesNotAvailableException,
      GooglePlayServicesRepairableException {
    return AdvertisingIdClient.getAdvertisingIdInfo(context);
  }

  /**
   * RequiresApi only drives lint checks; calling this below API 26 still reaches
   * PendingIntent.getForegroundService, which does not exist there.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  @Override
  public PendingIntent getForegroundService(Context context, int requestCode, Intent intent,
      int flags) {
    return PendingIntent.getForegroundService(context, requestCode, intent, resolveFlags(flags));
  }

  @Override
  public PendingIntent getBroadcast(Context context, int requestCode,
      Intent intent, int flags) {
    return PendingIntent.getBroadcast(context, requestCode, intent, resolveFlags(flags));
  }

  @Override
  public PendingIntent getActivity(Context context, int requestCode, Intent intent,
      int flags) {
    return PendingIntent.getActivity(context, requestCode, intent, resolveFlags(flags));
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public PendingIntent getActivitiesWithBundle(Context context, int requestCode,
      Intent[] intents, int flags, Bundle bundle) {
    return PendingIntent.getActivities(context, requestCode, intents, resolveFlags(flags), bundle);
  }

  @Override
  public boolean isEmulator(Context context) {
    // A case-sensitive substring check on the build product and hardware strings; no other build
    // properties are examined.
    return Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish");
  }

  @Override
  public PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
    return PendingIntent.getService(context, requestCode, intent, resolveFlags(flags));
  }
}
