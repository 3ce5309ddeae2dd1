/*
 * Saves and reads VVCTemplateInfo objects as JSON strings in a private preferences file, one entry
 * per template code. query returns null for a code that is not stored.
 */
package app.vvc.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;
import com.google.gson.Gson;

import java.util.List;

import appcontext.AppContextHolder;

/**
 * The stored template rules of VVC sources, by template code, kept across starts in the app's
 * preferences as JSON.
 */
public class TemplateStore {
    private final SharedPreferences prefs = AppContextHolder.getContext()
            .getSharedPreferences("vvc_template_rules", Context.MODE_PRIVATE);
    private final Gson gson = new Gson();

    public void addItems(List<VVCTemplateInfo> items) {
        // All items go through one editor and one apply, which writes to disk in the background. A
        // code that is already stored, or repeated within items, ends up with the last value put.
        SharedPreferences.Editor editor = prefs.edit();
        for (VVCTemplateInfo item : items) {
            editor.putString(item.getTemplateCode(), gson.toJson(item));
        }
        editor.apply();
    }

    public void deleteAll() {
        prefs.edit().clear().apply();
    }

    public VVCTemplateInfo query(String templateCode) {
        String json = prefs.getString(templateCode, null);
        return json == null ? null : gson.fromJson(json, VVCTemplateInfo.class);
    }
}
