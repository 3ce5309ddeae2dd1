/*
 * Uploads media and file attachments for a feedback chat, then posts the resulting URLs as chat
 * log entries. A picked gallery item enters through handleGalleryResult. That method resolves the
 * item's path, extracts a JPEG cover for .mp4 videos, asks the shared DataCenter for a new
 * ChatItem and hands it to uploadVideoMessage. uploadFileMessage is the matching entry point for
 * file attachments. Both upload methods chain createUploadObservable calls on the
 * SchedulerProvider.io() scheduler, collect the returned URLs in one JSONObject, and on the main
 * thread pass them to sendMediaMessage or sendFileMessage. Each state change on a ChatItem is
 * followed by dataCenter.notifyChanged so observers of the DataCenter can redraw.
 */
package feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import android.text.TextUtils
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.Glide
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.detail.ChatItem
import com.dordeno.moblie.component.feedback.detail.DataCenter
import feedback2.FilePathUtils
import api.FeedbackApi
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import io.reactivex.Observer
import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.SchedulerProvider
import org.json.JSONObject
import io.reactivex.functions.Function
import naming.NameUtils
import com.bumptech.glide.request.target.CustomTarget
import schedulers.SchedulerProvider

/**
 * 聊天消息上传管理器
 * 负责处理文件、图片、视频的上传逻辑
 */
class FeedbackChatUploader (var dataCenter: DataCenter) {

    companion object {
        /**
         * Request code the gallery picker must be started with; handleGalleryResult ignores
         * results carrying any other code.
         */
        const val REQUEST_CODE_GALLERY = 1111
    }

    /**
     * 处理文件消息
     */
    private fun sendFileMessage(msgBean: ChatItem, coverUrl: String, uploadUrl: String) {
        // The content field is itself a JSON string holding both URLs, and chatLogType 4 marks the
        // entry as a file. After a successful send, the same string is stored back on the item.
        val params = JSONObject()
        params.put("issueReportId", msgBean.issueReportId)
        val content = JSONObject().apply {
            put("fileUrl", uploadUrl)
            put("imageUrl", coverUrl)
        }
        val contentStr = content.toString()
        params.put("content", contentStr)
        params.put("chatLogType", 4)
        FeedbackApi.sendChatLog(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: BaseResponse) {
                    // A response with success false is handled like a transport error: state flag
                    // 3 and isUploading set to true. Only a successful response writes the
                    // uploaded URLs into the item, with flag 2.
                    if(t.success) {
                        msgBean.status.setStateFlag(2)
                        msgBean.setContent(contentStr)
                        msgBean.setMediaUrl(uploadUrl)
                        msgBean.setImageUrl(coverUrl)
                        msgBean.isUploading = false
                    } else {
                        msgBean.status.setStateFlag(3)
                        msgBean.isUploading = true
                    }
                    dataCenter.notifyChanged()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    msgBean.status.setStateFlag(3)
                    msgBean.isUploading = true
                    dataCenter.notifyChanged()
                }
            })
    }

    /**
     * 处理媒体消息（图片/视频）
     */
    private fun sendMediaMessage(msgBean: ChatItem, imgUrl: String, videoUrl: String?) {
        val params = JSONObject()
        params.put("issueReportId", msgBean.issueReportId)
        val content: String
        val chatLogType: Int
        
        // For a null or empty videoUrl, content is the bare image URL with type 1. For a video,
        // content is a JSON string with videoUrl and imageUrl keys, with type 2.
        if (TextUtils.isEmpty(videoUrl)) {
            content = imgUrl
            chatLogType = 1
            params.put("content", content)
            params.put("chatLogType", chatLogType)
        } else {
            val json = JSONObject().apply {
                put("videoUrl", videoUrl)
                put("imageUrl", imgUrl)
            }
            content = json.toString()
            chatLogType = 2
            params.put("content", content)
            params.put("chatLogType", chatLogType)
        }
        
        FeedbackApi.sendChatLog(params)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: BaseResponse) {
                    if (t.success) {
                        msgBean.status.setStateFlag(2)
                        msgBean.setContent(content)
                        // Image-only messages store an empty media URL rather than null.
                        msgBean.setMediaUrl(videoUrl ?: "")
                        msgBean.setImageUrl(imgUrl)
                        msgBean.isUploading = false
                    } else {
                        msgBean.status.setStateFlag(3)
                        msgBean.isUploading = true
                    }
                    dataCenter.notifyChanged()
                }

                // Network or parsing failures from sendChatLog take the same failure path as an
                // unsuccessful response.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    msgBean.status.setStateFlag(3)
                    msgBean.isUploading = true
                    dataCenter.notifyChanged()
                }
            })
    }

    /**
     * 上传图片/视频消息
     */
    fun uploadVideoMessage(imgUrl: String, videoUrl: String?, uploadChatItem: ChatItem) {
        // Resets the item to state 1 with progress 0 and notifies before any upload starts, so the
        // pending item is shown while the chain runs.
        uploadChatItem.status.setProgress(0)
        uploadChatItem.isUploading = false
        uploadChatItem.status.setStateFlag(1)
        dataCenter.notifyChanged()

        // Starting from a dummy value lets subscribeOn move both upload steps off the calling
        // thread. The cover or image is always uploaded first, and its remote URL arrives as it in
        // the next step.
        Observable.just(true)
            .subscribeOn(SchedulerProvider.io())
            .flatMap{
                val fileName = FilePathUtils.getFileNameWithoutExtension(imgUrl)
                val ex = FilePathUtils.getExtension(imgUrl)
                // The normalized name falls back to the raw name when NameUtils.normalize returns
                // null, and the extension taken from the local path is appended.
                val uploadName = NameUtils.normalize(fileName) ?: fileName
                createUploadObservable(imgUrl, "$uploadName$ex")
            }
            .flatMap{
                val params = JSONObject()
                params.put("imgUrl", it)
                // Without a video, the params object carries only imgUrl. Otherwise the video is
                // uploaded second, and VideoUrlMapper adds its URL to the same object.
                if (TextUtils.isEmpty(videoUrl)) {
                    Observable.just(params)
                } else {
                    val fileName = FilePathUtils.getFileNameWithoutExtension(videoUrl)
                    val ex = FilePathUtils.getExtension(videoUrl)
                    val uploadName = NameUtils.normalize(fileName) ?: fileName
                    // The !! is reached only in this branch, where videoUrl has already been
                    // checked as non-empty.
                    createUploadObservable(videoUrl!!, "$uploadName$ex").map(VideoUrlMapper(params))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: JSONObject) {
                    // A missing key reads as empty, so an image-only result yields an empty
                    // videoUrl and sendMediaMessage takes its type-1 branch.
                    val imgUrl = t.optString("imgUrl", "")
                    val videoUrl = t.optString("videoUrl", "")
                    // The item fails here only when both URLs are empty; one non-empty URL is
                    // enough to proceed to sending.
                    if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(videoUrl)) {
                        uploadChatItem.status.setStateFlag(3)
                        uploadChatItem.isUploading = true
                        dataCenter.notifyChanged()
                        return
                    }
                    sendMediaMessage(uploadChatItem, imgUrl, videoUrl)
                }

                // A failure in either upload step arrives here and marks the item with flag 3.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    uploadChatItem.status.setStateFlag(3)
                    uploadChatItem.isUploading = true
                    dataCenter.notifyChanged()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * 上传文件消息
     */
    fun uploadFileMessage(coverUrl: String, filePath: String, uploadChatItem: ChatItem) {
        uploadChatItem.status.setProgress(0)
        uploadChatItem.isUploading = false
        uploadChatItem.status.setStateFlag(1)
        dataCenter.notifyChanged()
        Observable.just(true)
            .subscribeOn(SchedulerProvider.io())
            .flatMap{
                val fileName = FilePathUtils.getFileNameWithoutExtension(coverUrl)
                // Unlike the media path, names here carry no extension and are not normalized; a
                // null name falls back to the current time in milliseconds.
                val uploadName = fileName ?: System.currentTimeMillis().toString()
                createUploadObservable(coverUrl, uploadName)
            }
            .flatMap{
                val params = JSONObject()
                params.put("imgUrl", it)
                // The file itself is uploaded only after the cover upload emits, and FileUrlMapper
                // adds its URL beside imgUrl.
                val fileName = FilePathUtils.getFileNameWithoutExtension(filePath)
                val uploadName = fileName ?: System.currentTimeMillis().toString()
                createUploadObservable(filePath, uploadName).map(FileUrlMapper(params))
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: JSONObject) {
                    val imgUrl = t.optString("imgUrl", "")
                    val fileUrl = t.optString("fileUrl", "")
                    if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(fileUrl)) {
                        uploadChatItem.status.setStateFlag(3)
                        uploadChatItem.isUploading = true
                        dataCenter.notifyChanged()
                        return
                    }
                    // imgUrl is the uploaded cover and fileUrl the uploaded file, matching the
                    // coverUrl and uploadUrl order of sendFileMessage.
                    sendFileMessage(uploadChatItem, imgUrl, fileUrl)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    uploadChatItem.status.setStateFlag(3)
                    uploadChatItem.isUploading = true
                    dataCenter.notifyChanged()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * 处理图库选择结果
     */
    fun handleGalleryResult(act: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns true whenever the result matches the gallery request and carries a URI, even if
        // the path cannot be read. Returning false lets the caller handle other results.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            var cursor: Cursor? = null
            // Reads the DATA column of the first row to get a filesystem path. Any exception,
            // including one from a null cursor, yields a null url, and the cursor is closed either
            // way.
            val url = try {
                cursor = act.contentResolver.query(
                    data.data!!,
                    arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA),
                    null, null, null
                )
                cursor!!.moveToFirst()
                cursor.getString(
                    cursor.getColumnIndex(
                        MediaStore.Images.Media.DATA
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                cursor?.close()
            }
            "url  = $url"
            if (!TextUtils.isEmpty(url)) {
                // A path containing .mp4 anywhere is treated as video: /x/clip.mp4 takes this
                // branch, while /x/clip.mov goes the image route.
                if (url!!.contains(".mp4")) { // 视频，抽取视频首帧作为封面
                    // Glide decodes the video into a Bitmap. The cover is written before the chat
                    // item is created, so the item can reference the JPEG path.
                    Glide.with(act)
                        .asBitmap()
                        .load(url)
                        .into(object : CustomTarget<Bitmap>() {

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                val imgFolder = getCacheFolder(act, "feedback")
                                val imgName = FilePathUtils.getFileNameWithoutExtension(url) + ".jpg"
                                // The cover goes into filesDir/feedback under the video's base
                                // name plus .jpg, so clip.mp4 becomes feedback/clip.jpg. Picking
                                // the same video again writes to the same file.
                                val imgPath = "$imgFolder/$imgName"
                                var fos: FileOutputStream? = null
                                try {
                                    fos = FileOutputStream(File(imgPath))
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                    fos.flush()
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                } finally {
                                    fos?.close()
                                }
                                // createChatItem may return null, in which case nothing is
                                // uploaded.
                                val currentMsgBean = dataCenter.createChatItem(imgPath, url)
                                if (currentMsgBean != null) {
                                    uploadVideoMessage(imgPath, url, currentMsgBean)
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                        })
                } else {
                    // Non-video picks are uploaded as images with no video URL, so they become
                    // type-1 messages.
                    val currentMsgBean = dataCenter.createChatItem(url, null)
                    if (currentMsgBean != null) {
                        uploadVideoMessage(url, null, currentMsgBean)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * 创建上传 Observable
     */
    private fun createUploadObservable(url: String, fileName: String): Observable<String> {
        // Each call builds a new cold Observable, so the upload begins only when the chain
        // subscribes to it. The action callback is taken from FeedbackCoreSingleton when this
        // method runs.
        return Observable.create(
            UploadOnSubscribe(
                FeedbackCoreSingleton.getInstance().getActionCallback(),
                url,
                fileName
            )
        )
    }

    /**
     * 获取缓存文件夹
     */
    fun getCacheFolder(context: Context, type: String?): File? {
        // A null or empty type returns the cache directory. Any other type names a subfolder of
        // filesDir, which is created with its parents if missing.
        val file: File = if (TextUtils.isEmpty(type)) {
            context.cacheDir
        } else {
            File(context.filesDir, type!!)
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Both mappers write into, and return, the JSONObject they were built with, since
     * JSONObject.put returns the object itself. Here the uploaded URL lands under videoUrl.
     */
    private class VideoUrlMapper(private val json: JSONObject) : Function<String, JSONObject> {
        override fun apply(url: String): JSONObject {
            return json.put("videoUrl", url)
        }
    }

    /**
     * Same pattern as VideoUrlMapper, storing the uploaded URL under fileUrl next to the earlier
     * imgUrl.
     */
    private class FileUrlMapper(private val json: JSONObject) : Function<String, JSONObject> {
        override fun apply(url: String): JSONObject {
            return json.put("fileUrl", url)
        }
    }
}
