// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.util.FileUtil (not served).
package com.vivavideo.mobile.h5api.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    /** Creates the file (and its folders) if it is not there yet. */
    public static boolean create(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
