/*
 * Sets up ANR and crash reporting when the dev config enables either one, giving both reporters
 * the same app-info listener and timeout. The anonymous AppInfo answers the reporters' questions
 * about the app. Most of its answers are fixed values. Version name, version code and project path
 * are read from the app context and the engine session on each call, so they reflect state at
 * report time rather than at init.
 */
package com.dordeno.dorritro.home.manager;

import android.content.Context;

import commonutils.file.PackageInfoUtils;
import com.dordeno.dorritro.config.DevConfig;

import anrreport.AnrReporter;
import appcontext.AppContextHolder;
import app.log.AppInfo;
import app.log.LogConfig;
import crashreport.CrashLogReporter;
import engine.AppEngineSession;

public class CrashReporter {
    public static final String TAG = "MainAsyncMgr";

    public static void initReporting(final Context context) {
        // Both reporters are initialised together if either flag is on, even when only one kind of
        // report is enabled. With both flags off, neither reporter is initialised.
        if (DevConfig.shouldReportAnr() || DevConfig.shouldReportCrash()) {
            AppInfo appInfo = new AppInfo() {

                @Override
                public String getAppId() {
                    return String.valueOf(393216);
                }

                @Override
                public String getDeviceId() {
                    return String.valueOf(PackageInfoUtils.getVersionCode(AppContextHolder.getContext()));
                }

                @Override
                public String getProjectPath() {
                    return AppEngineSession.getInstance().getProjectPath();
                }

                @Override
                public String getVersionName() {
                    return PackageInfoUtils.getVersionName(AppContextHolder.getContext());
                }

                @Override
                public String getLanguage() {
                    return "en";
                }

                @Override
                public String getAppKey() {
                    return null;
                }

                @Override
                public String getChannel() {
                    return null;
                }

                @Override
                public String getCountryCode() {
                    return "IN";
                }

                @Override
                public String getUserId() {
                    return "";
                }

                @Override
                public String getUserToken() {
                    return null;
                }
            };
            // 10L * 60 * 1000 = 600000 ms, which is ten minutes; the long literal keeps the
            // product in long arithmetic. Each reporter gets its own LogConfig instance but shares
            // the one AppInfo listener.
            AnrReporter.getInstance().init(new LogConfig(context).setTimeout(10L * 60 * 1000).setListener(appInfo));
            CrashLogReporter.getInstance().init(new LogConfig(context).setTimeout(10L * 60 * 1000).setListener(appInfo));
        }
    }
}
