package app.project.export;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

/**
 * Counter kept through PreferenceUtils under one fixed key, so it survives restarts. It reads 0 until
 * first set.
 */
public class ExportErrorFlag {
    public static int getErrorFlag() {
        return PreferenceUtils.getInt(exportErrorFlagKey, 0);
    }

    private static final String exportErrorFlagKey = "key_export_error_flag";

    public static void setErrorFlag(int flag) {
        PreferenceUtils.putInt(exportErrorFlagKey, flag);
    }
}
