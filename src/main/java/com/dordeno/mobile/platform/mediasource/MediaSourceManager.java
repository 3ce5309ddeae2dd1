package com.dordeno.mobile.platform.mediasource;

/**
 * Settings of the install-attribution (media source) reports.
 */
public class MediaSourceManager {

    /** Whether source reports carry the device's ids; off until the app allows it. */
    public static boolean collectDeviceIds;
}
