/*
 * checkUpdate starts a check from a Context. needShowUpdateDialog and showPopWindowIfNeed take an
 * UpdateVersionResponse with a url, saveIgnoreVersion stores a version string, and hasShowThisTime
 * and reset concern the current run.
 */
package com.selterel.garvotia.module.service.update;

import android.app.Activity;
import android.content.Context;

/**
 * Checks for a new app version and shows the update prompt.
 */
public interface IUpdateService {

    void onRelease();

    void showPopWindowIfNeed(Activity activity, UpdateVersionResponse checkVersionRsp, String url);

    boolean needShowUpdateDialog(Activity activity, UpdateVersionResponse checkVersionRsp, String url);

    boolean ifStopHomeBackPressed();

    void checkUpdate(Context context);

    void reset();

    boolean hasShowThisTime();

    void saveIgnoreVersion(String version);
}
