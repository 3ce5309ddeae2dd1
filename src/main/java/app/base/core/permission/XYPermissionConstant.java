/*
 * Holds the two storage permissions that are requested together, as one array.
 */
package app.base.core.permission;

import android.Manifest;

/**
 * Permission groups asked for together.
 */
public class XYPermissionConstant {
    public static final String[] EXTERNAL_STRORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
