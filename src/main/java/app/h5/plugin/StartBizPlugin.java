package app.h5.plugin;

import android.os.Bundle;

import com.vivavideo.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.vivavideo.mobile.h5api.api.H5ActionFilter;
import com.vivavideo.mobile.h5api.api.H5Event;
import com.vivavideo.mobile.h5api.api.H5Plugin;

import org.json.JSONException;
import org.json.JSONObject;

import app.apk.TodoDispatcher;

@H5ActionFilterAnnotation(actions = StartBizPlugin.ACTION)
public class StartBizPlugin implements H5Plugin {
    public static final String ACTION = "startBiz";
    private static final String TODO_CODE_KEY = "todoCode";
    private static final String TODO_CONTENT_KEY = "todoContent";
    private static final String TODO_FROM_KEY = "todoFrom";


    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }

    @Override
    public boolean handleEvent(H5Event h5Event) throws JSONException {
        if (ACTION.equals(h5Event.getAction())) {
            if (!h5Event.getParam().has(TODO_CODE_KEY)) {
                h5Event.sendError(H5Event.Error.INVALID_PARAM);
                return false;
            }
            // getInt throws JSONException when the value is neither a number nor a numeric string.
            int todoCode = h5Event.getParam().getInt(TODO_CODE_KEY);
            String from = h5Event.getParam().optString(TODO_FROM_KEY, "Hybrid");
            Bundle extraParams = new Bundle();
            extraParams.putString("from", from);
            JSONObject jsonObject = h5Event.getParam().optJSONObject(TODO_CONTENT_KEY);
            // Content reaches the dispatcher as JSON text, or as an empty string when it is absent
            // or not an object.
            h5Event.sendBack("isSuccessTodo", TodoDispatcher.dispatchTodoWithBundle(h5Event.getActivity(), todoCode, (jsonObject != null ? jsonObject.toString() : ""), extraParams, ""));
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
