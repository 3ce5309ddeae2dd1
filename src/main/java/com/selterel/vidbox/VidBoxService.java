/*
 * Serves the VidBox module. It reads optional mock server base URLs from a stored JSON preference,
 * exposes the static isNewPlay flag and switches MastBoxService on or off behind a permission
 * check. The parsed mock URLs are kept in an instance field after the first successful parse.
 */
package com.selterel.vidbox;

import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.vidbox.IVidBoxService;
import lib.support.network.http.mock.MockBaseUrl;
import com.selterel.vidbox.service.MastBoxService;

import appcontext.AppContextHolder;

import permission.PermissionHelper;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import routing.RouterBranch;
import routing.RouteService;

@RouteService(leafType = LeafType.SERVICE, branch = @RouterBranch(name = "com.selterel.vidbox.RouterVidBox"))
public class VidBoxService implements IVidBoxService {
    private MockBaseUrl mMockBaseUrl = null;
    /**
     * Static so that PlayPlugin can flip it directly. It starts as true in each process and is not
     * persisted.
     */
    public static boolean isNewPlay = true;

    @Override
    public MockBaseUrl getMockBaseUrl() {
        // Only a parsed result is kept. When the preference is empty or invalid the field stays
        // null, and the next call reads the preference again.
        if (mMockBaseUrl != null) {
            return mMockBaseUrl;
        }

        String mockBaseUrls = PreferenceUtils.getString(AppContextHolder.getContext(), "VIDBOX_MOCK_BASE_URLS", "");
        if (TextUtils.isEmpty(mockBaseUrls)) {
             mMockBaseUrl = null;
        } else {
            Logger.log("VidBoxService url = " + mockBaseUrls);
            try {
                JSONObject jsonObject = new JSONObject(mockBaseUrls);
                // The JSON needs all four keys. A missing key makes JSONObject.get throw
                // JSONException, which leaves the result null below.
                mMockBaseUrl = new MockBaseUrl((String) jsonObject.get("BASE_URL"),
                        (String) jsonObject.get("T_BASE_URL"),
                        (String) jsonObject.get("S_BASE_URL"),
                        (String) jsonObject.get("M_BASE_URL"));
            } catch (JSONException e) {
                e.printStackTrace();
                mMockBaseUrl = null;
            }
        }
        return mMockBaseUrl;
    }

    @Override
    public boolean isNewPlay() {
        return isNewPlay;
    }

    @Override
    public void startVidBox(boolean isStart) {
        // Switching off needs no permission. Switching on enables MastBoxService only if
        // permission is already held. Otherwise it just requests permission, and the caller has to
        // call again.
        if (!isStart){
            MastBoxService.Companion.setEnabled(AppContextHolder.getContext(), false);
            return;
        }
        if (PermissionHelper.INSTANCE.hasPermission(AppContextHolder.getContext())) {
            MastBoxService.Companion.setEnabled(AppContextHolder.getContext(), true);
        } else {
            PermissionHelper.INSTANCE.requestPermission(AppContextHolder.getContext());
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }
}
