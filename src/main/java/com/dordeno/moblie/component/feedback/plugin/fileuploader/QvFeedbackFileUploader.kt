/*
 * Relays feedback file uploads to OssService through a single shared instance. init must run first
 * so OssService is set up. uploadFile then builds an upload parameter using the region from the
 * shared feedback config and wraps the caller's listener so that upload results flow back to it.
 */
package com.dordeno.moblie.component.feedback.plugin.fileuploader

import android.app.Application
import com.dordeno.mobile.component.oss.OssUploadParam
import com.dordeno.mobile.component.oss.OssService
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import feedback.FileUploadListener
import kotlin.LazyThreadSafetyMode
import oss.OssEventCallback
import oss.OssUploadListener

class QvFeedbackFileUploader {

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls to getInstance build exactly one uploader.
         */
        private val instance: Lazy<QvFeedbackFileUploader> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            QvFeedbackFileUploader()
        }

        fun getInstance(): QvFeedbackFileUploader {
            return instance.value
        }
    }

    fun init(application: Application, eventCallback: OssEventCallback?) {
        OssService.init(application, eventCallback)
    }

    fun uploadFile(
        filePath: String,
        fileName: String,
        fileUploadListener: FileUploadListener,
        dirSceneType: Int = -1
    ) {
        // The region here becomes the upload's country code.
        val clientConfig = FeedbackCoreSingleton.getInstance().clientConfig

        val ossTaskParam = OssUploadParam.Builder().apply {
            localFilePath(filePath)
            enabled(true)
            countryCode(clientConfig.region)
            // Defaults to -1 when the caller gives no scene type, and is passed through unchanged.
            sceneType(dirSceneType)
            uploadListener(FileUploadCallback(fileUploadListener))
        }.build()

        // The task key is the file name prefixed with "id_", and callbacks report it back as
        // uniqueKey.
        OssService.upload("id_$fileName", ossTaskParam)
    }

    /**
     * Forwards each success, failure and progress event to the wrapped listener unchanged,
     * including null keys, URLs and messages.
     */
    class FileUploadCallback(private val listener: FileUploadListener) : OssUploadListener {
        override fun onUploadSuccess(uniqueKey: String?, url: String?) {
            // The status messages are built but not used
            "onUploadSuccess = $url "
            listener.onUploadSuccess(uniqueKey, url)
        }

        override fun onUploadFailed(
            uniqueKey: String?,
            errCode: Int,
            errMsg: String?,
        ) {
            "onUploadFailed => errCode = $errCode, errMsg = $errMsg "
            listener.onUploadFailed(uniqueKey, errCode, errMsg)
        }

        override fun onUploadProgress(uniqueKey: String?, progress: Int) {
            "onUploadProgress = $progress "
            listener.onUploadProgress(uniqueKey, progress)
        }

    }
}
