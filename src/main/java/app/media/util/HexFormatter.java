/*
 * Formats positive long values as fixed-width, upper-case hexadecimal with a 0x prefix.
 */
package app.media.util;

import java.util.Locale;

public class HexFormatter {
    /**
     * 将数值转换为带0x前缀的16位十六进制字符串，<=0返回null
     */
    public static String formatHex(long binValue) {
        if(binValue<=0){
            return null;
        }
        StringBuilder hexSb=new StringBuilder(Long.toHexString(binValue).toUpperCase(Locale.US));
        int len=hexSb.length();
        // Pads with leading zeros to 16 digits, so 255 gives "FF", then 14 zeros are inserted, and
        // the result is "0x00000000000000FF".
        for(int i=0;i<16-len;i++){
            hexSb.insert(0,"0");
        }
        hexSb.insert(0,"0x");
        return hexSb.toString();
    }

}
