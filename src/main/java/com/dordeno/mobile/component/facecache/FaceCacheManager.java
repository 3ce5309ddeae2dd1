package com.dordeno.mobile.component.facecache;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.engine.process.FaceDetector;
import storage.StringSetStore;

/**
 * Which photos of the scanned albums show a face. Albums are scanned on a background thread with
 * the detector given to init; each photo's result is kept, and each scanned album is added to the
 * "qv_cache_directory" set of the "QvFaceCacheDirectory" store, which the gallery reads.
 */
public final class FaceCacheManager {

    public static final String STORE_NAME = "QvFaceCacheDirectory";
    public static final String KEY_DIRECTORIES = "qv_cache_directory";

    /** Told once per album with the time its scan took, in milliseconds. */
    public interface ScanCallback {
        void onScanned(String dirPath, long time);
    }

    private static final List<FaceCacheItem> ITEMS = new ArrayList<>();
    private static Context context;
    private static FaceDetector detector;
    private static ExecutorService executor;

    private FaceCacheManager() {
    }

    public static synchronized void init(Context appContext, FaceDetector faceDetector) {
        context = appContext.getApplicationContext();
        detector = faceDetector;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Scans the photos of each album folder; with incremental, photos already in the cache are
     * not detected again.
     */
    public static synchronized void scanFaces(String[] dirPaths, boolean incremental, ScanCallback callback) {
        if (executor == null || dirPaths == null) {
            return;
        }
        for (String dirPath : dirPaths) {
            executor.execute(() -> {
                long start = System.currentTimeMillis();
                File[] files = new File(dirPath).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (isImage(file) && !(incremental && contains(file.getPath()))) {
                        add(file.getPath(), dirPath);
                    }
                }
                StringSetStore store = new StringSetStore(context, STORE_NAME);
                Set<String> dirs = store.getStringSet(KEY_DIRECTORIES);
                dirs.add(dirPath);
                store.putStringSet(KEY_DIRECTORIES, dirs);
                callback.onScanned(dirPath, System.currentTimeMillis() - start);
            });
        }
    }

    /**
     * Up to count entries from index start, of the given albums (all albums when dirPaths is null).
     */
    public static synchronized FaceCacheResult query(int start, int count, String[] dirPaths) {
        List<FaceCacheItem> matching = new ArrayList<>();
        List<String> dirs = dirPaths == null ? null : Arrays.asList(dirPaths);
        for (FaceCacheItem item : ITEMS) {
            if (dirs == null || dirs.contains(item.getDirPath())) {
                matching.add(item);
            }
        }
        int from = Math.min(Math.max(start, 0), matching.size());
        int to = Math.min(from + Math.max(count, 0), matching.size());
        return new FaceCacheResult(new ArrayList<>(matching.subList(from, to)), to < matching.size());
    }

    /** Whether any photo of the given albums has been scanned. */
    public static synchronized boolean hasCache(String[] dirPaths) {
        return query(0, 1, dirPaths).getCount() > 0;
    }

    public static synchronized void remove(FaceCacheItem item) {
        ITEMS.remove(item);
    }

    /** Stops the scans still queued and frees the detector. */
    public static synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (detector != null) {
            detector.release();
            detector = null;
        }
    }

    private static synchronized boolean contains(String path) {
        return ITEMS.contains(new FaceCacheItem(path, null, 0));
    }

    private static void add(String path, String dirPath) {
        FaceDetector faceDetector;
        synchronized (FaceCacheManager.class) {
            faceDetector = detector;
            if (faceDetector == null) {
                return;
            }
            int faceFlag = faceDetector.detectFaces(path).faceCount > 0 ? 1 : 0;
            ITEMS.remove(new FaceCacheItem(path, null, 0));
            ITEMS.add(new FaceCacheItem(path, dirPath, faceFlag));
        }
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".webp"));
    }
}
