/*
 * Turns picked gallery media into feedback chat messages. handleGalleryResult resolves the picked
 * file's path, asks the ChatController for a new ChatItem and, for videos, first saves a JPEG
 * cover frame. uploadImage and uploadVideo upload one or two files in sequence off the main thread
 * and gather the returned URLs into a JSONObject. On the main thread they hand these to
 * sendMediaChatLog or sendFileChatLog, which post a chat log of type 1, 2 or 4 through
 * FeedbackApi2. The shared state is the ChatItem itself: each stage sets its state flag (1 on
 * start, 2 on success, 3 on failure) and its uploading field, then calls
 * dataCenter.notifyChatCleared.
 */
package feedback.chat.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.sdk.common.util.crypto.HashUtils
import feedback.api.FeedbackApi2
import app.sdk.feedback.component.core.FeedbackRepository
import app.feedback.chat.ChatController
import app.feedback.chat.ChatItem
import feedback.file.FileNameUtil
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import org.json.JSONObject

/**
 * dataCenter creates the ChatItems for picked media and receives a notifyChatCleared call after
 * every state change made here.
 */
class ChatUploader(var dataCenter: ChatController) {
    companion object {
        /**
         * handleGalleryResult only acts on results carrying this code, so the picker must be
         * started with it.
         */
        const val REQUEST_CODE_GALLERY = 1111
    }

    /**
     * Posts a chat log of type 4 whose content is a JSON string such as
     * {"fileUrl":"F","imageUrl":"I"}. The request runs on the io scheduler and its result is
     * handled on the main thread. Only a response reporting success copies that content and the
     * URLs into the ChatItem, with the file URL stored in videoUrl.
     */
    private fun sendFileChatLog(chatLog: ChatItem, dstImgUrl: String, dstFileUrl: String) {
        val jsonParams = JSONObject()
        jsonParams.put("issueReportId", chatLog.issueReportId)
        val jsonContent = JSONObject()
        jsonContent.put("fileUrl", dstFileUrl)
        jsonContent.put("imageUrl", dstImgUrl)
        val strContent = jsonContent.toString()
        jsonParams.put("content", strContent)
        jsonParams.put("chatLogType", 4)

        FeedbackApi2
                .submitFeedback(jsonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSuccess(t: BaseResponse) {
                        if (t.success) {
                            chatLog.uploadState.setStateFlag(2)
                            chatLog.content = strContent
                            chatLog.videoUrl = dstFileUrl
                            chatLog.imageUrl = dstImgUrl
                            chatLog.uploading = false
                        } else {
                            // A response without success is handled like a transport error: flag 3
                            // and uploading set to true.
                            chatLog.uploadState.setStateFlag(3)
                            chatLog.uploading = true
                        }
                        // Runs on both branches, so the controller is told about every outcome.
                        dataCenter.notifyChatCleared()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        chatLog.uploadState.setStateFlag(3)
                        chatLog.uploading = true
                        dataCenter.notifyChatCleared()
                    }
                })
    }

    /**
     * Chooses the log type by whether a video URL is present. With none, the content is the bare
     * image URL and the type is 1. Otherwise the content is a JSON string holding videoUrl and
     * imageUrl and the type is 2. TextUtils.isEmpty treats both null and the empty string from
     * onNext as absent.
     */
    private fun sendMediaChatLog(chatLog: ChatItem, dstImgUrl: String, dstVideoUrl: String?) {
        val jsonParams = JSONObject()
        jsonParams.put("issueReportId", chatLog.issueReportId)
        val strContent: String

        if (TextUtils.isEmpty(dstVideoUrl)) {
            strContent = dstImgUrl
            jsonParams.put("content", strContent)
            jsonParams.put("chatLogType", 1);
        } else {
            val jsonContent = JSONObject()
            jsonContent.put("videoUrl", dstVideoUrl)
            jsonContent.put("imageUrl", dstImgUrl)
            strContent = jsonContent.toString()
            jsonParams.put("content", strContent)
            jsonParams.put("chatLogType", 2);
        }

        FeedbackApi2.submitFeedback(jsonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSuccess(t: BaseResponse) {
                        if (t.success) {
                            chatLog.uploadState.setStateFlag(2)
                            chatLog.content = strContent
                            // Stores an empty string instead of null when the log had no video.
                            chatLog.videoUrl = dstVideoUrl ?: ""
                            chatLog.imageUrl = dstImgUrl
                            chatLog.uploading = false
                        } else {
                            chatLog.uploadState.setStateFlag(3)
                            chatLog.uploading = true
                        }
                        dataCenter.notifyChatCleared()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        chatLog.uploadState.setStateFlag(3)
                        chatLog.uploading = true
                        dataCenter.notifyChatCleared()
                    }
                })
    }

    /**
     * Each call builds a new cold Observable. The upload through the repository from
     * FeedbackCoreSingleton starts only when something subscribes, and the subscriber receives the
     * String the upload emits.
     */
    private fun createUploadObservable(filePath: String, targetFileName: String): Observable<String> {
        val dataSource: FeedbackRepository = FeedbackCoreSingleton.getInstance().getRepository()
        return Observable.create(UploadOnSubscribe(dataSource, filePath, targetFileName))
    }

    /**
     * Returns cacheDir when type is null or empty, otherwise a type-named folder under filesDir,
     * created if missing. The mkdirs result is not checked. The returned value is never null
     * despite the nullable type.
     */
    fun getUploadDir(context: Context, type: String?): File? {
        val dir = if (TextUtils.isEmpty(type)) {
            context.cacheDir
        } else {
            File(context.filesDir, type!!)
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Marks the item as started (progress 0, flag 1) and notifies before any work. It then uploads
     * the image, and the video only afterwards, because the second flatMap runs on the image
     * upload's result. Uploads run on the io scheduler, and the final JSONObject is handled on the
     * main thread.
     */
    fun uploadImage(imgUrl: String, videoUrl: String?, uploadChatItem: ChatItem) {
        uploadChatItem.uploadState.setProgress(0)
        uploadChatItem.uploading = false
        uploadChatItem.uploadState.setStateFlag(1)
        dataCenter.notifyChatCleared()

        Observable.just(true).subscribeOn(Schedulers.io()).flatMap(Function {
            // The remote name is the hash of the base name with the extension appended. If
            // HashUtils.hash returns null, the plain base name is used instead.
            var fileName = FileNameUtil.baseNameOf(imgUrl);
            var fileExt = FileNameUtil.extensionOf(imgUrl)
            val md5 = HashUtils.hash(fileName) ?: fileName
            val targetFileName = "$md5$fileExt"
            createUploadObservable(imgUrl, targetFileName)

        }).flatMap(Function {
            val jsonWithUrl = JSONObject()
            jsonWithUrl.put("imgUrl", it)
            if (TextUtils.isEmpty(videoUrl)) {
                Observable.just(jsonWithUrl)
            } else {
                var fileName = FileNameUtil.baseNameOf(videoUrl!!)
                var fileExt = FileNameUtil.extensionOf(videoUrl)
                val md5 = HashUtils.hash(fileName) ?: fileName
                val newFileName = "$md5$fileExt"

                // JSONObject.put returns the same object, so this map emits jsonWithUrl with both
                // keys filled.
                createUploadObservable(videoUrl, newFileName).map(Function {
                    jsonWithUrl.put("videoUrl", it)
                })
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JSONObject> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Missing keys read as empty strings. The item is failed only when both are
                    // empty. Otherwise sendMediaChatLog sets the final state after its own
                    // request.
                    override fun onNext(t: JSONObject) {
                        val tmpImgUrl = t.optString("imgUrl", "")
                        val tmpVideoUrl = t.optString("videoUrl", "")
                        if (TextUtils.isEmpty(tmpImgUrl) && TextUtils.isEmpty(tmpVideoUrl)) {
                            uploadChatItem.uploadState.setStateFlag(3)
                            uploadChatItem.uploading = true
                            dataCenter.notifyChatCleared()
                        } else {
                            sendMediaChatLog(uploadChatItem, tmpImgUrl, tmpVideoUrl)
                        }
                    }

                    // A failure in either upload ends here, so the item gets flag 3 and no chat
                    // log is sent.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        uploadChatItem.uploadState.setStateFlag(3)
                        uploadChatItem.uploading = true
                        dataCenter.notifyChatCleared()
                    }
                })
    }


    /**
     * Uses the same two-step chain as uploadImage, but always uploads both the cover and the file.
     * Names are plain base names, falling back to the current time in milliseconds when the base
     * name is null. Success ends in sendFileChatLog, which sends type 4.
     */
    fun uploadVideo(coverUrl: String, filePath: String, uploadChatItem: ChatItem) {
        uploadChatItem.uploadState.setProgress(0)
        uploadChatItem.uploading = false
        uploadChatItem.uploadState.setStateFlag(1)
        dataCenter.notifyChatCleared()

        Observable.just(true).subscribeOn(Schedulers.io()).flatMap(Function {
            var fileName = FileNameUtil.baseNameOf(coverUrl)
            if (fileName == null) {
                fileName = System.currentTimeMillis().toString()
            }

            createUploadObservable(coverUrl, fileName!!)
        }).flatMap(Function {
            val resultBundle = JSONObject()
            resultBundle.put("imgUrl", it)
            var fileNameVideo = FileNameUtil.baseNameOf(filePath)
            if (fileNameVideo == null) {
                fileNameVideo = System.currentTimeMillis().toString()
            }

            // FileUrlMapper receives the bundle that already holds imgUrl. onNext below reads the
            // second URL from the fileUrl key.
            createUploadObservable(filePath, fileNameVideo!!).map(FileUrlMapper<String>(resultBundle))
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JSONObject> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: JSONObject) {
                        val tmpImgUrl = t.optString("imgUrl", "")
                        val tmpFileUrl = t.optString("fileUrl", "")
                        if (TextUtils.isEmpty(tmpImgUrl) && TextUtils.isEmpty(tmpFileUrl)) {
                            uploadChatItem.uploadState.setStateFlag(3)
                            uploadChatItem.uploading = true
                            dataCenter.notifyChatCleared()
                        } else {
                            sendFileChatLog(uploadChatItem, tmpImgUrl, tmpFileUrl)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        uploadChatItem.uploadState.setStateFlag(3)
                        uploadChatItem.uploading = true
                        dataCenter.notifyChatCleared()
                    }
                })

    }


    /**
     * Returns true whenever a gallery result with data was handled, even if no path resolved.
     * Returns false for other requests, non-OK results or an intent with no data.
     */
    fun handleGalleryResult(act: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val intent = data
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && intent != null) {
            // An OK result whose intent has no data URI falls through to false.
            if (intent.getData() != null) {
                var result: String? = null
                var cursorImage: Cursor? = null

                // Resolve the picked item's file path through the content resolver
                try {
                    // Both projection entries name the same column, and only the first one's index
                    // is read. A null cursor, an empty cursor or a missing column throws here,
                    // which leaves result null.
                    val colName = "_data"
                    val projection = arrayOf(colName, colName)
                    cursorImage = act.contentResolver.query(intent.getData()!!, projection, null, null, null)
                    cursorImage!!.moveToFirst()
                    result = cursorImage.getString(cursorImage.getColumnIndex(projection[0]))
                } catch (ex: Exception) {
                    ex.printStackTrace();
                } finally {
                    // The cursor is closed on every path, including when the lookup threw.
                    cursorImage?.close()
                }

                val url = result

                // A path that could not be resolved still counts as handled, so the caller gets
                // true but no chat item is created.
                if (TextUtils.isEmpty(url)) return true
                // Only a lowercase .mp4 suffix takes the video branch. Every other path is
                // uploaded as an image.
                if (url!!.endsWith(".mp4")) {
                        // Glide decodes the file into a Bitmap asynchronously and delivers it on
                        // the main thread. Only onResourceReady creates a chat item, so a failed
                        // load creates none.
                        Glide.with(act).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                val videoDir = getUploadDir(act, "feedback");
                                // The cover is named after the video's base name: a video whose
                                // base name is clip becomes clip.jpg in the feedback folder under
                                // filesDir.
                                val coverFileDst = videoDir.toString() + "/" + FileNameUtil.baseNameOf(url) + ".jpg"
                                var fos: FileOutputStream? = null
                                try {
                                    fos = FileOutputStream(File(coverFileDst))
                                    // The cover is saved at JPEG quality 100. Write errors are
                                    // only logged, and the item below is created with this path
                                    // either way.
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                    fos.flush();
                                } catch (e: Exception) {
                                    e.printStackTrace();
                                } finally {
                                    fos?.close()
                                }

                                // createMediaItem may return null, in which case nothing is
                                // uploaded. Otherwise the cover uploads as the image and the video
                                // as videoUrl, so the log is sent as type 2.
                                val newChat = dataCenter.createMediaItem(coverFileDst,url);

                                if(newChat!=null)uploadImage(coverFileDst,url,newChat)
                            }

                            override fun onLoadCleared(drawable: Drawable?) {

                            }
                        })
                } else {
                    // Non-video paths are uploaded as a single image and logged as type 1.
                    val newChat = dataCenter.createMediaItem(url,null);

                    if(newChat!=null){
                        uploadImage(url,null,newChat)
                    }
                }

                // True only means the result was consumed, while the uploads continue
                // asynchronously.
                return true
            }
        }
        return false
    }

}
