/*
 * Scans the media store on one shared single-thread executor, so scans run one after another and
 * never in parallel, and posts results back through a main-looper Handler. The public entry points
 * differ around the same query: scanMedia reports success or failure, loadDirectories also watches
 * the store and reports errors as an empty list, and the picker entry points merge image and video
 * albums by folder. query walks the store newest first, builds a Media per row and files it under
 * its parent folder's album through directoryOf, keeping the order in which folders are first
 * seen.
 */
package loader;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;
import com.selterel.library.gallery.param.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lifecycle.ActivityLifecycleRelay;
import app.lifecycle.LifecycleListener;
import callback.DirectoryCallback;
import common.media.gallery.core.callback.DirectoryLoadCallback;

/**
 * Reads the device's photos or videos from the media store on a background thread and groups them
 * into albums (one PhotoDirectory per folder), handed back on the main thread.
 */
public final class MediaLoader {

    /**
     * With a single thread, a slow scan delays every scan queued after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private MediaLoader() {
    }

    /**
     * dirPath limits the scan to one folder ("" for all); with checkFile, entries whose file is
     * gone are left out; the files of extraPath, when given, are added as an album of their own.
     */
    public static void scanMedia(Activity activity, String dirPath, MediaType mediaType,
                                 DirectoryCallback<PhotoDirectory> callback, boolean checkFile, String extraPath) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                List<PhotoDirectory> dirs = query(activity, dirPath, mediaType, checkFile, extraPath);
                main.post(() -> callback.onLoaded(dirs));
            } catch (RuntimeException e) {
                main.post(callback::onFailed);
            }
        });
    }

    /**
     * Same scan as scanMedia; onDataUpdate follows each later change of the media store.
     */
    public static void loadDirectories(Activity activity, String dirPath, MediaType mediaType,
                                       DirectoryLoadCallback<PhotoDirectory> callback, boolean checkFile, String extraPath) {
        Handler main = new Handler(Looper.getMainLooper());
        // The observer's Handler is on the main looper, so onDataUpdate runs on the main thread.
        // The true passed when registering also reports changes to any item under the URI.
        ContentObserver observer = new ContentObserver(main) {
            @Override
            public void onChange(boolean selfChange) {
                callback.onDataUpdate();
            }
        };
        activity.getContentResolver().registerContentObserver(contentUri(mediaType), true, observer);
        // A one-element array lets the anonymous listener unregister the relay that is being built
        // around it.
        ActivityLifecycleRelay[] relay = new ActivityLifecycleRelay[1];
        relay[0] = new ActivityLifecycleRelay(activity.getApplication(), new LifecycleListener<Activity>() {
            @Override
            public void onCreated(Activity a) {
            }

            @Override
            public void onPaused(Activity a) {
            }

            @Override
            public void onDestroyed(Activity a) {
                // Lifecycle events come from the whole application, so other activities' destroys
                // arrive here too. Only this activity's destroy removes the observer and the
                // relay.
                if (a == activity) {
                    a.getContentResolver().unregisterContentObserver(observer);
                    relay[0].unregister();
                }
            }
        });
        relay[0].register();
        EXECUTOR.execute(() -> {
            List<PhotoDirectory> dirs;
            try {
                dirs = query(activity, dirPath, mediaType, checkFile, extraPath);
            } catch (RuntimeException e) {
                // A failed scan is reported as an empty list, so onResult cannot tell a failure
                // from a device with no media.
                dirs = new ArrayList<>();
            }
            List<PhotoDirectory> result = dirs;
            main.post(() -> callback.onResult(result));
        });
    }

    /** The picker's scans: the albums of the device's photos, of its videos, or of both. */
    public static void loadImageDirs(Activity activity, Bundle args, c.y.c.a.n.DirectoryCallback<PhotoDirectory> callback) {
        loadDirs(activity, callback, MediaType.Image);
    }

    public static void loadVideoDirs(Activity activity, Bundle args, c.y.c.a.n.DirectoryCallback<PhotoDirectory> callback) {
        loadDirs(activity, callback, MediaType.Video);
    }

    public static void loadImageVideoDirs(Activity activity, Bundle args, c.y.c.a.n.DirectoryCallback<PhotoDirectory> callback) {
        loadDirs(activity, callback, MediaType.Image, MediaType.Video);
    }

    /** One album per folder; a folder with photos and videos holds both. */
    private static void loadDirs(Activity activity, c.y.c.a.n.DirectoryCallback<PhotoDirectory> callback, MediaType... types) {
        Handler main = new Handler(Looper.getMainLooper());
        // onStart runs on the caller's thread, before the scan is queued.
        callback.onStart();
        EXECUTOR.execute(() -> {
            Map<String, PhotoDirectory> dirs = new LinkedHashMap<>();
            try {
                for (MediaType type : types) {
                    for (PhotoDirectory dir : query(activity, "", type, true, "")) {
                        // The scanned album's media are appended to the merged album. A folder
                        // holding both kinds therefore lists its images newest first, then its
                        // videos newest first, not one date order.
                        directoryOf(dirs, dir.getDirPath()).getMedias().addAll(dir.getMedias());
                    }
                }
            } catch (RuntimeException e) {
                // A failure in either type clears everything, including albums already merged, so
                // the callback gets an empty list.
                dirs.clear();
            }
            main.post(() -> callback.onDirsLoaded(new ArrayList<>(dirs.values())));
        });
    }

    private static Uri contentUri(MediaType mediaType) {
        // Any type other than Video, including a combined one, reads the images collection.
        return mediaType == MediaType.Video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    private static List<PhotoDirectory> query(Activity activity, String dirPath, MediaType mediaType,
                                              boolean checkFile, String extraPath) {
        boolean video = mediaType == MediaType.Video;
        int type = video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        Map<String, PhotoDirectory> dirs = new LinkedHashMap<>();
        // Columns are read by position: 0 id, 1 name, 2 path, 3 modified date, 4 width, 5 height,
        // 6 duration. Reordering this array breaks the reads below.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Video.Media.DURATION};
        // The resolver may return null, which the loop condition handles; try-with-resources skips
        // close for a null resource.
        try (Cursor cursor = activity.getContentResolver().query(contentUri(mediaType), projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(2);
                // With checkFile, each row costs a file-system check.
                if (TextUtils.isEmpty(path) || (checkFile && !new File(path).exists())) {
                    continue;
                }
                String parent = new File(path).getParent();
                // Only the exact parent folder matches: a dirPath of /sdcard/DCIM keeps nothing
                // from /sdcard/DCIM/Camera.
                if (!TextUtils.isEmpty(dirPath) && !dirPath.equals(parent)) {
                    continue;
                }
                Media media = new Media(cursor.getInt(0), cursor.getString(1), path, video ? cursor.getLong(6) : 0,
                        type, cursor.getInt(4), cursor.getInt(5), cursor.getLong(3) * 1000);
                directoryOf(dirs, parent).addPhoto(media);
            }
        }
        // listFiles gives null when the path is not a readable directory, and then no extra album
        // is made.
        File[] extra = TextUtils.isEmpty(extraPath) ? null : new File(extraPath).listFiles();
        // Extra files are added only when no store entry already filled that folder, and this
        // happens even when dirPath limits the scan to another folder. Every regular file is taken
        // without a type check and without going into subfolders. Each file gets its path's
        // hashCode as id and 0 for width, height and duration.
        if (extra != null && !dirs.containsKey(extraPath)) {
            for (File file : extra) {
                if (file.isFile()) {
                    directoryOf(dirs, extraPath).addPhoto(new Media(file.getPath().hashCode(), file.getName(),
                            file.getPath(), 0, type, 0, 0, file.lastModified()));
                }
            }
        }
        return new ArrayList<>(dirs.values());
    }

    private static PhotoDirectory directoryOf(Map<String, PhotoDirectory> dirs, String dirPath) {
        PhotoDirectory dir = dirs.get(dirPath);
        if (dir == null) {
            dir = new PhotoDirectory();
            // The album name is the last path segment, for example Camera for /sdcard/DCIM/Camera.
            dir.setName(new File(dirPath).getName());
            dir.setDirPath(dirPath);
            dirs.put(dirPath, dir);
        }
        return dir;
    }
}
