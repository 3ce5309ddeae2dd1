/*
 * Declares the host-side operations that the feedback component calls out to, covering file
 * uploads, analytics events, page navigation, draft files and starting or stopping a feedback
 * session.
 */
package com.dordeno.moblie.component.feedback

import android.app.Activity
import android.content.Context
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo
import feedback.FileUploadListener
import java.util.HashMap

interface FeedbackActionCallback {

    fun uploadFile(filePath: String, fileName: String, fileUploadListener: FileUploadListener)
    /**
     * By default the callback runs at once on the caller's thread, and an implementation can
     * override this to delay it.
     */
    fun runAfterInit(callback: () -> Unit) {
        callback.invoke()
    }

    fun getUserId(): String?
    fun onEvent(eventId: String, map: HashMap<String, String>?)
    fun openWebPage(activity: Activity, url: String)
    fun getDraftFiles(): List<DraftFileInfo>

    fun startFeedback(mContext: Context)
    fun stopFeedback(context: Context)
}
