/*
 * Trims a cache directory to a byte budget. Each top-level entry is measured, with directories
 * summed recursively, and the sizes are added up. When the total exceeds maxSize, entries are
 * deleted oldest first by last-modified time until the running total fits. Work is refused unless
 * the path contains one of two marker substrings and maxSize is non-negative.
 */
package app.disk;

import android.text.TextUtils;

import logging.Logger;
import com.privatra.dorritro.library.commonutils.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DiskCleaner {
    public static void clearTemplateCache(String rootDir, long maxSize) {
        String TAG = "DiskUtil";
        Logger.log(TAG, "--- start clearTemplateCacheFiles  rootDir=" + rootDir + " maxSize=" + maxSize);
        // A path without either marker, or a negative budget, returns before anything is listed or
        // deleted.
        if (TextUtils.isEmpty(rootDir)
                || !( rootDir.contains("Moito") || rootDir.contains("mAst")  )//仅在指定的文件夹下操作
                || maxSize < 0
        ) {
            Logger.log(TAG, "--- end clearTemplateCacheFiles task, 未执行 ----");
            return;
        }
        LinkedList<FileEntry> files = new LinkedList<>();
        long allSize = 0;
        try {
            File[] subFiles = new File(rootDir).listFiles();
            // listFiles gives null for a missing path or a non-directory, so the count becomes
            // zero and nothing is measured.
            int count = subFiles == null ? 0 : subFiles.length;
            for (int i = 0; i < count; i++) {
                long size;
                if (subFiles[i].isDirectory()) {
                    size = FileUtils.getDirSize(subFiles[i]);
                } else {
                    size = subFiles[i].length();
                }
                allSize += size;
                String sizeStr = FileUtils.formatSize(size);
                Logger.log(TAG, subFiles[i].getAbsolutePath() + "\t" + sizeStr + "\t" + subFiles[i].lastModified());
                FileEntry entry = new FileEntry(subFiles[i].getAbsolutePath(), size, subFiles[i].lastModified());
                files.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.log(TAG, "allSize \t" + FileUtils.formatSize(allSize));
        Logger.log(TAG, "maxsize\t" + FileUtils.formatSize(maxSize));

        // A total exactly equal to maxSize counts as within budget and deletes nothing.
        if (allSize <= maxSize) {
            Logger.log(TAG, rootDir + "\t" + FileUtils.formatSize(allSize) + "\t没到上限");
        } else {
            Logger.log(TAG, "--- 准备删除  ----");
            Collections.sort(files, new Comparator<FileEntry>() {
                @Override
                public int compare(FileEntry o1, FileEntry o2) {
                    // The millisecond difference is divided by 1000, so entries modified within
                    // the same second compare equal: a 1500 ms gap gives 1 and a 900 ms gap gives
                    // 0.
                    long l = (o1.lastModified - o2.lastModified);
                    return (int) (l / 1000);
                }
            });
            Iterator<FileEntry> fileEntryIterator = files.iterator();
            // The size is subtracted before the delete, and the delete result is not checked.
            // Example: budget 100 with entries of 60 (oldest), 50 and 40 gives a total of 150;
            // deleting the 60 leaves 90, and the loop stops.
            while (allSize > maxSize && fileEntryIterator.hasNext()) {
                FileEntry entry = fileEntryIterator.next();
                allSize -= entry.length;
                Logger.log(TAG, "删除 " + entry.path + "\t剩余：" + FileUtils.formatSize(allSize));
                FileUtils.deleteFile(new File(entry.path));
            }
        }
        Logger.log(TAG, "--- end clearTemplateCacheFiles task ----");
    }


    /**
     * Snapshot of one top-level entry: absolute path, size in bytes and last-modified time in
     * epoch milliseconds.
     */
    public static final class FileEntry {
        public String path;
        public long length;
        public long lastModified;

        public FileEntry(String path, long length, long lastModified) {
            this.path = path;
            this.length = length;
            this.lastModified = lastModified;
        }
    }
}
