/*
 * Interface with one method per platform read of device, SIM, network, settings, content or
 * process data. Each method takes the framework object to call on, such as a TelephonyManager or
 * ContentResolver, as its first argument, so an implementation can route every such call through
 * one place.
 */
package device.compat;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.List;

public interface DeviceIdentifiers {

  String getBluetoothAddress(BluetoothAdapter bluetoothAdapter);
  /**
   * Returns the raw hardware address bytes rather than a formatted string.
   */
  byte[] getHardwareAddress(NetworkInterface networkInterface);

  String getDeviceId(TelephonyManager telephonyManager);

  String getSubscriberId(TelephonyManager telephonyManager);

  String getSimSerial(TelephonyManager telephonyManager);

  String getSecureSetting(ContentResolver contentResolver, String name);

  String getSettingString(ContentResolver contentResolver, String name);

  /**
   * The int argument selects the SIM slot for these per-slot reads; the single-argument forms take
   * no slot.
   */
  String getImeiForSlot(TelephonyManager telephonyManager, int slot);

  String getDeviceIdForSlot(TelephonyManager telephonyManager, int slot);

  String getMeidForSlot(TelephonyManager telephonyManager, int slot);

  String getLine1Number(TelephonyManager telephonyManager);

  String getWifiSsid(WifiInfo wifiInfo);

  InputStream openInputStream(ContentResolver contentResolver, Uri uri, boolean penDefaultAsset);

  String getNetworkOperator(TelephonyManager telephonyManager);

  String getSimOperatorForSlot(TelephonyManager telephonyManager, int slot);

  String getSimCountryForSlot(TelephonyManager telephonyManager, int slot);

  List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(
      ActivityManager activityManager);

  Cursor queryCursor(ContentResolver contentResolver, Uri uri, String[] projection,
      String selection, String[] selectionArgs, String sortOrder);

  /**
   * Takes a permission name and a package name directly, unlike the other methods, which each take
   * a framework object.
   */
  int checkPermission(String permission, String packageName);

  String getNetworkTypeForSlot(TelephonyManager telephonyManager, int slot);

  String getDeviceSoftwareVersion(TelephonyManager telephonyManager);
}
