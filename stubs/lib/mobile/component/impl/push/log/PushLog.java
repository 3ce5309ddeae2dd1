// Stand-in for the push SDK's lib.mobile.component.impl.push.log.PushLog (no registry serves it): writes to the Android log.
package lib.mobile.component.impl.push.log;

import android.util.Log;

public class PushLog {

    public static void log(String msg) {
        Log.d("PushLog", msg);
    }
}
