package com.privatra.xiaoying.common.utils;

import com.privatra.dorritro.library.commonutils.DigestUtils;

public class XYUtils {

    /**
     * A fixed-length store key for any text: its MD5 in hex.
     */
    public static String encodeKey(String key) {
        return DigestUtils.md5Hex(key);
    }
}
