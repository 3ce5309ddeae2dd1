package com.dordeno.mobile.component.utils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads one value out of a JSON object held in a string.
 */
public class StringParseUtils {

    /**
     * @return the value under key as text (a nested object as its JSON text), "" when the text is
     * empty, not a JSON object or has no such key
     */
    public static String parseString(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
