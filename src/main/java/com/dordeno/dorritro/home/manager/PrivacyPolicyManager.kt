/*
 * Decides whether to show the privacy popup and supplies the policy text to show. A server item
 * fetched by requestPrivacyInfo replaces a built-in fallback. shouldShowPopup compares that item's
 * publishTime with the last display time saved in preferences, and markPrivacyShown records a
 * display and starts the privacy-gated tasks. State lives in this singleton's fields and in one
 * preference key.
 */
package com.dordeno.dorritro.home.manager

import com.privatra.dorritro.library.commonutils.ContentUtils
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import com.dordeno.mobile.platform.support.api.model.AppContentResponse
import com.dordeno.dorritro.task.PrivacyTaskManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.support.SupportApiProxy

object PrivacyPolicyManager {
    /**
     * Holds System.currentTimeMillis() of the last display; absent means never shown.
     */
    private const val SP_KEY_LAST_SHOW_GP_POPUP_PRIVACY_TIME =
        "SP_last_show_gp_privacy_time_v2"
    const val DEFAULT_PRIVACY_VERSION = 0L

    /**
     * Kept only in memory, so it resets on each process start and limits the popup to once per
     * launch.
     */
    var hasShowPopThisTime = false
    /**
     * Stays null until onNext receives a non-empty list; it is never cleared afterwards.
     */
    var privacyInfo: AppContentResponse.Item? = null

    /**
     * When no server item is present, a new fallback is built on every call and is not cached.
     */
    fun getPrivacyInfoOrDefault(): AppContentResponse.Item {
        if (privacyInfo != null) {
            return privacyInfo!!
        }
        val info = AppContentResponse().Item()
        info.setAlertStyle(true)
        // Type 0 makes isImportType false for the fallback, while setAlertStyle(true) above marks
        // it as alert style.
        info.type = 0;
        // The text mixes HTML entities and <br /> tags with newlines, so whatever renders it must
        // treat it as markup.
        info.content = "\n" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Welcome to use “Moito”App!\n<br />" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;We attach great importance to your personal information and privacy protection. In order to better protect your personal rights and interests, before you use our products, please carefully read all terms specified in Terms of Service and Privacy Policy, to help you understand the rules for use of this product, and our situation on collecting, using and sharing the personal information.\n<br />" +
                "1.  Device Information: Include unique device identifier, gaid,device model, system language, country, advertising identifier, operating system, system version number, IP address, software version number, access network, network quality data, and service log information.\n" +
                "Purpose: a. Ensure the normal operation of App; b. Carry out advertisement \tputting and message push.\n<br />" +
                "2.  Uploaded Materials : Including images that need to be processed on the cloud server.\n" +
                "Purpose: a. Provide cloud processing, storage or sharing functions of works; b. Perform statistics & analysis to optimize the related functions.\n<br />" +
                "3.  Order Information: Include order serial number, amount, type of goods/services, \tand purchase platform.\n" +
                "Purpose: a. Provide subscription or service purchase functions; b. Perform checkout, settlement, and refund.\n<br />" +
                "4.  Operation Behavior: Include the information that you click, browse, download \tor share, as well as search records.\n" +
                "Purpose: Perform statistics & analysis to optimize our functions and services.\n<br />" +
                "<br />\n" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Sharing Situation: We may share your necessary personal information data to the third-party service providers, to help us provide and improve services, carry out marketing, push/send notification bar message, share the related content to the third-party media websites, or offer other legal business functions.\n<br />" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;If you agree to the content of the above agreement, please click “Agree and Continue”, to start to use our products and services!\n" +
                "            "
        return info

    }

    fun updatePrivacyInfo(data: AppContentResponse.Item) {
        privacyInfo = data
    }


    /**
     * Returns -1 when no display has been recorded.
     */
    fun getLastShowTime(): Long {
        return PreferenceUtils.getLong(SP_KEY_LAST_SHOW_GP_POPUP_PRIVACY_TIME, -1)
    }


    // At most once per launch; otherwise only if never shown or a newer policy was published since.
    fun shouldShowPopup(): Boolean {
        if (hasShowPopThisTime)
            return false
        if (privacyInfo == null)
            // Without server info, the popup shows only if it was never shown before.
            return getLastShowTime() < 0
        // Example: publishTime 1000 and last shown 900 gives true; last shown 1200 gives false;
        // equal values also give false.
        return privacyInfo!!.publishTime > getLastShowTime()
    }

    /**
     * Call this after the popup is displayed: it blocks further popups this launch, stores the
     * time, and then starts the tasks.
     */
    fun markPrivacyShown() {
        hasShowPopThisTime = true
        PreferenceUtils.putLong(
            SP_KEY_LAST_SHOW_GP_POPUP_PRIVACY_TIME,
            System.currentTimeMillis()
        )
        PrivacyTaskManager.INSTANCE.startAllTask()
    }

    /**
     * Returns immediately; the result arrives later through PrivacyInfoObserver on the main
     * thread, so privacyInfo is written there.
     */
    fun requestPrivacyInfo(){
        SupportApiProxy.queryContentRelease(1,DEFAULT_PRIVACY_VERSION)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PrivacyInfoObserver())
    }

    /**
     * Only the first item is used, and errors are ignored, so after a failed request privacyInfo
     * keeps its previous value.
     */
    class PrivacyInfoObserver : Observer<AppContentResponse> {

        override fun onSubscribe(disposable: Disposable) {

        }

        override fun onNext(appContentResponse: AppContentResponse) {
            val list = appContentResponse.data
            if (list != null && list.isNotEmpty()){
                // The item is stored before handleContent runs, so an exception from that call
                // cannot stop the update.
                updatePrivacyInfo(list[0])
                try {
                    ContentUtils.handleContent(list[0].content)
                } catch (exception: Exception) {
                }
            }
        }

        /**
         * A failed request leaves everything unchanged, and getPrivacyInfoOrDefault keeps
         * returning the fallback or the earlier item.
         */
        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }
}
