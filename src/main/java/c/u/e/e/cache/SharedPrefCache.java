/*
 * Persists a JSON string and its save timestamp per URL, giving each URL its own preference store.
 * Stores are memoized in a static map shared by all instances, so setContext must be called before
 * the first lookup of a new key.
 */
package c.u.e.e.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivavideo.mobile.component.sharedpref.IVivaSharedPref;
import com.vivavideo.mobile.component.sharedpref.VivaSharedPref;

import java.util.HashMap;

public class SharedPrefCache {
    private static final String infoKey = "info";
    private static final String timeKey = "time";

    private Context context;
    /**
     * A store created with one instance's context is reused by every other instance.
     */
    private static HashMap<String, IVivaSharedPref> prefCache = new HashMap<>();

    public String getInfo(String url) {
        return getPref(url).getString(infoKey, null);

    }

    public long getTime(String url) {
        // It returns 0 when the URL has never been saved or updated.
        return getPref(url).getLong(timeKey, 0l);
    }

    public IVivaSharedPref getPref(String key) {
        key = key.replace("/", "")
            .replace(".", "")
            .replace(":", "");
        IVivaSharedPref pref = prefCache.get(key);
        if (pref == null) {
            pref = VivaSharedPref.newInstance(context, key);
            prefCache.put(key, pref);
        }
        return pref;
    }

    public boolean hasInfo(String url) {
        String info = getPref(url).getString(infoKey, null);
        // An empty saved string counts as absent, just like a missing one.
        return !TextUtils.isEmpty(info);
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public void updateTime(String url) {
        if (TextUtils.isEmpty(url))
            throw new IllegalStateException("key=" + url + " must not null;");
        getPref(url).setLong(timeKey, System.currentTimeMillis());
    }

    public void saveInfo(String url, String jsonStr) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(jsonStr)) {
            throw new IllegalStateException("url=" + url + ",jsonStr=" + jsonStr + " must not null;");
        }
        getPref(url).setString(infoKey, jsonStr);
        // Saving the info also refreshes its timestamp, so getTime reflects the latest save.
        getPref(url).setLong(timeKey, System.currentTimeMillis());
    }
}
