/*
 * Opens the feedback page through the app router with its route address and no extra intent.
 */
package com.dordeno.dorritro.setting

import android.app.Activity
import android.content.Intent
import com.dordeno.dorritro.router.FineRouter

/**
 * Opens the feedback page.
 */
object FeedbackMgr {

    fun openFeedback(activity: Activity) {
        FineRouter.open(activity, "http://home/FragmentFeedback", null as Intent?)
    }
}
