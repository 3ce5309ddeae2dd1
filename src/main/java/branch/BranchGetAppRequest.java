/*
 * Issues a GET request for the app's settings, keyed by the configured Branch key, and hands the
 * outcome to an optional AppInfoCallback: the response object on success, null on failure.
 */
package branch;

import android.content.Context;

import io.branch.referral.Branch;
import io.branch.referral.Defines;
import io.branch.referral.ServerRequest;
import io.branch.referral.ServerResponse;

import org.json.JSONObject;

public class BranchGetAppRequest extends ServerRequest {
    public interface AppInfoCallback {
        void onAppInfo(JSONObject appInfo);
    }

    public final AppInfoCallback appConfig;

    public BranchGetAppRequest(Context context, AppInfoCallback appConfig) {
        super(context, Defines.RequestPath.GetApp);
        this.appConfig = appConfig;
    }

    @Override
    public String getRequestUrl() {
        // The URL is the base URL, then the GetApp path, a slash and the Branch key.
        return prefHelper_.getAPIBaseUrl() + getRequestPath() + "/" + prefHelper_.getBranchKey();
    }

    @Override
    public boolean handleErrors(Context context) {
        return false;
    }

    @Override
    public void onRequestSucceeded(ServerResponse response, Branch branch) {
        if (null != appConfig) {
            appConfig.onAppInfo(response.getObject());
        }
    }

    @Override
    public boolean isGetRequest() {
        return true;
    }

    @Override
    public void clearCallbacks() { }

    @Override
    public void handleFailure(int statusCode, String result) {
        if (null != appConfig) {
            // Callers must treat null as the failure signal; no status code or message reaches
            // them.
            appConfig.onAppInfo(null);
        }
    }
}
