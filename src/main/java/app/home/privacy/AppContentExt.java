package app.home.privacy;

import com.dordeno.mobile.platform.support.api.model.AppContentResponse;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u001a\u001d\u0010\u0005\u001a\u00020\u0004*\u00060\0R\u00020\u00012\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006\u001a\u0015\u0010\u0007\u001a\u00020\u0002*\u00060\0R\u00020\u0001\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t", d2 = {"Lcom/dordeno/mobile/platform/support/api/model/AppContentResponse$Item;", "Lcom/dordeno/mobile/platform/support/api/model/AppContentResponse;", "", "isImport", "Li/v1;", "b", "(Lcom/dordeno/mobile/platform/support/api/model/AppContentResponse$Item;Z)V", "a", "(Lcom/dordeno/mobile/platform/support/api/model/AppContentResponse$Item;)Z", "module-home_release"}, k = 2, mv = {1, 5, 1})
public final class AppContentExt {
    // An item counts as imported when its extend JSON carries alertStyle 1
    public static final boolean isImport(@NotNull AppContentResponse.Item item) throws JSONException {
        if (item.extend == null || item.extend.length() == 0) {
            return false;
        }
        if (new JSONObject(item.extend).optInt("alertStyle") == 1) {
            return true;
        }
        return false;
    }

    public static final void setImport(@NotNull AppContentResponse.Item item, boolean isImport) {
        if (isImport) {
            item.extend = "{\"alertStyle\":\"1\"}";
        } else {
            item.extend = "{\"alertStyle\":\"2\"}";
        }
    }
}
