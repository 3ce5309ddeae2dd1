package com.dordeno.dorritro.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class QueryParamUtils {

    /**
     * The parameters of a query string such as "a=1&b=2" (or of the query of a link), decoded.
     * A name without "=" maps to "".
     */
    public static Map<String, String> toMap(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        int start = query.indexOf('?');
        String params = start >= 0 ? query.substring(start + 1) : query;
        for (String pair : params.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            map.put(Uri.decode(name), Uri.decode(value));
        }
        return map;
    }
}
