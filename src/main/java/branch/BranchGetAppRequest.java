package branch;

import android.content.Context;

import io.branch.referral.Branch;
import io.branch.referral.Defines;
import io.branch.referral.ServerRequest;
import io.branch.referral.p0_2;

import org.json.JSONObject;

public class BranchGetAppRequest extends ServerRequest {
    public interface AppInfoCallback {
        void onAppInfo(JSONObject appInfo);
    }

    /**
     * May be null, in which case both success and failure results are dropped.
     */
    public final AppInfoCallback appConfig;

    public BranchGetAppRequest(Context context, AppInfoCallback appConfig) {
        super(context, Defines.RequestPath.GetApp);
        this.appConfig = appConfig;
    }

    @Override
    public String o() {
        return c.k() + n() + "/" + c.s();
    }

    @Override
    public boolean p(Context context) {
        return false;
    }

    @Override
    public void y(p0_2 response, Branch branch) {
        if (null != appConfig) {
            // On success the callback receives the response object, whatever it contains.
            appConfig.onAppInfo(response.c());
        }
    }

    @Override
    public boolean s() {
        return true;
    }

    @Override
    public void c() { }

    @Override
    public void q(int statusCode, String result) {
        if (null != appConfig) {
            // On failure the callback gets null, so receivers must handle a null app info.
            appConfig.onAppInfo(null);
        }
    }
}
