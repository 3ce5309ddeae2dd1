/*
 * Reads the Play install referrer once the connection to the referrer service is set up. It sends
 * the referrer's fields as one "Dev_Event_GP_Referrer_2" event to the shared event listener. start
 * must run before anything reads referrerClient, because the lateinit field is assigned there and
 * then read inside the setup callback.
 */
package attribution

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.dordeno.mediasource.link.QuLinkApp

class InstallReferrerTracker {

    /**
     * Assigned in start; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var referrerClient: InstallReferrerClient

    fun start(ctx: Context) {
        referrerClient = InstallReferrerClient.newBuilder(ctx)
            .build()
        referrerClient.startConnection(object: InstallReferrerStateListener{
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Only response code 0, a working connection, is handled; any other code ends the
                // setup without an event.
                when (responseCode) {
                    // connection established
                    0 -> {
                        // If reading the referrer details fails, the exception is printed and
                        // swallowed, so no event is sent.
                        try {
                            val response = referrerClient.installReferrer
                            val referrerUrl = response.installReferrer
                            val referrerClickTime = response.getReferrerClickTimestampSeconds()
                            val appInstallTime = response.getInstallBeginTimestampSeconds()
                            val instantExperienceLaunched = response.getGooglePlayInstantParam()
                            val googlePlayInstantParam = response.getGooglePlayInstantParam()
                            val installVersion = response.installVersion

                            // The map is built only when an event listener is registered.
                            // Timestamps are in seconds, and every value is stored as a string.
                            QuLinkApp.getInstance().getEventListener()?.let {
                                val eventMap = HashMap<String, String>()
                                eventMap["referrerUrl"] = referrerUrl
                                eventMap["referrerClickTime"] = referrerClickTime.toString()
                                eventMap["appInstallTime"] = appInstallTime.toString()
                                eventMap["instantExperienceLaunched"] = instantExperienceLaunched.toString()
                                eventMap["googlePlayInstantParam"] = googlePlayInstantParam.toString()
                                eventMap["installVersion"] = installVersion
                                it.onEvent("Dev_Event_GP_Referrer_2", eventMap)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }

            // Nothing happens on disconnection, so no reconnect is attempted.
            override fun onInstallReferrerServiceDisconnected() {}

        })
    }

}
