// Stand-in for the video engine's native-library loader core.sdk.engine.loader.NativeLibInit (no registry serves it; its natives cannot load on the JVM).
package core.sdk.engine.loader;

import android.content.Context;

public class NativeLibInit {
    public static void init(Context context) {
    }
}
