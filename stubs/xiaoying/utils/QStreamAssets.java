// Stand-in for the native video engine's xiaoying.utils.QStreamAssets (no registry serves it): keeps the asset manager.
package xiaoying.utils;

import android.content.res.AssetManager;

public class QStreamAssets {
    public static AssetManager mAssetManager;

    public static int native_Init(String prefix, AssetManager assetManager) {
        mAssetManager = assetManager;
        return 0;
    }
}
