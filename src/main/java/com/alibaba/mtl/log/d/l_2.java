/*
 * Tracks the device's network connection: a shared two-entry string array caches the last known
 * connection type and mobile subtype name, and a Runnable refreshes it from ConnectivityManager. d
 * registers one BroadcastReceiver for connectivity-change broadcasts. Each broadcast binds the
 * receiving context to the shared Runnable and passes it to r.a().g. e unregisters that receiver,
 * so it needs an earlier d. h and g skip the cache and query the active network directly on the
 * context from a_2.j().
 */
package com.alibaba.mtl.log.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import c.b.a.b.a_2;
import c.b.a.b.f.r;

public class l_2 {
    // [0]: connection type, [1]: mobile network subtype name
    private static String[] a = new String[]{"Unknown", "Unknown"};
    /**
     * The one receiver instance that d registers and e unregisters; it is created here, so it is
     * non-null when e checks it.
     */
    private static b_2 b = new b_2();
    /**
     * Single Runnable shared by every broadcast; a(Context) rebinds its context each time, so the
     * most recently bound context is the one the next run uses.
     */
    private static c_2 c_4 = new c_2();

    public static class b_2 extends BroadcastReceiver {
        private b_2() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinds the shared runnable to this broadcast's context and hands it to r.a().g
            // instead of refreshing the array inside the receiver call.
            r.a().g(l_2.a().a(context));
        }
    }

    public static class c_2 implements Runnable {
        private Context a;

        private c_2() {
        }

        /**
         * Stores the context and returns this same instance so the call can be chained, as the
         * receiver does.
         */
        public c_2 a(Context context) {
            this.a = context;
            return this;
        }

        @Override
        public void run() {
            // With no bound context the run does nothing and the array keeps its values.
            if (this.a != null) {
                try {
                    // A result other than 0 (PackageManager.PERMISSION_GRANTED) means the
                    // network-state permission is not held, so the type is marked Unknown without
                    // querying.
                    if (this.a.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", this.a.getPackageName()) != 0) {
                        l_2.c()[0] = "Unknown";
                        return;
                    }
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.a.getSystemService("connectivity");
                    if (connectivityManager == null) {
                        l_2.c()[0] = "Unknown";
                        return;
                    }
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // When there is no active network or it is not connected, neither entry is
                    // written, so the previous values stay.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; only the
                        // mobile branch writes entry [1], so after a switch to Wi-Fi it still
                        // holds the last mobile subtype name.
                        if (1 == activeNetworkInfo.getType()) {
                            l_2.c()[0] = "Wi-Fi";
                        } else if (activeNetworkInfo.getType() == 0) {
                            l_2.c()[0] = "2G/3G";
                            l_2.c()[1] = activeNetworkInfo.getSubtypeName();
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    public static c_2 a() {
        return c_4;
    }

    // Maps a telephony network subtype to its mobile generation.
    private static String b(int i) {
        // For example subtype 13 returns 4G, subtype 3 returns 3G, and any code not listed, such
        // as 0 or 20, falls to Unknown.
        switch (i) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return "3G";
            case 13:
                return "4G";
            default:
                return "Unknown";
        }
    }

    /**
     * Returns the shared array itself, so callers see later refreshes and writes through it change
     * the cached state; the runnable writes through this method.
     */
    public static String[] c() {
        return a;
    }

    /**
     * The context argument is not used; this returns the same shared array as c().
     */
    public static String[] f(Context context) {
        return a;
    }

    /**
     * Reads the active network live instead of the cached array, and reports Wi-Fi as lowercase
     * wifi, unlike the Wi-Fi text the runnable stores.
     */
    public static String h() {
        Context context = a_2.j();
        if (context == null) {
            return "Unknown";
        }
        try {
            if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != 0) {
                return "Unknown";
            }
            // A null ConnectivityManager makes this line throw, and the Throwable catch below
            // turns that into Unknown.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "Unknown";
            }
            if (activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == 1) {
                    return "wifi";
                }
                if (activeNetworkInfo.getType() == 0) {
                    // Mobile connections are reported by generation, so subtype 13 gives 4G.
                    return b(activeNetworkInfo.getSubtype());
                }
            }
            return "Unknown";
        } catch (Throwable unused) {
            return "Unknown";
        }
    }

    /**
     * Defaults to connected: false comes only when a manager exists and the active network is
     * absent or not connected, while a missing context, a missing manager or any exception gives
     * true.
     */
    public static boolean g() {
        Context context = a_2.j();
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    return activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    public static void d(Context context) {
        if (context != null) {
            // Each call registers the same receiver object; e removes it.
            context.registerReceiver(b, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    public static void e(Context context) {
        if (context != null && b != null) {
            // Android throws IllegalArgumentException if the receiver is not registered with this
            // context, so d must come first.
            context.unregisterReceiver(b);
        }
    }
}
