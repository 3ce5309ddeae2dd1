// Stand-in for the composite engine's com.videoedit.sdk.composite.core.engine.helper.PathUtils (no registry serves it).
package com.videoedit.sdk.composite.core.engine.helper;

import java.io.File;

public class PathUtils {
    /** The folder path ending with a separator, so a file name can be appended. */
    public static String resolveDir(String dir) {
        if (dir == null) {
            return null;
        }
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }
}
