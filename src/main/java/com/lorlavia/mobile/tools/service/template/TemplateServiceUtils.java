package com.lorlavia.mobile.tools.service.template;

public class TemplateServiceUtils {

    /**
     * ttidHex -> Long
     *
     * @param ttidHex  模板id
     */
    public static Long hexToLong(String ttidHex) {
        // Every "x" is removed, so "0x0A" parses as 10. A null argument throws
        // NullPointerException. Values above 0x7fffffffffffffff are parsed as unsigned and come
        // back as negative longs, matching longToHex.
        ttidHex = ttidHex.toLowerCase();
        ttidHex = ttidHex.replace("x","");
        return Long.parseUnsignedLong(ttidHex, 16);
    }

    /**
     * Long -> ttidHex
     * 将其转成16位十六进制数值补0和x
     */
    public static String longToHex(long ttidLong) {
        String ttidHex = Long.toHexString(ttidLong).toUpperCase();
        // Pads to 16 digits after "0x": 0x0123456789ABCDEFL gives "0x0123456789ABCDEF". Hex
        // strings of 14 digits or fewer, including zero, get the fixed fallback.
        if (ttidHex.length() == 15) {
            ttidHex = "0x0" + ttidHex;
        } else if (ttidHex.length() == 16) {
            ttidHex = "0x" + ttidHex;
        } else {
            ttidHex = "0xffffffffffffffff";
        }
        return ttidHex;
    }

    /**
     * 0x + 16
     *
     * @param ttidHex 模板id
     */
    public static boolean isGoodTtidHex(String ttidHex) {
        // Only the lowercase prefix and the length are checked, not whether the 16 characters
        // after it are hex digits.
        if (ttidHex != null && ttidHex.startsWith("0x") && ttidHex.length() == 18) {
            return true;
        }
        return false;
    }
}
