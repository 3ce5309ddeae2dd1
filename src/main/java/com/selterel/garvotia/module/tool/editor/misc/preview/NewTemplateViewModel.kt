/*
 * Backs a template preview screen. It refreshes a template's details from the template service,
 * finds or downloads the template file, resolves and fetches the template's music, caches preview
 * images on disk, and reports download timing statistics. Results reach the UI only through the
 * LiveData fields, which are posted from background threads and callbacks. Music follows
 * loadTemplateAudio, then downloadMusic, then either postMusicParams directly or the download
 * callbacks, which end in postMusicParams. The two report methods share a start time kept in
 * preferences under a per-template key, and they remove that key once it has been read.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import com.dordeno.dorritro.lib.ad.AdIds
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.task.getTaskExecutor
import app.apk.UserBehaviorStats
import com.dordeno.wecycle.module.db.entity.TemplateLocal
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.editor.MediaItem
import com.lorlavia.mobile.tools.service.event.NotifyLikeTemplates
import com.lorlavia.mobile.tools.service.music.AudioInfo
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2
import com.lorlavia.mobile.tools.service.music.MusicDownloadListener
import com.lorlavia.mobile.tools.service.music.TopMediaItem
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.TemplateDownloadListener
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase
import config.AppConfig
import app.util.FileUtils
import app.event.EventBusHelper
import export.ExportUtils
import appcontext.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loading.LoadingUtils
import logging.Logger
import lib.module.storage.db.template.helper.TemplateDbHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import schedulers.SchedulerProvider
import io.reactivex.Completable
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateEntity2 as TemplateEntity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal

class NewTemplateViewModel : ViewModel() {

    /**
     * Receives the list position passed to prepareTemplateData for a template that was flagged
     * offline and saved locally.
     */
    val offlineVidTemplateState: MutableLiveData<Int> = MutableLiveData()

    val musicParamLiveData: MutableLiveData<MusicOutParams?> = MutableLiveData()

    val galleryParams: MutableLiveData<GalleryOutParams> = MutableLiveData()

    val mastVidTemplate: MutableLiveData<VidTemplate> = MutableLiveData()

    /**
     * Set to START and COMPLETE by startPreviewImageLoad; if it holds CANCEL when the image worker
     * finishes, the worker posts neither COMPLETE nor gallery params.
     */
    val previewImageLoadState: MutableLiveData<PreViewDownloadState> = MutableLiveData()

    /**
     * Reset to true whenever downloadMusic finds the audio already downloaded.
     */
    internal var isRetryLoadMusic = true

    private fun cacheImage(url: String): String {
        val startIndex = url.lastIndexOf("/")
        val name = url.substring(startIndex + 1)
        val cachePath = ExportUtils.getRootPath() + "/template/"
        val girlCoverPath: String = cachePath + name
        val request = Request.Builder().url(url).build()
        if (File(girlCoverPath).exists()) {
            return girlCoverPath
        }
        val localFilePath = File(cachePath)
        if (!localFilePath.exists()) {
            localFilePath.mkdirs()
        }
        try {
            val response: Response =
                FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
            // A null body still creates the file, leaves it empty and returns its path.
            val `is`: InputStream? = response.body?.byteStream()
            val fos = FileOutputStream(girlCoverPath)
            val buf = ByteArray(1024)
            if (`is` != null) {
                while (true) {
                    val len = `is`.read(buf)
                    if (len == -1) {
                        break
                    }
                    fos.write(buf, 0, len)
                }
            }
            fos.flush()
            fos.close()
            `is`?.close()
        } catch (e: IOException) {
            e.printStackTrace()
            File(girlCoverPath).delete()
            return ""
        }
        return girlCoverPath
    }

    /**
     * Already-downloaded audio goes straight to postMusicParams. Otherwise the service looks up
     * the audio info and hands the result to DownloadMusicCallback, which receives the service,
     * this view model and the activity to continue the chain.
     */
    internal fun downloadMusic(activity: Activity, templateAudioType: Int, templateAudioId: Long) {
        val musicService: IMusicSelectService2 = ModuleServiceMgr.getService(
            IMusicSelectService2::class.java
        )

        if (musicService.isDownload(templateAudioType, templateAudioId)) {
            isRetryLoadMusic = true
            postMusicParams(activity, templateAudioType, templateAudioId)
            return
        }

        musicService.getTemplateAudioInfoById(templateAudioType, templateAudioId, DownloadMusicCallback(musicService, this, activity))
    }


    /**
     * Lyrics are optional here: failure and success both end in postMusicParams, so music is still
     * posted when the lyric download fails. Progress is ignored, and a null service means nothing
     * is posted.
     */
    internal fun downloadMusicLrc(activity: Activity, audioInfo: AudioInfo) {
        val musicService: IMusicSelectService2? = ModuleServiceMgr.getService(
            IMusicSelectService2::class.java
        )
        musicService?.downloadLrc(audioInfo, object : MusicDownloadListener {
            override fun onPercent(percent: Long) {}
            override fun onFailed(errMsg: String) {
                postMusicParams(
                    activity,
                    audioInfo.audioType,
                    audioInfo.audioId
                )
            }

            override fun onSuccess() {
                postMusicParams(
                    activity,
                    audioInfo.audioType,
                    audioInfo.audioId
                )
            }
        })
    }

    /**
     * Builds MusicOutParams from the service's media item: a leading 0, the duration truncated to
     * Int, the audio path and a lyric path that only a TopMediaItem supplies (null otherwise).
     * postValue lets the download callbacks call this from any thread.
     */
    internal fun postMusicParams(activity: Activity, audioType: Int, audioId: Long) {
        val musicService: IMusicSelectService2 =
            ModuleServiceMgr.getService(IMusicSelectService2::class.java)
        val musicItem: MediaItem = musicService.getMediaItemById(activity, audioType, audioId)
        var lrcPath: String? = null
        if (musicItem is TopMediaItem) {
            lrcPath = musicItem.lrcPath
        }
        val musicOutParams: MusicOutParams =
            MusicOutParams(0, musicItem.duration.toInt(), musicItem.path, lrcPath)
        musicParamLiveData.postValue(musicOutParams)
    }

    /**
     * Refreshes one template from the template service. Only the single error code matched below
     * is handled: the caller's template is flagged offline, saved to the Room table with the
     * current time, and pos is posted. Other errors reach only the base handler. The database
     * writes run on Dispatchers.IO inside viewModelScope, so they stop if the view model is
     * cleared.
     */
    fun prepareTemplateData(pos: Int, template: VidTemplate) {
        ModuleServiceMgr.getService(ITemplateService2::class.java)
            .getVidTemplateAsync(
                false, template.templateCode,
                template.tcid, template.subtype,
                object : RetrofitCallback<VidTemplate?>() {
                    override fun onFinish() {
                        super.onFinish()
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        super.onError(errorCode, errorMessage)
                        when (errorCode) {
                            103041004 -> {
                                viewModelScope.launch(Dispatchers.IO) {
                                    template.isOffline = true
                                    TemplateDatabase.getInstance().templateDao()
                                        .insert(
                                            TemplateEntity(
                                                template.ttid,
                                                template,
                                                template.publishtime,
                                                System.currentTimeMillis()
                                            )
                                        )
                                    offlineVidTemplateState.postValue(pos)
                                }
                            }
                        }
                    }

                    override fun onSuccess(vidTemplate: VidTemplate?) {

                        LoadingUtils.dismiss()
                        // On success the loading dialog is dismissed and the returned ttid and
                        // traceId (or "" when null) are stored into AdIds before anything else.
                        vidTemplate?.let {
                            AdIds.admobId = it.ttid
                            AdIds.fbanId = it.traceId ?: ""
                            // Compared with the caller's copy, so an unchanged template is neither
                            // rewritten nor broadcast with NotifyLikeTemplates.
                            if (template.publishtime != it.publishtime) {
                                viewModelScope.launch(Dispatchers.IO) {
                                    TemplateDatabase.getInstance()
                                        .templateDao()
                                        .insert(
                                            TemplateEntity(
                                                it.ttid,
                                                it,
                                                it.publishtime,
                                                System.currentTimeMillis()
                                            )
                                        )
                                    EventBusHelper.getDefault().post(NotifyLikeTemplates(it, 2))
                                }
                            }
                        }

                    }
                })
    }


    companion object {
        const val TAG = "TemplateViewModel"
        /**
         * Event code that marks event JSON as carrying music parameters; loadTemplateAudio
         * replaces an event with any other code by the default music event.
         */
        const val MUSIC_EVENT_CODE = "630005"

        /**
         * Moves the template's whole parent folder from the PATH_SDCARD_PRE30 prefix to
         * PATH_SDCARD, and does nothing if the file is missing or the move fails. After a move it
         * re-points local records for the .xyt files, rewrites and persists template.filePath
         * through the service, then moves the cache folder's files to PATH_CACHE_MOVE_DIR. All of
         * this is blocking file I/O, so startDownload calls it from its background subscriber.
         */
        fun migrateTemplateFiles(
            template: VidTemplate,
            service: ITemplateService2,
        ) {
            if (!FileUtils.fileExists(template.filePath)) {
                return
            }
            val file = File(template.filePath)
            val parent = file.parent
            val templateFold = parent.replace(
                AppConfig.PATH_SDCARD_PRE30,
                AppConfig.PATH_SDCARD
            )
            if (FileUtils.moveDirectory(parent, templateFold)) {
                val xytList = FileUtils.listFiles(templateFold).filter {
                    it.path.endsWith("xyt", ignoreCase = true)
                }
                for (xytFile in xytList) {
                    // The name is read as hex after an optional 0x prefix: "0x1A2B.xyt" gives
                    // "1A2B", then 6699. A name that is not hex makes toLong throw out of this
                    // method.
                    var musicIDStr = xytFile.nameWithoutExtension
                    if (musicIDStr.startsWith("0x", ignoreCase = true)) {
                        musicIDStr = musicIDStr.substring(2, musicIDStr.length)
                    }
                    val musicID = musicIDStr.toLong(16)
                    val music: TemplateLocal? = TemplateDbHelper.getLocalDb().getLocalByTtid(musicID)
                    // Files with no matching local record are skipped; found records get the new
                    // file and folder paths and are saved again.
                    music?.filePath = xytFile.path
                    music?.dirPath = xytFile.parent
                    music?.let { TemplateDbHelper.getLocalDb().insertLocal(it) }
                }
                template.filePath =
                    file.path.replace(
                        AppConfig.PATH_SDCARD_PRE30,
                        AppConfig.PATH_SDCARD
                    )
                service.updateVidTemplate(template)
                val listOf: MutableList<String> = ArrayList()
                val cacheFiles: List<File> = FileUtils.listFiles(AppConfig.PATH_CACHE_DIR)
                val totalCacheFileCount = cacheFiles.size
                var notDeleteFileCount = 0
                for (fileItem in cacheFiles) {
                    if (!FileUtils.moveFile(
                            fileItem.path,
                            AppConfig.PATH_CACHE_MOVE_DIR
                        )
                    ) {
                        notDeleteFileCount++
                        listOf.add(fileItem.path)
                    }
                }
                // Files whose move failed are deleted only when at least one other file moved; an
                // empty cache folder, or one where every move failed, is left alone.
                if (notDeleteFileCount < totalCacheFileCount) {
                    FileUtils.deleteFiles(*listOf.toTypedArray())
                }
            }
        }
    }

    /**
     * Stages of the preview image load, published through previewImageLoadState.
     */
    enum class PreViewDownloadState {
        START, COMPLETE, CANCEL
    }

    /**
     * Sends "Template_Download_Fail" with errorCode mapped as -1000 to 1000, -1001 to 1001 and
     * anything else to 1002, and with errMsg or "". Template id, type and cost_time are added only
     * when a template is given, and cost_time only when a positive start time is stored.
     */
    internal fun reportDownloadFailed(template: VidTemplate?, errorCode: Int, errMsg: String?) {
        val params = HashMap<String, String>()

        template?.let {
            params["template_id"] = it.ttid
            params["template_type"] = it.typeName
            val startTimeKey = "prefix_template_start_time_" + it.ttid
            if (PreferenceUtils.contains(startTimeKey) && PreferenceUtils.getLong(startTimeKey, -1L) > 0) {
                // Cost is in seconds from uptimeMillis: stored 10000 and now 12345 give 2.345,
                // which half-up rounding to one decimal turns into "2.3". uptimeMillis restarts at
                // boot, so a start time saved before a reboot can give a negative cost, which the
                // check below drops.
                val costTime: Double =
                    (SystemClock.uptimeMillis() - PreferenceUtils.getLong(startTimeKey, -1L)).toDouble() / 1000
                if (costTime > 0) {
                    val costTimeBig = BigDecimal(costTime)
                    params["cost_time"] = costTimeBig.setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toString()
                }
                // Removed whenever it held a positive value, even if no cost was added, so one
                // start time is counted at most once.
                PreferenceUtils.remove(startTimeKey)
            }
        }

        val errorCodeClient: Int = when (errorCode) {
            -1000 -> 1000
            -1001 -> 1001
            else -> 1002
        }
        params["error_code"] = errorCodeClient.toString()
        params["error_msg"] = errMsg ?: ""

        UserBehaviorStats.getInstance().onKVEvent(
            AppContextHolder.getContext(), "Template_Download_Fail",
            params
        )
    }

    /**
     * Unlike the failure report, nothing is sent unless a positive start time is stored and the
     * measured cost is positive; the key is still removed when the cost is not positive.
     */
    internal fun reportDownloadSuccess(template: VidTemplate?) {
        template?.let {
            val startTimeKey = "prefix_template_start_time_" + it.ttid
            if (PreferenceUtils.contains(startTimeKey) && PreferenceUtils.getLong(startTimeKey, -1L) > 0) {
                val costTime: Double =
                    ((SystemClock.uptimeMillis() - PreferenceUtils.getLong(startTimeKey, -1L)).toDouble() / 1000)
                if (costTime > 0) {
                    val params = HashMap<String, String>()
                    params["template_id"] = it.ttid
                    params["template_type"] = it.typeName
                    val costTimeBig = BigDecimal(costTime)
                    params["cost_time"] = costTimeBig.setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toString()
                    UserBehaviorStats.getInstance().onKVEvent(
                        AppContextHolder.getContext(),
                        "Template_Download_Success", params
                    )
                }
                PreferenceUtils.remove(startTimeKey)
            }
        }
    }

    /**
     * Reads the event JSON from eventFromTemplateInfo, falling back to event. When both are empty
     * it sets null through value, which requires the main thread, and downloads nothing.
     */
    fun loadTemplateAudio(mTemplate: VidTemplate, activity: Activity) {
        var eventFromTemplateInfo: String? = mTemplate.eventFromTemplateInfo
        if (TextUtils.isEmpty(eventFromTemplateInfo)) {
            eventFromTemplateInfo = mTemplate.event
        }
        Logger.debug(
            TAG,
            "eventFromTemplateInfo:$mTemplate.eventFromTemplateInfo"
        )
        if (TextUtils.isEmpty(eventFromTemplateInfo)) {
            musicParamLiveData.value = null
            return
        }
        // These defaults equal the built-in event below, so a malformed event, a missing key or a
        // number that fails to parse ends with the same music as a non-music event, and the
        // download still runs.
        var templateAudioType = 2
        var templateAudioId = 1950765980L
        try {
            var eventObject = JSONObject(eventFromTemplateInfo)
            //非音乐事件时使用默认音乐参数
            if (!TextUtils.equals(eventObject.getString("code"), MUSIC_EVENT_CODE)) {
                val jsonString = "{'code':'630005','parameter':{'audioType':'2','audioId':'1950765980'}}"
                eventObject = JSONObject(jsonString)
            }
            val param = eventObject.getJSONObject("parameter")
            val audioType: Int = Integer.valueOf(param.getString("audioType"))
            val audioId: Long = java.lang.Long.valueOf(param.getString("audioId"))
            templateAudioId = audioId
            templateAudioType = audioType
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        downloadMusic(activity, templateAudioType, templateAudioId)
    }

    /**
     * 模板下载
     * @param vidTemplate 模板
     * @param direct 下载完成后是否回传模板
     */
    fun startDownload(
        vidTemplate: VidTemplate,
        direct: Boolean,
    ) {
        // Without the template service nothing happens. When the caller's template has no file
        // path, the stored copy found by ttidLong is used instead, with the caller's suggest,
        // body-segment, country, subtype and cache flags copied onto it.
        val service = ModuleServiceMgr.getService(ITemplateService2::class.java) ?: return
        var mTemplate: VidTemplate = vidTemplate
        if (TextUtils.isEmpty(vidTemplate.filePath)) {
            val templateByTtid: VidTemplate? = service.getVidTemplateByTtidLong(vidTemplate.ttidLong)
            if (templateByTtid != null) {
                templateByTtid.isSuggest = (vidTemplate.isSuggest)
                templateByTtid.setBodySegment(if (vidTemplate.isBodySegment) 1 else 0)
                templateByTtid.extendFromTemplateInfoCountry = (vidTemplate.extendFromTemplateInfoCountry)
                templateByTtid.subtype = (vidTemplate.subtype)
                templateByTtid.isCurrentCacheData = (vidTemplate.isCurrentCacheData)
                mTemplate = templateByTtid
            }
        }
        // 在后台检查本地模板文件，必要时迁移或下载
        Completable.complete().subscribeOn(SchedulerProvider.background())
            .subscribe {
                // Runs on the background scheduler because it touches disk. A non-vvc template
                // with a path has an old-root path migrated first and is posted if its file
                // exists. A vvc template is looked up by ttid in the new folder, then under the
                // old root, where a found file is moved before posting. Anything that falls
                // through is downloaded.
                if (!mTemplate.isVvc) {
                    if (!TextUtils.isEmpty(mTemplate.filePath)) {
                        //更新旧的模板
                        if (!TextUtils.isEmpty(AppConfig.PATH_SDCARD_PRE30) &&
                            !mTemplate.filePath.startsWith(AppConfig.PATH_SDCARD) &&
                            mTemplate.filePath.startsWith(AppConfig.PATH_SDCARD_PRE30)
                        ) {
                            migrateTemplateFiles(mTemplate, service)
                            // mTemplate may be a separate stored instance, so the migrated path is
                            // copied back onto the caller's object.
                            vidTemplate.filePath = mTemplate.filePath
                        }
                        //check file
                        if (File(mTemplate.filePath).exists()) {
                            mastVidTemplate.postValue(mTemplate)
                            return@subscribe
                        }
                    }
                } else if (mTemplate.isVvc) {
                    val vvcFolderPath = AppConfig.PATH_VVC_DIR + AppConfig.PATH_VVC_SUB_DIR
                    // This branch builds paths from vidTemplate's ttid and posts vidTemplate, not
                    // mTemplate.
                    val filePath: String = vvcFolderPath + vidTemplate.ttid + ".vvc"
                    if (File(filePath).exists()) {
                        //vvc文件已存在.
                        mastVidTemplate.postValue(vidTemplate)
                        return@subscribe
                    }
                    val filePathNew: String =
                        AppConfig.PATH_VVC_OLD_ROOT + AppConfig.PATH_VVC_DIR + vidTemplate.ttid + ".vvc"
                    if (File(filePathNew).exists()) {
                        //vvc文件已存在.迁移到新的路径.
                        FileUtils.moveFile(filePathNew, vvcFolderPath)
                        mastVidTemplate.postValue(vidTemplate)
                        return@subscribe
                    }
                }

                // direct is only handed to DownloadTemplateListener, together with this view
                // model.
                service.download(vidTemplate, DownloadTemplateListener(direct, this))
            }
    }


    /**
     * Posts START, then downloads each URL in order on the task executor through cacheImage.
     * Failed URLs are dropped, so the page list can be shorter than the input.
     */
    fun startPreviewImageLoad(imagePathList: List<String>) {
        previewImageLoadState.postValue(PreViewDownloadState.START)
        //下载图库
        getTaskExecutor().execute {
            val page = ArrayList<String>()
            for (i in imagePathList.indices) {
                val url: String = imagePathList[i]
                val netUrl = cacheImage(url)
                if (!TextUtils.isEmpty(netUrl)) {
                    page.add(netUrl)
                }
            }

            // Checked only after every image is fetched; when CANCEL is seen, the downloaded files
            // stay in the cache, but COMPLETE and the gallery params are not posted.
            if (previewImageLoadState.value === PreViewDownloadState.CANCEL) {
                return@execute
            }
            previewImageLoadState.postValue(PreViewDownloadState.COMPLETE)
            val galleryOutParams = GalleryOutParams(page, true, false)
            this.galleryParams.postValue(galleryOutParams)
        }
    }
}
