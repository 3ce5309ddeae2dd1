/*
 * Answers two actions sent from a web page, getLanguage and getCountryCode, which are the same two
 * listed in the class annotation. handleEvent dispatches on the event's action. It builds a JSON
 * object from the locale provider held by QvFeedbackHybridApp and sends that object back through
 * the event. Null events and any other action make handleEvent return false without replying.
 */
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
public final class FeedbackHybridPlugin implements H5Plugin {
    private final JSONObject buildLanguageResponse() throws JSONException {
        JSONObject response = new JSONObject();
        // When no provider is set, the key is left out and the page receives an empty object
        // rather than an error; the country code builder below follows the same rule.
        LocaleInfo paramProvider = QvFeedbackHybridApp.Companion.getInstanceLazy().getParamProvider();
        if (paramProvider != null) {
            response.put("language", paramProvider.getLanguage());
        }
        return response;
    }

    private final JSONObject buildCountryCodeResponse() throws JSONException {
        JSONObject response = new JSONObject();
        LocaleInfo paramProvider = QvFeedbackHybridApp.Companion.getInstanceLazy().getParamProvider();
        if (paramProvider != null) {
            response.put("countryCode", paramProvider.getCountryCode());
        }
        return response;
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
                // Throws if the event carries no action; this happens outside the JSONException
                // catch, so it propagates to the caller.
                Intrinsics.checkNotNullExpressionValue(action, "h5Event.action");
                String actionMessage = "h5Event getAction = " + action;
                if (Intrinsics.areEqual("getLanguage", action)) {
                    JSONObject response = buildLanguageResponse();
                    String responseMessage = "h5Event response = " + response;
                    // The reply is sent before returning true, so true always means the page has
                    // been answered.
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
            // A JSONException from put leaves handleEvent unwrapped instead of being turned into a
            // different exception type.
            throw rethrowUnchecked(e);
        }
    }

    // Passes a checked exception on unchanged although the method does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable passes through unchanged; the
        // RuntimeException return type lets callers write throw rethrowUnchecked(e).
        throw (T) thrown;
    }
}
