/*
 * Lazily created singleton that reads the app's heap limit once from ActivityManager.
 */
package memory;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device memory figures that size the image cache (VLGlideModule).
 */
public class MemoryConfig {

    private static volatile MemoryConfig instance;

    private final int memoryClass;

    private MemoryConfig(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Stored as 0 when the system returns no ActivityManager.
        memoryClass = am == null ? 0 : am.getMemoryClass();
    }

    public static MemoryConfig getInstance(Context context) {
        if (instance == null) {
            // Double-checked locking on a volatile field ensures only one instance is built.
            synchronized (MemoryConfig.class) {
                if (instance == null) {
                    // The first caller's application context is used, so the singleton does not
                    // hold an activity.
                    instance = new MemoryConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The per-app heap limit in megabytes (ActivityManager.getMemoryClass). */
    public int getMemoryClass() {
        return memoryClass;
    }
}
