/*
 * Keeps the update check and the update prompt's state in one object for the whole process.
 * checkUpdate always posts an OnReceiveUpdateInfoEvent, carrying the server data only on success.
 * showPopWindowIfNeed decides through needShowUpdateDialog and keeps the dialog it opens so
 * ifStopHomeBackPressed can close it. hasShow and dialog persist until reset.
 */
package com.selterel.update

import android.app.Activity
import android.content.Context
import app.event.EventBusHelper
import app.update.api.VersionApi
import com.dordeno.dorritro.eventbus.OnReceiveUpdateInfoEvent
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import com.selterel.garvotia.module.service.update.UpdateVersionResponse
import commonutils.file.PackageInfoUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.ServiceFactory
import update.UpdateDialog

/**
 * Asks the back-end for the latest version once per home start (reset, then checkUpdate) and tells
 * the home page through OnReceiveUpdateInfoEvent; the prompt is shown at most once per start, and
 * never for a newer version than the installed one that the user chose to ignore.
 */
object VersionUpdateManager {

    private const val KEY_IGNORE_VERSION = "key_update_ignore_version"

    /**
     * Set only when needShowUpdateDialog returns true, and cleared only by reset.
     */
    private var hasShow = false
    private var dialog: UpdateDialog? = null

    fun checkUpdate(context: Context) {
        try {
            // Sends an empty parameter map; because of observeOn, both result branches post their
            // event on the main thread.
            ServiceFactory.create(VersionApi::class.java, "/api/rest/support/getlatestversion")
                .getLatestVersion(HashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ EventBusHelper.getDefault().post(OnReceiveUpdateInfoEvent().apply { info = it.data }) },
                    { EventBusHelper.getDefault().post(OnReceiveUpdateInfoEvent()) })
        } catch (e: Exception) {
            // If building the request throws, the same empty event is posted, so listeners always
            // receive an answer.
            EventBusHelper.getDefault().post(OnReceiveUpdateInfoEvent())
        }
    }

    fun needShowUpdateDialog(activity: Activity, checkVersionRsp: UpdateVersionResponse?, url: String?): Boolean {
        val version = checkVersionRsp?.version
        // A response that is null, has no version or has an empty version never shows the prompt.
        if (hasShow || version.isNullOrEmpty()) {
            return false
        }
        // The ignored version matches only as an exact string: ignoring "2.0" does not suppress
        // "2.0.0".
        if (version == PreferenceUtils.getString(activity, KEY_IGNORE_VERSION, "")) {
            return false
        }
        // A server version of "1.10.0" against an installed "1.9.2" compares as 1 and shows the
        // prompt; an equal or older version returns false.
        if (compareVersion(version, PackageInfoUtils.getVersionName(activity)) <= 0) {
            return false
        }
        // Set when the decision is made, so any later call before reset returns false.
        hasShow = true
        return true
    }

    fun showPopWindowIfNeed(activity: Activity, checkVersionRsp: UpdateVersionResponse?, url: String?) {
        // The finishing check runs first, so a finishing activity does not use up the one prompt
        // allowed per start.
        if (activity.isFinishing || !needShowUpdateDialog(activity, checkVersionRsp, url)) {
            return
        }
        dialog = UpdateDialog(activity, url, checkVersionRsp).also { it.show() }
    }

    fun ifStopHomeBackPressed(): Boolean {
        val shown = dialog
        // Returns true only when it closed a showing dialog, which tells the home page to skip its
        // own back handling.
        if (shown != null && shown.isShowing) {
            shown.dismiss()
            return true
        }
        return false
    }

    fun reset() {
        hasShow = false
        dialog = null
    }

    fun hasShowThisTime(): Boolean {
        return hasShow
    }

    fun saveIgnoreVersion(context: Context, version: String?) {
        // A null version is stored as "", which never matches, because empty versions are rejected
        // earlier.
        PreferenceUtils.putString(context, KEY_IGNORE_VERSION, version ?: "")
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10.0" > "1.9.2"); a missing or
     * non-numeric part counts as 0.
     */
    private fun compareVersion(a: String, b: String?): Int {
        val left = a.split(".")
        val right = (b ?: "").split(".")
        for (i in 0 until maxOf(left.size, right.size)) {
            val l = left.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val r = right.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (l != r) {
                return l.compareTo(r)
            }
        }
        return 0
    }
}
