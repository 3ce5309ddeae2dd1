/*
 * Process-wide ExoPlayer SimpleCache for video data, capped at 25 MB with least-recently-used
 * eviction. It sits in a video folder under the external cache directory when that is usable, and
 * under the internal cache otherwise. The holder class builds the instance on first access. After
 * release, getCache returns null and the instance is not rebuilt.
 */
package video.cache;

import android.content.Context;
import android.os.Environment;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import appcontext.AppContextHolder;

import java.io.File;

public class VideoCache {

    private SimpleCache cache;

    public String getCachePath(Context context) {
        // External storage is used when it is mounted or not removable and its cache directory is
        // non-null. Otherwise the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                return context.getExternalCacheDir().getAbsolutePath();
            }
        }
        return context.getCacheDir().getAbsolutePath();
    }

    private VideoCache() {
        // 1024 * 1024 * 25 = 26,214,400 bytes, the size above which least-recently-used entries
        // are evicted.
        long maxSize = 1024 * 1024 * 25; // 25MB cache size
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxSize);
        ExoDatabaseProvider exoDatabaseProvider = new ExoDatabaseProvider(
                AppContextHolder.getContext());

        File cacheDir = new File(getCachePath(AppContextHolder.getContext()), "video");
        // SimpleCache does not allow two instances on the same folder, which is why it is built
        // only once inside the singleton.
        cache = new SimpleCache(cacheDir, evictor, exoDatabaseProvider);

    }


    public static class InstanceHolder {
        private static VideoCache instance = new VideoCache();

        private InstanceHolder() {}

        public static VideoCache get() {
            return instance;
        }

    }


    public static VideoCache getInstance() {
        return InstanceHolder.get();
    }

    public SimpleCache getCache() {
        return cache;
    }

    public void release() {
        if (cache != null) {
            // Setting the field to null makes any later release call a no-op.
            cache.release();
            cache = null;
        }
    }


}
