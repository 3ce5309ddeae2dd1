// Stand-in for the composite engine's com.videoedit.sdk.composite.core.engine.helper.FileUtils (no registry serves it).
package com.videoedit.sdk.composite.core.engine.helper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {
    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** The extension with its dot (".mp4"), or "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static String getBaseName(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /** True when the file exists and holds data. */
    public static boolean isNonEmpty(String path) {
        return path != null && new File(path).length() > 0;
    }

    public static boolean copyFile(String src, String dst) {
        try {
            Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static boolean renameFile(String src, String dst) {
        return src != null && dst != null && new File(src).renameTo(new File(dst));
    }

    public static boolean moveFile(String src, String dst) {
        try {
            Files.move(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** 0 when the file can be written there: 1 for no path, 2 when it names a folder, 3 when its folder cannot be made. */
    public static int validateFile(String path) {
        if (path == null || path.isEmpty()) {
            return 1;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            return 2;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs()) ? 0 : 3;
    }

    /** Usable bytes on the volume of the file's folder. */
    public static long getFreeSpace(String path) {
        File parent = path == null ? null : new File(path).getAbsoluteFile().getParentFile();
        return parent == null ? 0 : parent.getUsableSpace();
    }
}
