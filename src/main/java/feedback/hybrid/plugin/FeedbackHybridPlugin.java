package feedback.hybrid.plugin;

import com.dordeno.moblie.component.feedback.plugin.hybrid.QvFeedbackHybridApp;
import com.vivavideo.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.vivavideo.mobile.h5api.api.H5ActionFilter;
import com.vivavideo.mobile.h5api.api.H5Event;
import com.vivavideo.mobile.h5api.api.H5Plugin;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@H5ActionFilterAnnotation(actions = {"getCountryCode", "getLanguage"})
@Metadata(bv = {1, 0, 3}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0007\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0014\u0010\rJ\u0011\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0011\u0010\u0005\u001a\u0004\u0018\u00010\u0002H\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u0019\u0010\t\u001a\u00020\b2\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0016\u00a2\u0006\u0004\b\t\u0010\nJ\u000f\u0010\f\u001a\u00020\u000bH\u0016\u00a2\u0006\u0004\b\f\u0010\rJ\u0019\u0010\u000f\u001a\u00020\b2\b\u0010\u000e\u001a\u0004\u0018\u00010\u0006H\u0016\u00a2\u0006\u0004\b\u000f\u0010\nJ\u0019\u0010\u0012\u001a\u00020\u000b2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0010H\u0016\u00a2\u0006\u0004\b\u0012\u0010\u0013\u00a8\u0006\u0015", d2 = {"Lc/u/f/a/a/k/b/b;", "Lcom/vivavideo/mobile/h5api/api/H5Plugin;", "Lorg/json/JSONObject;", "b", "()Lorg/json/JSONObject;", "a", "Lcom/vivavideo/mobile/h5api/api/H5Event;", "h5Event", "", "handleEvent", "(Lcom/vivavideo/mobile/h5api/api/H5Event;)Z", "Li/v1;", "onRelease", "()V", "event", "interceptEvent", "Lcom/vivavideo/mobile/h5api/api/H5ActionFilter;", "filter", "getFilter", "(Lcom/vivavideo/mobile/h5api/api/H5ActionFilter;)V", "<init>", "plugin-hybird_release"}, k = 1, mv = {1, 4, 0})
public final class FeedbackHybridPlugin implements H5Plugin {
    private final JSONObject buildLanguageResponse() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        LocaleInfo paramProvider = QvFeedbackHybridApp.Companion.getInstanceLazy().getParamProvider();
        if (paramProvider != null) {
            jSONObject.put("language", paramProvider.getLanguage());
        }
        return jSONObject;
    }

    private final JSONObject buildCountryCodeResponse() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        LocaleInfo paramProvider = QvFeedbackHybridApp.Companion.getInstanceLazy().getParamProvider();
        if (paramProvider != null) {
            jSONObject.put("countryCode", paramProvider.getCountryCode());
        }
        return jSONObject;
    }

    @Override
    public boolean interceptEvent(@Nullable H5Event event) {
        return false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void getFilter(@Nullable H5ActionFilter filter) {
    }

    @Override
    public boolean handleEvent(@Nullable H5Event h5Event) {
        try {
            if (h5Event != null) {
                String action = h5Event.getAction();
                Intrinsics.checkNotNullExpressionValue(action, "h5Event.action");
                String actionMessage = "h5Event getAction = " + action;
                if (Intrinsics.areEqual("getLanguage", action)) {
                    JSONObject response = buildLanguageResponse();
                    String responseMessage = "h5Event response = " + response;
                    h5Event.sendBack(response);
                    return true;
                } else if (Intrinsics.areEqual("getCountryCode", action)) {
                    JSONObject response = buildCountryCodeResponse();
                    String responseMessage = "h5Event response = " + response;
                    h5Event.sendBack(response);
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            throw rethrowUnchecked(e);
        }
    }

    // Passes a checked exception on unchanged although the method does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
