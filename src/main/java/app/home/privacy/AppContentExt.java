/*
 * Reads and writes an import flag stored as the alertStyle field of a content item's extend JSON
 * string.
 */
package app.home.privacy;

import com.dordeno.mobile.platform.support.api.model.AppContentResponse;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppContentExt {
    // An item counts as imported when its extend JSON carries alertStyle 1
    public static final boolean isImport(@NotNull AppContentResponse.Item item) throws JSONException {
        // A null or empty extend means not imported; malformed JSON throws JSONException to the
        // caller.
        if (item.extend == null || item.extend.length() == 0) {
            return false;
        }
        // optInt converts the string "1" written by setImport to 1; a missing key yields 0.
        if (new JSONObject(item.extend).optInt("alertStyle") == 1) {
            return true;
        }
        return false;
    }

    public static final void setImport(@NotNull AppContentResponse.Item item, boolean isImport) {
        if (isImport) {
            // Replaces the whole extend string, dropping any other keys it held.
            item.extend = "{\"alertStyle\":\"1\"}";
        } else {
            item.extend = "{\"alertStyle\":\"2\"}";
        }
    }
}
