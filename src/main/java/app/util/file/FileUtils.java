/*
 * Static helpers for file paths and sizes. getExtension, getBaseName and getFileName work on path
 * strings, while isRegularFile, getFileKey and the size methods query the file system. getSize and
 * getDirectorySize call each other to walk a directory tree, using isSymbolicLink to skip links
 * and requireDirectory to reject paths that are missing or not directories. Missing files, empty
 * paths and I/O errors mostly yield 0, an empty string or false instead of an exception.
 */
package app.util.file;

import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.DigestUtils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * 文件工具类
 *
 */
public class FileUtils {

    /**
     * 校验目录是否存在
     *
     * @param directory 需要校验的目录对象
     */
    private static void requireDirectory(final File directory) {
        if (!directory.exists()) {
            throw new IllegalArgumentException(directory + " does not exist");
        }
        if (!directory.isDirectory()) {
            throw new IllegalArgumentException(directory + " is not a directory");
        }
    }

    /**
     * 获取指定路径文件大小
     *
     * @param physicalPath 文件路径
     * @return long
     */
    public static long getPathSize(String physicalPath) {
        if (TextUtils.isEmpty(physicalPath)) {
            return 0;
        }
        return getSize(new File(physicalPath));
    }

    /**
     * 获取文件扩展名
     *
     * @param physicalPath 文件路径
     * @return String
     */
    public static String getExtension(String physicalPath) {
        if (!TextUtils.isEmpty(physicalPath)) {
            int index = physicalPath.lastIndexOf('.');
            // The dot must come after the last separator and not at index 0, so "/dir.v2/file"
            // gives "", "a.tar.gz" gives ".gz" including the dot, and ".profile" gives "".
            if (index > 0 && index > physicalPath.lastIndexOf(File.separatorChar)) {
                return physicalPath.substring(index);
            }
        }
        return "";
    }

    /**
     * 获取文件唯一标识
     *
     * @param filePath 文件路径
     * @return String
     */
    public static String getFileKey(String filePath) {
        if (isRegularFile(filePath)) {
            try {
                File file = new File(filePath);
                // The key changes whenever the file's size or modification time changes; for
                // example "/x/a.mp4" with length 2048 and lastModified 5000 hashes
                // "/x/a.mp4_2048_5000". Any error returns "".
                return DigestUtils.md5Hex(filePath + "_" + file.length() + "_" + file.lastModified());
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * 获取不包含目录和扩展名的文件名
     *
     * @param name 完整文件路径或名称
     * @return String
     */
    public static String getBaseName(String name) {
        String fileName = new File(name).getName();
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf(".");
            // index > 0 keeps names that start with a dot whole: ".profile" stays ".profile",
            // while "b.tar.gz" becomes "b.tar".
            if (index > 0) {
                fileName = fileName.substring(0, index);
            }
        }
        return fileName;
    }

    /**
     * 获取 URL 或路径的文件名部分
     * <p>
     * 规则：
     * <br>1、按照最后一个路径分隔符截取
     * <br>2、文件名包含后缀
     *
     * @param url 文件资源路径
     * @return String
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        // A path ending in a separator has no file-name part after it, so "" is returned.
        if (url.endsWith(File.separator)) {
            return "";
        }
        int index = url.lastIndexOf(File.separator);
        if (index > 0) {
            url = url.substring(index + 1);
        }
        return url;
    }

    /**
     * 判断给定路径是否为普通文件
     *
     * @param path 文件路径
     * @return boolean
     */
    public static boolean isRegularFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.exists();
    }

    /**
     * 判断文件是否为符号链接
     *
     * @param file 需要判断的文件
     * @return boolean
     * @throws IOException IO 异常时抛出
     */
    public static boolean isSymbolicLink(File file) throws IOException {
        Objects.requireNonNull(file, "File must not be null");
        // Resolving the parent first means links in ancestor directories are not counted; only
        // when the last component itself is a link do the canonical and absolute forms differ.
        if (file.getParent() != null) {
            File fileInCanonicalDir = file.getParentFile().getCanonicalFile();
            file = new File(fileInCanonicalDir, file.getName());
        }
        return !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }

    /**
     * 获取文件或目录的字节大小
     *
     * @param file 文件或目录对象
     * @return long
     */
    public static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        return file.isDirectory() ? getDirectorySize(file) : file.length();
    }

    /**
     * 获取目录下所有文件及子目录的大小
     *
     * @param directory 需要统计的目录
     * @return long
     */
    public static long getDirectorySize(File directory) {
        long size = 0;
        try {
            requireDirectory(directory);
        } catch (Exception ignored) {
            return size;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return size;
        }
        for (File file : files) {
            try {
                // Skipping links keeps linked trees from being counted twice and stops cyclic
                // links from recursing forever; an IOException while checking skips just that
                // entry.
                if (!isSymbolicLink(file)) {
                    size += getSize(file);
                    // A negative total means the long sum overflowed, so the walk stops and
                    // returns that negative value.
                    if (size < 0) {
                        break;
                    }
                }
            } catch (IOException ignored) {
            }
        }
        return size;
    }
}
