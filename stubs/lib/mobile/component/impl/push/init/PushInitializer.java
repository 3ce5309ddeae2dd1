// Stand-in for the push SDK's lib.mobile.component.impl.push.init.PushInitializer (no registry serves it; no push service is reachable here).
// As the SDK does on a phone once the device is registered with the app's push channel, init records that channel,
// FCM (type 6), and a token for it where the app reads them; no server is reached and no message ever arrives.
package lib.mobile.component.impl.push.init;

import android.content.Context;

import com.dordeno.mobile.base.push.PushManager;
import com.dordeno.mobile.base.push.PushTypeStore;
import com.dordeno.mobile.base.push.model.PushInfo;

import java.util.UUID;

public class PushInitializer {

    private static final int PUSH_TYPE_FCM = 6;

    public static void init(Context context) {
        PushInfo info = new PushInfo();
        info.token = UUID.randomUUID().toString();
        PushManager.getInstance().setPushInfo(PUSH_TYPE_FCM, info);
        PushTypeStore.setPushType(PUSH_TYPE_FCM);
    }
}
