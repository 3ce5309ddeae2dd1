package com.dordeno.engine.component.template.util;

import android.content.Context;

import commonutils.file.PackageInfoUtils;

/**
 * Template id and app version helpers of the template installer.
 */
public class _XytUtil {

    /** "0x" and 16 upper-case hex digits: 1 gives "0x0000000000000001". */
    public static String ttidLongToHex(long ttid) {
        return String.format("0x%016X", ttid);
    }

    public static long getVersionCode(Context context) {
        return PackageInfoUtils.getVersionCode(context);
    }
}
