/*
 * Reads the Branch live and test keys from the app manifest's metadata. Then, still inside the
 * constructor, it loads deep-link URI schemes and app-link entries through a background task whose
 * result it waits for. The public fields hold the outcome for other code to read: loaded marks
 * that the task returned in time, and uriSchemeJson and appLinks hold what the result contained.
 */
package branch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import io.branch.referral.Defines;
import io.branch.referral.BranchAsyncTask;
import io.branch.referral.BranchUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class BranchAppConfig {
    public final String branchKey;
    public final String testBranchKey;
    public final String packageName;

    public JSONObject uriSchemeJson;
    /**
     * Set only when the task's result arrives within the timeout; it stays false after a timeout
     * or any other failure.
     */
    public boolean loaded = false;
    public final List<String> appLinks = new ArrayList<>();



    public class FetchAppLinksTask extends BranchAsyncTask<Context, Void, JSONObject> {
        @Override
        public JSONObject doInBackground(Context... params) {
            Context appContext = params[0];

            return BranchUtil.getDeepLinkSchemes(appContext);
        }
    }

    public BranchAppConfig(Context context) {
        packageName = context.getPackageName();
        String key = null;
        String testKey = null;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                key = info.metaData.getString("io.branch.sdk.BranchKey");
                testKey = info.metaData.getString("io.branch.sdk.BranchKey.test");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Either key stays null when the metadata or that entry is missing, or when the package
        // lookup fails.
        branchKey = key;
        testBranchKey = testKey;
        fetchAppLinks(context);
    }

    public final void fetchAppLinks(Context context) {
        JSONObject apiResult = null;
        try {
            FetchAppLinksTask task = new FetchAppLinksTask();
            // Blocks the caller for up to 2500 ms; any exception, including a timeout, is
            // swallowed below and leaves apiResult null.
            apiResult = (JSONObject) task.executeTask(context).get(2500, TimeUnit.MILLISECONDS);
            loaded = true;
        } catch (Exception ignore) { }
        if (apiResult != null) {
            uriSchemeJson = apiResult.optJSONObject(Defines.Jsonkey.URIScheme.getKey());

            JSONArray app_links = apiResult.optJSONArray(Defines.Jsonkey.AppLinks.getKey());
            if (app_links != null) {
                for (int i = 0; i < app_links.length(); i++) {
                    // Entries are appended, so calling fetchAppLinks again repeats the earlier
                    // ones.
                    appLinks.add(app_links.optString(i));
                }
            }
        }
    }
}
