// Stand-in for the push SDK's lib.mobile.component.impl.push.init.PushInitializer (no registry serves it; no push service is reachable here).
package lib.mobile.component.impl.push.init;

import android.content.Context;

public class PushInitializer {

    public static void init(Context context) {
    }
}
