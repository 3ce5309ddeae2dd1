/*
 * File helpers for template packages: extracting a zip archive into a directory, deleting a
 * directory tree, cutting a path at a substring, and checking file extensions. UnZipFolder passes
 * each entry's destination through ensureZipPathSafety before writing it. It returns null when the
 * archive can't be opened or when an entry resolves outside the target directory, and files
 * already extracted by then stay on disk.
 */
package com.dordeno.engine.component.template.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class _XytFileUtil {

    /**
     * Returns the paths of the extracted regular files in archive order; directory entries are not
     * listed. Read and write errors propagate as exceptions.
     */
    public static ArrayList<String> UnZipFolder(String zipFileString, String outPathString) throws Exception {
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(zipFileString);
        } catch (Exception e) {
            // A missing or unreadable archive gives null rather than an exception.
            return null;
        }
        ZipInputStream inZip = new ZipInputStream(inputStream);
        ZipEntry zipEntry;
        String szName;
        ArrayList<String> result = new ArrayList<>();
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            try {
                File dstFile = new File(outPathString, szName);
                ensureZipPathSafety(dstFile, outPathString);
            } catch (Throwable throwable) {
                // One entry that escapes the target directory aborts the whole extraction with
                // null.
                return null;
            }
            if (zipEntry.isDirectory()) {
                //去掉末尾的分隔符
                szName = szName.substring(0, szName.length() - 1);
                // mkdirs also creates any missing parents of the directory entry.
                File folder = new File(outPathString + File.separator + szName);
                folder.mkdirs();
            } else {
                String filePath;

                // This avoids a doubled separator: "/out/" and "a.txt" give "/out/a.txt", and
                // "/out" and "a.txt" give the same path.
                if (outPathString.endsWith(File.separator)) {
                    filePath = outPathString + szName;
                } else {
                    filePath = outPathString + File.separator + szName;
                }
                File file = new File(filePath);
                // Parents are created here because an archive can list a file before, or without,
                // an entry for its directory.
                file.getParentFile().mkdirs();
                file.createNewFile();
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[8192];
                // 读取（字节）字节到缓冲区
                while ((len = inZip.read(buffer)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
                result.add(filePath);
            }
        }
        inZip.close();
        //关闭文件
        try {
            inputStream.close();
        } catch (Exception e) {
        }
        return result;
    }

    //递归删除文件夹
    public static boolean deleteDirectory(String dirPath) {
        // Returns false when the path is not an existing directory or when any child fails to
        // delete. It stops at the first failure, so later children are left in place.
        String dir = dirPath;
        if (!dirPath.endsWith(File.separator)) {
            dir += File.separator;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] fileList = dirFile.listFiles();
        if (fileList == null) {
            // A null listing returns true without deleting the directory itself.
            return true;
        }
        boolean flag = true;
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isFile()) {
                flag = deleteFile(fileList[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(fileList[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);

        // Directories and missing paths give false, which makes deleteDirectory stop at that
        // entry.
        if (file.isFile()) {
            try {
                file.delete();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    private static void ensureZipPathSafety(final File outputFile,
                                            final String destDirectory) throws Exception {
        // Canonical paths resolve ".." and symbolic links. With destination "/data/t", an entry
        // "../x" resolves to "/data/x", fails the prefix test, and throws.
        final String destDirCanonicalPath = (new File(destDirectory)).getCanonicalPath();
        final String outputFileCanonicalPath = outputFile.getCanonicalPath();
        // compare against the directory with a trailing separator so that sibling directories sharing the prefix are rejected
        final String destDirPrefix = destDirCanonicalPath.endsWith(File.separator)
                ? destDirCanonicalPath : destDirCanonicalPath + File.separator;

        if (!outputFileCanonicalPath.equals(destDirCanonicalPath)
                && !outputFileCanonicalPath.startsWith(destDirPrefix)) {
            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", outputFileCanonicalPath));
        }
    }

    /**
     * Returns the text before the last occurrence of subStr. For example "/a/b/c.xyt" with "/"
     * gives "/a/b". Empty input or no match gives "".
     */
    public static String getParentPath(String filePath, String subStr) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int i = filePath.lastIndexOf(subStr);
        if (i == -1) {
            return "";
        } else {
            return filePath.substring(0, i);
        }
    }

    /**
     * Both checks require the file to exist, and the extension match is case-sensitive, so "A.XYT"
     * is not accepted.
     */
    public static boolean isXytFile(File file) {
        return file.exists() && file.getName().endsWith(".xyt");
    }

    public static boolean isZipFile(File file) {
        return file.exists() && file.getName().endsWith(".zip");
    }
}
