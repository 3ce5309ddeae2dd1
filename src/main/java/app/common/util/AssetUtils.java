package app.common.util;

import android.content.res.AssetManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file bundled in the app's assets out to storage.
 */
public class AssetUtils {

    /** True when the asset was copied to dstPath; false when it is missing or can't be written. */
    public static boolean copyAssetToFile(String assetName, String dstPath, AssetManager assets) {
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
