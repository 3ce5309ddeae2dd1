package app.apk;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkParser {

    public static HashMap<String, String> parseDeepLink(String extendedJson) {
        // Null or empty input gives an empty map without attempting a parse.
        if (TextUtils.isEmpty(extendedJson)) return new HashMap<>();
        HashMap<String, String> extraArgs = new HashMap<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(extendedJson);
            // optString returns an empty string for a missing key, so a valid object always yields
            // both keys, possibly with empty values.
            String todoCode = jsonObject.optString("todoCode");
            String todoContent = jsonObject.optString("todoContent");

            extraArgs.put("todoCode", todoCode);
            extraArgs.put("todoContent", todoContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON is only logged, and the map comes back empty.
        return extraArgs;
    }
}
