/*
 * Holds the state of a beat-synced template editor screen and applies its edits to the storyboard
 * held by AppEngineSession. parseArguments seeds the template, the gallery and music parameters
 * and the category fields from a Bundle. The music, beats, filter, speed and threshold edits then
 * write properties onto the animation effects of the storyboard's data clip, and most of them
 * finish by refreshing the player through enginePro. Export runs through IEditorExportService,
 * publishes its state and progress as LiveData, and fills UploadTemplateParams for the preview
 * page. The remaining methods build key/value maps and send them as behaviour events.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import appcontext.AppContextHolder
import com.dordeno.dorritro.ad.WatermarkAdHelper
import app.video.base.ad.AdManager
import com.dordeno.dorritro.materialstatistics.MaterialStatisticsManager
import com.dordeno.dorritro.router.ModuleServiceMgr
import app.apk.UserBehaviorStats
import com.lorlavia.mobile.tools.service.IEditorExportService
import com.lorlavia.mobile.tools.service.editor.EditorExportListener
import com.lorlavia.mobile.tools.service.editor.ExportResultBean
import com.lorlavia.mobile.tools.service.engine.ExportType
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.EditorType
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.selterel.mobile.engineapi.api.EngineProImpl
import com.selterel.mobile.engineapi.api.IEnginePro
import com.selterel.mobile.engineapi.api.project.IProjectService
import com.selterel.garvotia.module.service.RecommendService
import engine.AppEngineSession
import export.ExportUtils
import com.privatra.dorritro.library.commonutils.FileUtils
import music.TopMusicManager
import app.common.data.music.db.store.UserMusicStore
import payment.GpPayManager
import xiaoying.engine.base.QRange
import xiaoying.engine.base.QStyle
import xiaoying.engine.clip.QClip
import xiaoying.engine.clip.QMediaSource
import xiaoying.engine.storyboard.QStoryboard

/**
 * One instance serves one editor screen. parseArguments should run before the edit and report
 * methods, because those methods read the fields it fills.
 */
class ViewModelBeatEditor : ViewModel() {
    /**
     * Read from the "ARG_TEMPLATE" argument. Every report method and the preview page read it, and
     * reportTemplateOperation requires it to be non-null.
     */
    var vidTemplate: VidTemplate? = null
        private set
    /**
     * Only getFiles reads it.
     */
    private var galleryOutParams: GalleryOutParams? = null
    var defaultImageList: ArrayList<String>? = null
        private set
    /**
     * When non-null, parseArguments copies its path and length into the music fields, and
     * refreshMusic reapplies the effects.
     */
    var musicOutParams: MusicOutParams? = null
        private set
    private var mClipEngineModels: List<ClipEngineModel>? = null
    /**
     * Nothing in the shown code assigns this, so getMaterialFrom goes to its else branch unless it
     * is set elsewhere.
     */
    var editorType: EditorType? = null
        private set

    /**
     * A frame position worked out by updateCoverFrame from the storyboard duration.
     */
    var coverProgress = 0
        private set

    var templateCategoryId: String? = null
        private set

    var templateCategoryName: String? = null
        private set

    /**
     * -1 means the Bundle had no position; collectReportParams adds "pos" only when the value is 0
     * or more.
     */
    var templateFromPos = -1
        private set

    var from: String? = ""
        private set

    /**
     * startPos and musicLength form the QRange that is written, together with musicPath, onto the
     * background music effect and the animation effects.
     */
    private var startPos = 0

    private var musicLength = 0

    val enginePro: IEnginePro = EngineProImpl().newInstance()

    /**
     * Both LiveData fields are written with postValue, so the export listener may call them from
     * any thread while observers receive the values on the main thread.
     */
    private val exportState = MutableLiveData<ExportStateData>()

    private val exportProgress = MutableLiveData<Int>()

    fun getExportState(): MutableLiveData<ExportStateData> {
        return exportState
    }

    fun getExportProgress(): MutableLiveData<Int> {
        return exportProgress
    }


    /**
     * Receives a duplicate of the session storyboard in parseArguments, if one exists at that
     * point.
     */
    private val cacheStoryBoard = QStoryboard()

    /**
     * Bound to the main looper, so the debounced speed and threshold runnables run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Filled only inside exportFinished. Until an export completes, openPreviewPage passes it with
     * its default fields.
     */
    private val uploadTemplateParams = UploadTemplateParams()

    /**
     * musicId and musicTitle are used in reports only when TopMusicManager has no entry for
     * musicPath and both values are non-empty.
     */
    var musicId = ""

    var musicTitle = ""

    var musicPath = ""

    /**
     * The current filter is reported as "magic_id" and "magic_name", and the current beats as
     * "beats_id" and "beats_name".
     */
    var curFilterId = ""

    var curFilterName = ""

    var curBeatsId = ""

    var curBeatsName = ""

    /**
     * The default of 3 is restored by parseArguments. speedAction pushes the value to the effects.
     */
    private var speed = 3f

    private val speedAction = Runnable {
        applySpeed()
    }

    /**
     * The default of 1 is restored by parseArguments. threshHoldAction pushes the value to the
     * effects.
     */
    private var threshHold = 1f

    private val threshHoldAction = Runnable {
        applyThreshold()
    }

    /**
     * Filled by refreshMusic with the media source currently on the background music effect.
     */
    var defBgMusic = ""
        private set

    /**
     * Only stores the values. They reach the engine on the next applyBgMusic or applyEffects.
     */
    fun setMusicSource(path: String, startPos: Int, length: Int) {
        this.musicPath = path
        this.startPos = startPos
        this.musicLength = length
    }

    private fun getBgMusicPath(): String {
        // The `as` casts throw if the property is not a QMediaSource or if its source is not a
        // String.
        val clip: QClip = AppEngineSession.getInstance().storyboard.dataClip
        // Background music effect of the clip; 4111 holds its media source
        val audioEffect = clip.getEffectByGroup(3, 1, 0)
        val qMediaSource = audioEffect.getProperty(4111) as QMediaSource
        return qMediaSource.source as String
    }

    /**
     * Writes path, range and flag onto the background music effect, then calls applyEffects so the
     * animation effects get the same path and range.
     */
    fun applyBgMusic() {
        val clip: QClip = AppEngineSession.getInstance().storyboard.dataClip
        val audioEffect = clip.getEffectByGroup(3, 1, 0)
        audioEffect.setProperty(4111, QMediaSource(0, false, musicPath))
        audioEffect.setProperty(4112, QRange(startPos, musicLength))
        audioEffect.setProperty(4113, 1)
        applyEffects()
    }

    /**
     * Reads the arguments in a fixed order. The cover frame is computed first, then the music
     * fields are seeded, then speed and threshold go back to their defaults so values from an
     * earlier session are not carried over.
     */
    fun parseArguments(bundle: Bundle) {
        vidTemplate = bundle.getParcelable("ARG_TEMPLATE")
        updateCoverFrame(vidTemplate)
        mClipEngineModels = bundle.getParcelableArrayList<ClipEngineModel>("ARG_CLIP_ENGINE_MODELS")
        galleryOutParams = bundle.getParcelable(GalleryOutParams::class.java.name)
        defaultImageList = bundle.getStringArrayList("ARG_DEFAULT_IMAGE_LIST")
        musicOutParams = bundle.getParcelable(MusicOutParams::class.java.name)
        if (musicOutParams != null) {
            // The lyric API receives mMusicStartPos, while the local startPos is set to 0. The
            // QRange written to the effects therefore starts at 0 and spans mMusicLength.
            enginePro.themeLyricApi.setMusicLyric(musicOutParams!!.mMusicStartPos, musicOutParams!!.mMusicLength, musicOutParams!!.mMusicFilePath, musicOutParams!!.lyricPath)
            musicPath = musicOutParams!!.mMusicFilePath
            startPos = 0
            musicLength = musicOutParams!!.mMusicLength
        }
        threshHold = 1f
        speed = 3f
        // Without a storyboard the duplicate is skipped and cacheStoryBoard stays empty.
        if (AppEngineSession.getInstance().storyboard != null) {
            AppEngineSession.getInstance().storyboard.duplicate(cacheStoryBoard)
        }

        templateCategoryId = bundle.getString("template_category_id")
        templateCategoryName = bundle.getString("template_category_name")
        templateFromPos = bundle.getInt("template_from_pos", -1)
        // Defaults to "" when the key is missing. The report methods then fall back to
        // GpPayManager.getFrom().
        from = bundle.getString("template_from", "")
    }

    /**
     * The effects are reapplied only when music came in through the arguments. defBgMusic is read
     * every time, so it always reflects the background music effect after any reapply.
     */
    fun refreshMusic() {
        if (musicOutParams != null) {
            applyEffects()
        }
        defBgMusic = getBgMusicPath()
    }

    /**
     * Does nothing when the session has no storyboard, and coverProgress then keeps its value.
     */
    private fun updateCoverFrame(dummy: VidTemplate?) {
        if (AppEngineSession.getInstance().storyboard == null) {
            return
        }
        // Example: a duration of 15000 gives a default of 14980.0. That default is used when there
        // is no template, and it is also handed to parseCoverFrame along with the duration.
        val defFrame = AppEngineSession.getInstance().storyboard.duration - 20.0
        // toInt truncates, so 14980.7 becomes 14980.
        coverProgress = dummy?.parseCoverFrame(defFrame, AppEngineSession.getInstance().storyboard.duration)?.toInt() ?: defFrame.toInt()
    }

    /**
     * The template name is titleFromTemplate when it is non-empty and title otherwise. Both
     * category fields must have been present in the arguments, or the `!!` throws.
     */
    fun reportTemplateEnter() {
        vidTemplate?.let {
            val params = HashMap<String, String>()
            val templateName = if (TextUtils.isEmpty(it.titleFromTemplate)) {
                it.title
            } else {
                it.titleFromTemplate
            }
            params["template_name"] = templateName
            params["template_id"] = it.ttid
            params["template_type"] = it.typeName
            params["template_subtype"] = it.subtype
            params["category_id"] = templateCategoryId!!
            params["category_name"] = templateCategoryName!!
            params["from"] = "edit_page"
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Album_Page_Enter", params)
        }
    }

    private fun getProjectDuration(): Int {
        return AppEngineSession.getInstance().storyboard.duration
    }

    // Applies the current speed to every animation effect of the clip
    private fun applySpeed() {
        val clip: QClip = AppEngineSession.getInstance().storyboard.dataClip
        val count = clip.getEffectCountByGroup(1, -4)
        for (i in 0 until count) {
            val aniQEffect = clip.getEffectByGroup(1, -4, i)
            aniQEffect.setProperty(4329, speed)
        }
    }

    // Applies the current threshold to every animation effect of the clip
    private fun applyThreshold() {
        val clip: QClip = AppEngineSession.getInstance().storyboard.dataClip
        val count = clip.getEffectCountByGroup(1, -4)
        for (i in 0 until count) {
            val aniQEffect = clip.getEffectByGroup(1, -4, i)
            aniQEffect.setProperty(4328, threshHold)
        }
    }

    /**
     * Writes music path, music range, threshold and speed onto every animation effect in a single
     * pass. That way each edit leaves all of them consistent with the current fields, and
     * refreshClipEffect then pushes the changes to the player.
     */
    private fun applyEffects() {
        val clip: QClip = AppEngineSession.getInstance().storyboard.dataClip

        val count = clip.getEffectCountByGroup(1, -4)
        for (i in 0 until count) {
            val aniQEffect = clip.getEffectByGroup(1, -4, i)
            aniQEffect.setProperty(4139, musicPath)
            aniQEffect.setProperty(4140, QRange(startPos, musicLength))
            aniQEffect.setProperty(4141, true)
            aniQEffect.setProperty(4328, threshHold)
            aniQEffect.setProperty(4329, speed)

        }


        enginePro.playerApi.engineWork.refreshClipEffect(clip, 6, null)

    }

    // Debounced: the value is applied 100 ms after the last change
    fun setSpeed(value: Float) {
        handler.removeCallbacks(speedAction)
        speed = value
        handler.postDelayed(speedAction, 100)
    }

    // Debounced: the value is applied 100 ms after the last change
    fun setThreshold(value: Float) {
        handler.removeCallbacks(threshHoldAction)
        threshHold = value
        handler.postDelayed(threshHoldAction, 100)
    }

    /**
     * Replaces the template of each animation effect whose style category equals
     * BEATS_EFFECT_CATEGORY_ID and leaves the other effects untouched. applyEffects then rewrites
     * the shared properties.
     */
    fun applyBeats(path: String) {
        val clip: QClip = AppEngineSession.getInstance().storyboard.dataClip

        val count = clip.getEffectCountByGroup(1, -4)
        for (i in 0 until count) {

            val aniQEffect = clip.getEffectByGroup(1, -4, i)
            // The current template path of the effect is loaded into a QStyle only to read its
            // category.
            var templatePath = aniQEffect.getProperty(4103).toString()
            val qStyle = QStyle()
            qStyle.create(templatePath, null, 0)

            if (qStyle.categroyID == BEATS_EFFECT_CATEGORY_ID) {
                templatePath = path
                aniQEffect.setProperty(4103, templatePath)
            }

            // Called on every iteration, whether or not the path was replaced, so each QStyle
            // created in the loop is released.
            qStyle.destroy()


        }

        applyEffects()

    }

    /**
     * Same walk as applyBeats, but it only replaces effects whose style category equals
     * BEATS_FILTER_CATEGORY_ID.
     */
    fun applyFilter(path: String) {

        val clip: QClip = AppEngineSession.getInstance().storyboard.dataClip

        val count = clip.getEffectCountByGroup(1, -4)
        for (i in 0 until count) {
            val aniQEffect = clip.getEffectByGroup(1, -4, i)
            var templatePath = aniQEffect.getProperty(4103).toString()
            val qStyle = QStyle()
            qStyle.create(templatePath, null, 0)

            if (qStyle.categroyID == BEATS_FILTER_CATEGORY_ID) {
                templatePath = path
                aniQEffect.setProperty(4103, templatePath)
            }

            qStyle.destroy()
        }

        applyEffects()

    }

    /**
     * Does nothing when no ImAstService is registered. Open it after exportFinished so that
     * uploadTemplateParams holds the exported video.
     */
    fun openPreviewPage(activity: Activity?) {
        val previewService = ModuleServiceMgr.getService(ImAstService::class.java)
        previewService?.openPreviewPage(activity, uploadTemplateParams, vidTemplate, null, null, null)
    }

    /**
     * Returns -1 for an empty path and for any path not found. File names such as "id12_sound" are
     * looked up in UserMusicStore, and all other names in TopMusicManager.
     */
    private fun getMusicIdByPath(path: String): Long {
        if (TextUtils.isEmpty(path)) {
            return -1
        }

        val fileName = FileUtils.getFileName(path)
        if (fileName.startsWith("id") && fileName.endsWith("_sound")) {
            val userMusic = UserMusicStore.getInstance().findUserMusicByPath(path)
            if (userMusic != null) {
                return userMusic.id
            }
        } else {
            val topMusic = TopMusicManager.getInstance().queryByPath(path)
            if (topMusic != null) {
                return topMusic.id
            }
        }
        return -1
    }

    /**
     * Writes into the given map and returns that same map.
     */
    private fun collectReportParams(params: HashMap<String, String?>): HashMap<String, String?> {
        // Music ids in the report: "0" for no music or the dummy track, the TopMusicManager entry
        // when the path is known, musicId and musicTitle when both are set, and otherwise "1" with
        // the raw path as the name.
        if (TextUtils.isEmpty(musicPath) || musicPath.endsWith("dummy.mp3")) {
            params["music_id"] = "0"
            params["music_name"] = "0"
        } else {
            val topMusic = TopMusicManager.getInstance().queryByPath(musicPath)
            if (topMusic == null) {
                if (TextUtils.isEmpty(musicId) || TextUtils.isEmpty(musicTitle)) {
                    params["music_id"] = "1"
                    params["music_name"] = musicPath
                } else {
                    params["music_id"] = musicId
                    params["music_name"] = musicTitle
                }
            } else {
                params["music_id"] = topMusic.id.toString()
                params["music_name"] = topMusic.title
            }
        }

        params["beats_id"] = curBeatsId
        params["beats_name"] = curBeatsName

        params["magic_id"] = curFilterId
        params["magic_name"] = curFilterName

        params["category_id"] = templateCategoryId!!
        params["category_name"] = templateCategoryName!!


        // The default of -1 leaves "pos" out of the map.
        if (templateFromPos >= 0) {
            params["pos"] = templateFromPos.toString()
        }

        vidTemplate?.let {
            params["template_id"] = it.ttid
            params["template_name"] = it.title
            params["template_type"] = it.typeName
            params["template_subtype"] = it.subtype
            params["traceId"] = it.traceId ?: ""
            params["cache"] = it.isCurrentCacheData.toString()
        }
        // A null or blank from is replaced by GpPayManager.getFrom().
        params["from"] = from
        if (params["from"].isNullOrBlank()) params["from"] = GpPayManager.getFrom()
        params["text_edited"] = "none"
        return params
    }

    /**
     * Requires both category fields, which the `!!` enforces. The recommendation report is sent
     * only when a template is present.
     */
    fun reportEditPageEnter() {
        val params = HashMap<String, String?>()
        params["category_id"] = templateCategoryId!!
        params["category_name"] = templateCategoryName!!
        vidTemplate?.let {
            params["template_id"] = it.ttid
            params["template_name"] = it.title
            params["adjusted"] = if (it.isNeedCustomAdjust) "yes" else "no"
            params["template_type"] = it.typeName
            params["template_subtype"] = it.subtype
            params["traceId"] = it.traceId ?: ""
        }
        params["from"] = from
        if (params["from"].isNullOrBlank()) params["from"] = GpPayManager.getFrom()
        // With no template, the safe call yields null, and toString() turns it into the text
        // "null".
        params["cache"] = (vidTemplate?.isCurrentCacheData).toString()
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Edit_Page_Enter", params)
        vidTemplate?.let {
            val recommendService = ModuleServiceMgr.getService(RecommendService::class.java)
            recommendService?.postActionReport("Template_Edit_Page_Enter", it.ttid, templateCategoryId, it.traceId)
        }
    }

    /**
     * Fills fixed export settings, attaches a listener that maps engine callbacks onto the two
     * LiveData fields and the export reports, and then starts the service.
     */
    private fun startExport(exportParams: IEditorExportService.ExportParams) {

        val exportService = ModuleServiceMgr.getService(IEditorExportService::class.java)
        exportParams.privateState = 0
        exportParams.editType = 2
        exportParams.expType = ExportType.normal
        // The two watermark paths are set only when both checks are false.
        if (!WatermarkAdHelper.getInstance().isRewarded() && !AdManager.getInstance().isWatermarkNeeded()) {
            exportParams.firstWaterMarkPath = "assets_android://xiaoying/watermark/0x4C80000000080F81.xyt"
            exportParams.endWaterMarkPath = "assets_android://xiaoying/watermark/0x0100000000080F81.xyt"
        }
        exportParams.isSaveDraft = false
        exportParams.exportPath = ExportUtils.getExportPath()
        exportParams.editorExportListener = object : EditorExportListener {
            override fun exportProgress(progress: Int) {
                exportProgress.postValue(progress)
            }

            // Leaves exportState unchanged, so a cancel produces no new state for observers.
            override fun exportCancel() {

            }

            // The reason code is widened to Long for ExportStateData, and the reason text goes
            // into the separate failure event.
            override fun exportFailed(reasonCode: Int, reason: String) {
                exportState.postValue(ExportStateData(ExportState.Fail, reasonCode.toLong()))
                reportExportResult("fail")
                reportExportFail(reason)
            }

            override fun exportFinished(exportBean: ExportResultBean) {


                // Copies the result into uploadTemplateParams, which openPreviewPage later hands
                // to the preview service.
                exportBean.apply {
                    uploadTemplateParams.videoPath = this.exportUrl
                    uploadTemplateParams.thumbPath = this.strCoverURL
                    uploadTemplateParams.mHashTag = this.hashTag
                    uploadTemplateParams.mVideoDuration = this.duration
                    uploadTemplateParams.mVideoWidth = this.width
                    uploadTemplateParams.mVideoHeight = this.height
                    uploadTemplateParams.privateState = 0
                    uploadTemplateParams.mVideoType = "template"
                    val projectService = ModuleServiceMgr.getService(IProjectService::class.java)
                    if (projectService != null) {
                        val bgMusicPath = projectService.getProjectBgMusic(this.prjUrl)
                        val musicId = getMusicIdByPath(bgMusicPath)
                        // setMusicId is called a second time just below with collectReportParams'
                        // "music_id". That later value is the one kept.
                        uploadTemplateParams.setMusicId(musicId.toString())
                    }

                    // Uses a fresh map, so the upload fields match what the export reports send.
                    val params = collectReportParams(HashMap<String, String?>())
                    uploadTemplateParams.setMusicId(params.get("music_id"))
                    uploadTemplateParams.setMusicName(params.get("music_name"))
                    uploadTemplateParams.setTemplateId(params.get("template_id"))
                    uploadTemplateParams.setTemplateName(params.get("template_name"))
                    uploadTemplateParams.setStickerId(params.get("beats_id"))
                    uploadTemplateParams.setStickerName(params.get("beats_name"))
                    uploadTemplateParams.setFilterId(params.get("magic_id"))
                    uploadTemplateParams.setFilterName(params.get("magic_name"))
                    uploadTemplateParams.setTitleId(params.get("title_id"))
                    uploadTemplateParams.setTitleName(params.get("title_name"))
                    uploadTemplateParams.setTemplateType(params.get("template_type"))
                    uploadTemplateParams.setCategoryId(params.get("category_id"))
                    uploadTemplateParams.setCategoryName(params.get("category_name"))
                    uploadTemplateParams.setTextEdited(params.get("text_edited"))
                    uploadTemplateParams.setFrom(from)

                    if (AdManager.getInstance().isWatermarkNeeded()) {
                        uploadTemplateParams.setIsNeedWaterMark(1)
                    } else {
                        uploadTemplateParams.setIsNeedWaterMark(0)
                    }
                    uploadTemplateParams.setIsNeedWaterMark(0)

                    // Complete is posted before the result and success events are sent.
                    exportState.postValue(ExportStateData(ExportState.Complete, 0))

                    reportExportResult("success")

                    val successParams = HashMap<String, String>()
                    // The duration is reported with an "s" suffix and the size with a "kb" suffix.
                    successParams["duration"] = "${this.exportTime}s"
                    successParams["size"] = "${this.videoSize}kb"
                    successParams["template_type"] = "beats_theme"
                    reportExportSuccess(successParams)

                }
            }

        }

        // Start is posted and the export event reported before the service begins. Progress is
        // then reset to 0 for observers.
        exportState.postValue(ExportStateData(ExportState.Start, 0))
        reportVideoExport()
        exportService.startExport(exportParams)
        exportProgress.postValue(0)

    }

    /**
     * Starts an export with an empty hashtag and otherwise the defaults set in startExport.
     */
    fun exportVideo() {
        val exportParams = IEditorExportService.ExportParams()
        exportParams.hashTag = ""
        startExport(exportParams)
    }

    /**
     * Does nothing when no export service is registered.
     */
    fun cancelExport() {
        val exportService = ModuleServiceMgr.getService(IEditorExportService::class.java)
        exportService?.cancelExport()
    }

    /**
     * Returns null when no GalleryOutParams arrived in the arguments.
     */
    fun getFiles(): List<String>? {
        return galleryOutParams?.files
    }

    /**
     * Sends the same fields that collectReportParams builds for the upload, plus a recommendation
     * report when a template is present.
     */
    private fun reportVideoExport() {
        val params: HashMap<String, String?> = collectReportParams(HashMap())

        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Video_Export", params)
        vidTemplate?.let {
            val recommendService = ModuleServiceMgr.getService(RecommendService::class.java)
            recommendService?.postActionReport("Template_Video_Export", it.ttid, templateCategoryId, it.traceId)
        }
    }

    /**
     * Throws if vidTemplate is null or if either category field is missing.
     */
    fun reportTemplateOperation(operation: String) {
        vidTemplate!!.run {
            val params = HashMap<String, String>()
            params["template_id"] = ttid
            if (!TextUtils.isEmpty(titleFromTemplate)) {
                params["template_name"] = titleFromTemplate
            } else {
                params["template_name"] = title
            }
            params["category_id"] = templateCategoryId!!
            params["category_name"] = templateCategoryName!!

            params["template_type"] = typeName
            params["template_subtype"] = subtype

            params["operation"] = operation
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Edit_Operation", params)

        }
    }

    /**
     * "from" comes only from GpPayManager.getFrom(), with "" in its place when that is null; the
     * from field is not used here.
     */
    fun reportExportResult(result: String) {
        val params = HashMap<String, String?>()
        params["result"] = result
        params["template_type"] = "beats_theme"
        params["category_id"] = templateCategoryId
        params["category_name"] = templateCategoryName
        vidTemplate?.let {
            params["adjusted"] = if (it.isNeedCustomAdjust) "yes" else "no"
            params["cloud2funny"] = if (it.isCloud2Funny) "yes" else "no"
            params["template_id"] = it.ttid
            if (!TextUtils.isEmpty(it.titleFromTemplate)) {
                params["template_name"] = it.titleFromTemplate
            } else {
                params["template_name"] = it.title
            }
            params["template_subtype"] = it.subtype
            params["traceId"] = it.traceId ?: ""
        }
        params["from"] = GpPayManager.getFrom() ?: ""

        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Export_Result", params)
    }

    /**
     * Sends the engine's reason text unchanged as "error", with the template type fixed to
     * "beats_theme".
     */
    fun reportExportFail(reson: String) {
        val params = HashMap<String, String>()
        params["error"] = reson
        params["template_type"] = "beats_theme"
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Export_Fail", params)
    }

    fun reportExportSuccess(params: HashMap<String, String>) {
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Export_Success", params)
    }

    fun reportBeatsClick() {
        val params = HashMap<String, String>()
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Beats_Click", params)
    }

    /**
     * reportBeatsMaterialExport and reportMagicMaterialExport send the same two keys under
     * different event names.
     */
    fun reportBeatsMaterialExport(name: String, id: String) {
        val params = HashMap<String, String>()
        params["material_name"] = name
        params["material_id"] = id
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Beats_Material_Export", params)
    }

    /**
     * The result string is passed through as given; the caller decides its values.
     */
    fun reportBeatsOperationResult(result: String) {
        val params = HashMap<String, String>()
        params["result"] = result
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Beats_Operation_Result", params)
    }

    fun reportMagicClick() {
        val params = HashMap<String, String>()
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Magic_Click", params)
    }

    fun reportMagicMaterialExport(name: String, id: String) {
        val params = HashMap<String, String>()
        params["material_name"] = name
        params["material_id"] = id
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Magic_Material_Export", params)
    }

    fun reportMagicOperationResult(result: String) {
        val params = HashMap<String, String>()
        params["result"] = result
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Magic_Operation_Result", params)
    }

    fun reportMusicLibraryResult() {
        val params = HashMap<String, String>()
        params["result"] = "yes"
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Music_Library_Operation_Result", params)
    }

    /**
     * These two values are compared with QStyle.categroyID to tell beats effects from filter
     * effects in applyBeats and applyFilter.
     */
    companion object {
        const val BEATS_EFFECT_CATEGORY_ID = 1
        const val BEATS_FILTER_CATEGORY_ID = 2
    }


    /**
     * Reads the session storyboard directly, so it throws when no storyboard exists.
     */
    fun getDuration(): Int {
        return getProjectDuration()
    }

    /**
     * Normal maps to gallery_edit and NormalCamera to capture_edit. Any other value, null
     * included, maps to unknow.
     */
    fun getMaterialFrom(): String? {
        return when (editorType) {
            EditorType.Normal -> {
                MaterialStatisticsManager.From.gallery_edit.name
            }

            EditorType.NormalCamera -> {
                MaterialStatisticsManager.From.capture_edit.name
            }

            else -> {
                MaterialStatisticsManager.From.unknow.name
            }
        }


    }

}
