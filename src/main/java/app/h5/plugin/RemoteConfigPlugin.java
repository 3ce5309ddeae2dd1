/*
 * Answers the remoteConfig H5 action by looking up the page's key parameter in RemoteConfig and
 * sending the result back under "value".
 */
package app.h5.plugin;

import com.vivavideo.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.vivavideo.mobile.h5api.api.H5ActionFilter;
import com.vivavideo.mobile.h5api.api.H5Event;
import com.vivavideo.mobile.h5api.api.H5Plugin;

import org.json.JSONException;

import app.config.RemoteConfig;

@H5ActionFilterAnnotation(actions = RemoteConfigPlugin.ACTION)
public class RemoteConfigPlugin implements H5Plugin {
    public static final String ACTION = "remoteConfig";
    public static final String KEY = "key";

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        if (ACTION.equals(h5Event.getAction())) {
            // A missing param object ends with no reply at all, whereas a missing key gets an
            // INVALID_PARAM error.
            if (h5Event.getParam() == null) {
                return false;
            }
            if (!h5Event.getParam().has(KEY)) {
                h5Event.sendError(H5Event.Error.INVALID_PARAM);
                return false;
            }
            String key = h5Event.getParam().getString(KEY);
            h5Event.sendBack("value", RemoteConfig.getInstance().getValue(key));
        }
        // False is returned for every action, including after a reply was sent.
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
