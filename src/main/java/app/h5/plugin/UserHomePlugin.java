/*
 * Registers for the openUserHome and getUserInfo H5 actions but handles neither. handleEvent and
 * interceptEvent return false for every event, and getFilter and onRelease do nothing.
 */
package app.h5.plugin;

import com.vivavideo.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.vivavideo.mobile.h5api.api.H5ActionFilter;
import com.vivavideo.mobile.h5api.api.H5Event;
import com.vivavideo.mobile.h5api.api.H5Plugin;

import org.json.JSONException;

/**
 * Both action names are listed so that the annotation registers this plugin for each of them.
 */
@H5ActionFilterAnnotation(actions = {UserHomePlugin.USER_HOME_ACTION, UserHomePlugin.USER_INFO_ACTION})
public class UserHomePlugin implements H5Plugin {
    public static final String USER_HOME_ACTION = "openUserHome";
    public static final String USER_INFO_ACTION = "getUserInfo";
    private static final String USER_ID_KEY = "userId";
    private static final String FROM_KEY = "from";

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        // Neither action is handled here.
        USER_INFO_ACTION.equals(h5Event.getAction());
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
