/*
 * Collects every preference entry returned by PreferenceUtils.getAll, plus a DeviceId field, into
 * one JSON object. It shows the object indented in a dialog, copies its compact form to the
 * clipboard and confirms with a toast.
 */
package com.selterel.vidbox.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.ClipboardUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.selterel.vidbox.R;

import appcontext.AppContextHolder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.plugin.PluginModule;

public class UserInfoPlugin extends PluginModule {
    @Override
    public int getIcon() {
        return R.drawable.lorlavia_vidbox_user;
    }

    @Override
    public String getKey() {
        return UserInfoPlugin.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        return "UserInfo";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        showSPMsg();
    }

    /**
     * 展示preference
     */
    private void showSPMsg() {
        JSONObject json = new JSONObject();
        Context context = getContext();
        // With no context, nothing is shown, copied or toasted.
        if (context == null) {
            return;
        }
        try {
            // Values go into the JSON as getAll returns them; a JSONException stops the loop,
            // skips DeviceId and is swallowed, so the dialog still shows whatever was collected.
            Map<String, ?> map = PreferenceUtils.getAll(context);
            for (String key : map.keySet()) {
                json.put(key, map.get(key));
            }


            // Read through AppContextHolder's context rather than the local one, with an
            // empty-string default; a stored device_id key also appears under its own name from
            // the loop.
            json.put("DeviceId", String.valueOf(PreferenceUtils.getString(AppContextHolder.getContext(), "device_id", "")));
        } catch (JSONException e) {}

        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        try {
            // toString(2) indents by two spaces; if it throws, no dialog appears, but the
            // clipboard copy and toast below still run.
            adb.setTitle("数据信息").setMessage(json.toString(2)).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The clipboard gets the compact, unindented form.
        ClipboardUtils.copyText(context, json.toString());
        ToastUtils.showRes(context, R.string.str_copied, Toast.LENGTH_LONG);
    }

    @Override
    public void onStop() {

    }
}
