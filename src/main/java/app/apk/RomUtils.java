/*
 * Recognizes device makers by upper-casing Build.MANUFACTURER and testing it for a fixed name as a
 * substring, adds one exact model check, and reads a value from the application's manifest
 * meta-data. Every check reads the manufacturer again, and the checks are independent of one
 * another. A manufacturer string containing more than one name could therefore satisfy several
 * checks. getMetaData never throws for a missing package, bundle or key; it returns the caller's
 * default instead.
 */
package app.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class RomUtils {
    public static final String ROM_QIKU     = "QIKU";
    public static final String ROM_MIUI     = "MIUI";
    public static final String ROM_EMUI     = "EMUI";
    public static final String ROM_FLYME    = "FLYME";
    public static final String ROM_OPPO     = "OPPO";
    public static final String ROM_SMARTISAN= "SMARTISAN";
    public static final String ROM_VIVO     = "VIVO";

    private static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String OPPO_VERSION_PROP = "ro.build.version.opporom";
    private static final String SMARTISAN_VERSION_PROP = "ro.smartisan.version";
    private static final String VIVO_VERSION_PROP = "ro.vivo.os.version";

    private static final String TAG = "Rom";

    /**
     * 是否是QikuRom
     * @return val
     */
    public static boolean isQikuRom() {
        String manufacturer = Build.MANUFACTURER;
        // "360" also matches, so any manufacturer string containing that number counts as Qiku.
        return manufacturer.toUpperCase().contains(ROM_QIKU) ||
                manufacturer.toUpperCase().contains("360");
    }

    /**
     * 是否是emui
     * @return val
     */
    public static boolean isEmui() {
        String manufacturer = Build.MANUFACTURER;
        // Tests the manufacturer string, not a ROM property, so it is true only when the maker's
        // name itself contains "EMUI".
        return manufacturer.toUpperCase().contains(ROM_EMUI);
    }

    /**
     * 是否是flyme
     * @return val
     */
    public static boolean isFlyme() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toUpperCase().contains(ROM_FLYME);
    }

    /**
     * 是否是miui
     * @return val
     */
    public static boolean isMiui() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toUpperCase().contains(ROM_MIUI);
    }

    /**
     * OPPO
     * @return val
     */
    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toUpperCase().contains(ROM_OPPO);
    }

    /**
     * Smartisan
     * @return val
     */
    public static boolean isSmartisan() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toUpperCase().contains(ROM_SMARTISAN);
    }

    /**
     * vivo
     * @return val
     */
    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.toUpperCase().contains(ROM_VIVO);
    }

    /**
     * vivo 1601
     * @return val
     */
    public static boolean isVivo1601() {
        String model = Build.MODEL;
        // Needs both a Vivo manufacturer and the exact model "vivo 1601", compared without regard
        // to case.
        return isVivo() && "vivo 1601".equalsIgnoreCase(model);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The application meta-data value of the key, or defaultValue when there is none.
     */
    public static String getMetaData(Context context, String key, String defaultValue) {
        try {
            // GET_META_DATA is needed for info.metaData to be filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing bundle or a missing key both give the default. A non-string value is
            // turned into text, so the integer 42 becomes "42".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? defaultValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package also gives the default.
            return defaultValue;
        }
    }
}
