/*
 * Static helpers that build request parameters from a JSONObject, either as a JSON request body or
 * as a map of string fields. The path, skipSign and options arguments do not change what is built.
 */
package network;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request parameters of one path: as a JSON body, or as a map of fields for form and query calls.
 * Nested objects and arrays go as their JSON text.
 */
public final class RequestBodyBuilder {

    /**
     * Media type applied to every JSON body built here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RequestBodyBuilder() {
    }

    public static RequestBody build(String path, JSONObject params) throws JSONException {
        // A null params object becomes the empty JSON object "{}".
        return RequestBody.create(params == null ? "{}" : params.toString(), JSON);
    }

    public static RequestBody build(String path, JSONObject params, boolean skipSign) throws JSONException {
        // skipSign does not change the body; the result is identical to build(path, params).
        return build(path, params);
    }

    public static RequestBody buildBodyWithOptions(String path, JSONObject params, RequestOptions options)
            throws JSONException {
        return build(path, params);
    }

    public static Map<String, Object> buildRequestBody(String path, JSONObject params, boolean skipSign)
            throws JSONException {
        Map<String, Object> fields = new HashMap<>();
        // With null params the result is an empty, modifiable map.
        if (params == null) {
            return fields;
        }
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.opt(key);
            // Both a missing value and JSONObject.NULL become "". Other values become their text,
            // so 5 becomes "5" and a nested array becomes its JSON string.
            fields.put(key, value == null || value == JSONObject.NULL ? "" : value.toString());
        }
        return fields;
    }
}
