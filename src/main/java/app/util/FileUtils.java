/*
 * Static helpers over java.io.File that write text to a file, either appending or overwriting,
 * with a chosen or default charset. They create missing parent folders before writing, and also
 * move, list and delete files by path. The write methods close their writer in a finally block, so
 * an IOException from opening or writing still reaches the caller after cleanup.
 */
package app.util;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 关于File文件的工具类
 */


public class FileUtils {

    private static final String TAG = "FileUtils";

    public FileUtils() {
    }

    public static void appendToFile(String contents, File file) throws IOException {
        // Uses the JVM default charset read from the file.encoding system property.
        appendToFileWithEncoding(contents, file, System.getProperty("file.encoding"));
    }

    /**
     * @param contents 文件写入内容
     * @param file     文件路径
     * @param encoding 编码格式
     * @throws IOException
     */
    public static void appendToFileWithEncoding(String contents, File file, String encoding) throws IOException {
        BufferedWriter out = null;
        try {
            // Parent folders are made before the stream opens, since FileOutputStream does not
            // create missing directories. A bare name such as "log.txt" has no parent and skips
            // this step.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // The true flag opens in append mode, so repeated calls add to the end of the existing
            // content.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), encoding));
            out.write(contents);
        } finally {
            if (out != null) {
                out.close();
            }
        }

    }

    /**
     * 将[filePath]转化成file
     *
     * @param filePath
     * @return
     */
    public static File toFile(final String filePath) {
        // A null or empty path gives null rather than a File for the working directory.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        } else {
            return new File(filePath);
        }
    }

    /**
     * @param filePath 判断文件是否存在, 存在返回ture, 不存在返回false
     * @return
     */
    public static Boolean fileExists(String filePath) {
        // Any exception while checking leaves the result false.
        Boolean exists = false;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                exists = true;
            }
        } catch (Exception e) {
            String msg = "判断文件失败" + "-->" + e.getMessage();
        }

        return exists;
    }

    public static void writeFile(String fileName, String contents) throws IOException {
        // An empty name or empty contents writes nothing, so an existing file keeps its old text
        // instead of being truncated.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(contents)) {
            return;
        }

        writeFileWithEncoding(fileName, contents, System.getProperty("file.encoding"));
    }

    public static void writeFileWithEncoding(String fileName, String contents, String encoding) throws IOException {
        File file = new File(fileName);
        BufferedWriter out = null;
        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // The false flag truncates the file before writing, replacing any earlier content.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), encoding));
            out.write(contents);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /** Moves the folder to the new path (made with its parents); false when it is not moved. */
    public static boolean moveDirectory(String from, String to) {
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // renameTo reports failure by returning false instead of throwing, and the parent folders
        // made above stay in place either way.
        return new File(from).renameTo(target);
    }

    /** The files in the folder and all its sub-folders; empty when there is no such folder. */
    public static List<File> listFiles(String dir) {
        List<File> files = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, which yields an empty
        // list.
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Recurses into each subfolder, so the result holds only non-folder entries.
                    // For example, folder a gives a/x and a/b/y but never a/b itself.
                    files.addAll(listFiles(child.getPath()));
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    /** Moves the file into the folder (made if missing) under its own name. */
    public static boolean moveFile(String path, String dir) {
        File file = new File(path);
        File folder = new File(dir);
        // The mkdirs result is ignored, so an existing folder is fine, and only the move result is
        // returned.
        folder.mkdirs();
        return file.renameTo(new File(folder, file.getName()));
    }

    public static void deleteFiles(String... paths) {
        for (String path : paths) {
            // Each delete result is ignored, so missing paths and failed deletes pass without
            // notice.
            new File(path).delete();
        }
    }
}
