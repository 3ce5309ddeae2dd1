package parser;

import com.google.gson.Gson;

/**
 * Reads JSON text into an object of the given class (ExtKt.parseJsonAs).
 */
public class AudioInfoApi {

    private static final Gson GSON = new Gson();

    /** Null for null or empty text; Gson's JsonSyntaxException for text that is not valid JSON. */
    public static <T> T parse(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
