/*
 * Measures how many bytes the app takes up as code plus data plus cache. getPackageStorageSize
 * uses StorageStatsManager on Android O and later. On older versions it calls
 * PackageManager.getPackageSizeInfo through reflection and blocks until the asynchronous callback
 * reports. Each path yields 0 for what it could not read instead of throwing.
 */
package app.apk;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public class StorageSizeUtils {

    /**
     * 应用占用的存储大小。
     *
     * @return long 返回bytes
     */
    public static long getPackageStorageSize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getStorageStatsSize(context);
        } else {
            return getStorageSizeLegacy(context);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long getStorageStatsSize(Context context) {
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        long size = 0;
        try {
            StorageStats storageStats = storageStatsManager.queryStatsForPackage(
                    StorageManager.UUID_DEFAULT,
                    context.getPackageName(),
                    UserHandle.getUserHandleForUid(-2));

            long appSize = storageStats.getAppBytes();
            long appData = storageStats.getDataBytes();
            long appCache = storageStats.getCacheBytes();

            size = appSize + appData + appCache;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    public static long getStorageSizeLegacy(Context context) {
        // The latch turns the asynchronous observer callback into a blocking call. The calling
        // thread waits until onGetStatsCompleted or a failed call counts down.
        final CountDownLatch latch = new CountDownLatch(1);
        // One-element arrays let the anonymous observer store results that this method reads after
        // the latch opens.
        final long[] codeSize = {0};
        final long[] dataSize = {0};
        final long[] cacheSize = {0};
        try {
            final Method method = PackageManager.class.getMethod("getPackageSizeInfo",
                    String.class, IPackageStatsObserver.class);
            method.invoke(
                    context.getPackageManager(), context.getPackageName(), new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) {
                            // A null result still counts down, which leaves all three sizes at 0.
                            if (pStats != null) {
                                cacheSize[0] = pStats.cacheSize;
                                dataSize[0] = pStats.dataSize;
                                codeSize[0] = pStats.codeSize;
                            }
                            latch.countDown();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Counting down here stops the await below from blocking forever when the reflective
            // call cannot be made.
            latch.countDown();
        }
        try {
            // Waits with no timeout, so the calling thread stays blocked until the callback
            // arrives; an interrupt returns 0.
            latch.await();
        } catch (final InterruptedException ex) {
            ex.printStackTrace();
            return 0;
        }
        return (codeSize[0] + dataSize[0] + cacheSize[0]);
    }

}
