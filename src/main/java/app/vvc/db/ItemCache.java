package app.vvc.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.player.model.ClipLabels;
import appcontext.AppContextHolder;

/**
 * The stored VVC file records (one per VVC id, the ClipLabels' title), kept across starts in the
 * app's preferences as JSON.
 */
public class ItemCache {
    private final SharedPreferences prefs = AppContextHolder.getContext()
            .getSharedPreferences("vvc_file_info", Context.MODE_PRIVATE);
    private final Gson gson = new Gson();

    public void addItem(ClipLabels item) {
        prefs.edit().putString(item.getTitle(), gson.toJson(item)).apply();
    }

    public ClipLabels query(String key) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.fromJson(json, ClipLabels.class);
    }
}
