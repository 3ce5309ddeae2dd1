// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.api.H5Event (not served): one call from a page,
// with its action and parameters; the plugin's answer is kept.
package com.vivavideo.mobile.h5api.api;

import android.app.Activity;
import org.json.JSONException;
import org.json.JSONObject;

public class H5Event {
    public enum Error {
        NONE, INVALID_PARAM, UNKNOWN_ERROR, FORBIDDEN, NOT_FOUND
    }

    private final String action;
    private final JSONObject param;
    private final Activity activity;
    private JSONObject result;
    private Error error = Error.NONE;

    public H5Event(String action, JSONObject param, Activity activity) {
        this.action = action;
        this.param = param;
        this.activity = activity;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public Activity getActivity() {
        return activity;
    }

    public JSONObject getResult() {
        return result;
    }

    public void sendBack(JSONObject result) {
        this.result = result;
    }

    public void sendBack(String key, Object value) {
        JSONObject answer = new JSONObject();
        try {
            answer.put(key, value);
        } catch (JSONException e) {
            // a key is never null here
        }
        sendBack(answer);
    }

    public void sendError(Error error) {
        this.error = error;
    }
}
