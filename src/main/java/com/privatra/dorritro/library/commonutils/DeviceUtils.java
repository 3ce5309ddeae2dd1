package com.privatra.dorritro.library.commonutils;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts about the device for reports and feedback.
 */
public class DeviceUtils {
    public static final int HW_ENCODER = 2;
    public static final int SW_ENCODER = 512;

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String brand() {
        return getBrand();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String model() {
        return getModel();
    }

    public static String getSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String system() {
        return getSystem();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * "wifi", "mobile", or "none" when there is no connection.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String network(Context context) {
        return getNetworkType(context);
    }

    /**
     * The first IPv4 address of the device that is not a loopback one, "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static String ip(Context context) {
        return getIpAddress(context);
    }

    /** The encoder a recording can use: HW_ENCODER when the device lists a hardware H.264 encoder, else SW_ENCODER. */
    public static int getWindowType() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() && !info.getName().startsWith("OMX.google.") && !info.getName().startsWith("c2.android.")) {
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return HW_ENCODER;
                    }
                }
            }
        }
        return SW_ENCODER;
    }
}
