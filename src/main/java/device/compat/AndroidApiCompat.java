/*
 * Interface of wrappers for platform calls, each taking the Context explicitly. It covers
 * PendingIntent factories for activities, services, foreground services and broadcasts, plus an
 * advertising id lookup and an emulator check.
 */
package device.compat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public interface AndroidApiCompat {
  /**
   * The Bundle variants add an options Bundle to the activity factories.
   */
  PendingIntent getActivityWithBundle(Context context, int requestCode, Intent intent, int flags,
      Bundle bundle);

  PendingIntent getActivities(Context context, int requestCode, Intent[] intents, int flags);

  /**
   * Implementations may propagate the Play services exceptions declared here. The library call
   * blocks and rejects the main thread with IllegalStateException, so it must be called off the
   * main thread.
   */
  AdvertisingIdClient.Info getAdvertisingIdInfo(Context context)
      throws IOException, IllegalStateException, GooglePlayServicesNotAvailableException,
      GooglePlayServicesRepairableException;

  PendingIntent getForegroundService(Context context, int requestCode, Intent intent, int flags);

  PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags);

  PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags);

  PendingIntent getActivitiesWithBundle(Context context, int requestCode, Intent[] intents,
      int flags, Bundle bundle);

  boolean isEmulator(Context context);

  PendingIntent getService(Context context, int requestCode, Intent intent, int flags);
}
