/*
 * Keeps a persistent integer counter in preferences under one key, read with a default of 0. The
 * export managers raise and lower it around each export start.
 */
package app.export2;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

public class ExportErrorFlag {
    public static final String EXPORT_ERROR_FLAG_KEY = "key_export_error_flag";

    public static int getExportErrorFlag() {
        return PreferenceUtils.getInt(EXPORT_ERROR_FLAG_KEY, 0);
    }

    public static void setExportErrorFlag(int val) {
        PreferenceUtils.putInt(EXPORT_ERROR_FLAG_KEY, val);
    }
}
