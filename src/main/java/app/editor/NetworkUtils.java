/*
 * Reports whether the active network is connected, and can append its upper-cased type name to a
 * caller's StringBuilder.
 */
package app.editor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        // Runs the same check without collecting the type name.
        return isNetworkConnected(context,null);
    }

    public static boolean isNetworkConnected(Context context, StringBuilder builder) {
        boolean availble = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
            // A missing ConnectivityManager or active network gives false. Any exception is
            // printed, and the flag as set so far is returned.
            if (networkInfo == null) {
                return false;
            }
            availble = networkInfo.isConnected();
            //添加网络提示类型信息
            if(availble && builder != null ) {
                String networkTypeName = networkInfo.getTypeName();
                if (networkTypeName != null) {
                    // Locale.ENGLISH keeps the upper-casing independent of the device locale. The
                    // name is appended only when the network is connected.
                    builder.append(networkTypeName.toUpperCase(Locale.ENGLISH));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return availble;
    }

}
