/*
 * Forwards the userBehavior H5 action to the XYUserBehaviorService found through ModuleServiceMgr.
 * The seedId names the event, and each entry of the params object is turned into a string value
 * before "success" is sent back.
 */
package app.h5.plugin;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.vivavideo.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.vivavideo.mobile.h5api.api.H5ActionFilter;
import com.vivavideo.mobile.h5api.api.H5Event;
import com.vivavideo.mobile.h5api.api.H5Plugin;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@H5ActionFilterAnnotation(actions = UserBehaviorPlugin.ACTION)
public class UserBehaviorPlugin implements H5Plugin {
    public static final String ACTION = "userBehavior";
    private static final String SEED_ID_KEY = "seedId";
    private static final String PARAMS_KEY = "params";

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        if (ACTION.equals(h5Event.getAction())) {
            if (h5Event.getParam() == null) {
                h5Event.sendError(H5Event.Error.INVALID_PARAM);
                return false;
            }
            // When no service is registered, the event still counts as handled but gets no reply.
            XYUserBehaviorService userBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
            if (userBehaviorService != null) {
                // getString throws JSONException when seedId is absent, so the check below rejects
                // an empty id.
                String seedId = h5Event.getParam().getString(SEED_ID_KEY);
                JSONObject jsonObject = h5Event.getParam().optJSONObject(PARAMS_KEY);
                if (seedId == null || seedId.isEmpty()) {
                    h5Event.sendError(H5Event.Error.INVALID_PARAM);
                    return false;
                }
                // Without a params object nothing is recorded and no reply is sent, yet true is
                // returned.
                if (jsonObject != null) {
                    Iterator<String> keys = jsonObject.keys();
                    HashMap<String, String> hashMap = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = jsonObject.get(key);
                        // String.valueOf flattens each value, so 5 becomes "5", true becomes
                        // "true" and a nested object becomes its JSON text.
                        hashMap.put(key, String.valueOf(value));
                    }
                    userBehaviorService.onKVEvent(h5Event.getActivity(), seedId, hashMap);
                    h5Event.sendBack("result", "success");
                }
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptEvent(H5Event h5Event) throws JSONException {
        return false;
    }

    @Override
    public void onRelease() {

    }

}
