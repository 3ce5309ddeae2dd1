package app.project.export;

import remoteconfig.ConfigManager;

/**
 * Counter kept in ConfigManager under one fixed key, so it survives restarts. It reads 0 until
 * first set.
 */
public class ExportErrorFlag {
    public static int getErrorFlag() {
        int exportErrorFlag = ConfigManager.getInstance().getInt(exportErrorFlagKey, 0);
        return exportErrorFlag;
    }

    private static final String exportErrorFlagKey = "key_export_error_flag";

    public static void setErrorFlag(int flag) {
        ConfigManager.getInstance().setInt(exportErrorFlagKey, flag);
    }
}
