/*
 * Fetches the Play install referrer and stores its raw query string in preferences. Every getter
 * then re-parses that stored string into a JSON object of query parameters. Until
 * firstLaunchNeedRequestGpInstallReferrer has stored a value, the string getters return "" and
 * getInstallReferrerTTid returns null.
 */
package com.privatra.status.video.edit.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.lorlavia.mobile.common.service.installreferrer.GoogleInstallReferrerDetail;
import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.selterel.garvotia.module.service.IAppFrameworkService;

import appcontext.AppContextHolder;
import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's install referrer: asked once from Play at the first launch, kept as its query
 * (mediaSource, campaign, adset, extra "todocode=..*k=v"), and answered from there.
 */
public class AppFrameworkServiceImpl implements IAppFrameworkService {

    private static final String TAG = "AppFrameworkService";
    /**
     * Preference key of the stored raw referrer; its presence also marks the referrer as already
     * fetched.
     */
    private static final String KEY_REFERRER = "gp_install_referrer";

    @Override
    public void firstLaunchNeedRequestGpInstallReferrer(final OnGoogleReferrerReceiveListener listener) {
        final Context context = AppContextHolder.getContext();
        // Any stored value, even an empty one, skips the request, and in that case the listener is
        // never called.
        if (PreferenceUtils.getString(context, KEY_REFERRER, null) != null) {
            return;
        }
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only an OK response stores anything. Other codes still close the connection and
                // notify the listener, and since nothing was stored, a later call requests again.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        PreferenceUtils.putString(context, KEY_REFERRER, client.getInstallReferrer().getInstallReferrer());
                    } catch (Exception e) {
                        Logger.error(TAG, "install referrer", e);
                    }
                }
                client.endConnection();
                // The listener gets a newly built detail object, not the referrer string; the
                // stored value is read back through the getters.
                if (listener != null) {
                    listener.onReceiveFinish(new GoogleInstallReferrerDetail());
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    @Override
    public JSONObject getInstallReferrerJSONObject() {
        String referrer = PreferenceUtils.getString(AppContextHolder.getContext(), KEY_REFERRER, null);
        if (TextUtils.isEmpty(referrer)) {
            return null;
        }
        // The "?" prefix makes Uri parse the whole referrer as a query. For example,
        // "mediaSource=a&campaign=b" becomes {"mediaSource":"a","campaign":"b"}, and for a
        // repeated key getQueryParameter keeps the first value.
        Uri uri = Uri.parse("?" + referrer);
        JSONObject json = new JSONObject();
        try {
            for (String key : uri.getQueryParameterNames()) {
                json.put(key, uri.getQueryParameter(key));
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    @Override
    public String getInstallReferrerTTid() {
        String extra = optReferrer("extra");
        for (String kv : extra.split("\\*")) {
            String[] pair = kv.split("=");
            if (pair.length == 2 && "ttid".equalsIgnoreCase(pair[0])) {
                return pair[1];
            }
        }
        return null;
    }

    @Override
    public String getInstallReferrerMediaSource() {
        return optReferrer("mediaSource");
    }

    @Override
    public String getInstallReferrerAdset() {
        return optReferrer("adset");
    }

    @Override
    public String getInstallReferrerCampaign() {
        return optReferrer("campaign");
    }

    /** The referrer's jump runs once: later starts skip it (SchemeManager reads this key). */
    @Override
    public void removeGoogleReferTodoCode(int todoCode) {
        // Writes true under AppConfig.HAS_HANDLE_GP_REFER_KEY whatever code is passed; nothing in
        // this class clears it.
        PreferenceUtils.putBoolean(AppContextHolder.getContext(), AppConfig.HAS_HANDLE_GP_REFER_KEY, true);
    }

    private String optReferrer(String key) {
        JSONObject json = getInstallReferrerJSONObject();
        // optString gives "" for a missing key, so these getters return "" rather than null when
        // the referrer lacks a parameter or is not stored.
        return json == null ? "" : json.optString(key);
    }
}
