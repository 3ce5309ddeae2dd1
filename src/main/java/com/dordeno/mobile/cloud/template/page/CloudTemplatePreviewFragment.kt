/*
 * A template preview screen: it plays the template's video, lets the user pick pictures through
 * the gallery service and rewrite the template's text lines through a dialog, then passes the
 * picks on and closes the activity. onViewCreated restores the edited row, then initView wires the
 * two lists, the player and the listeners before initData fills them from the arguments bundle and
 * starts playback. Picked pictures come back through onActivityResult as GalleryOutParams, and
 * typed text comes back through onTextInput into the row held in curEditPos. User actions collect
 * in the operation set, and onDestroy sends them as one report.
 */
package com.dordeno.mobile.cloud.template.page

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import com.privatra.dorritro.library.commonutils.DimenUtils as DensityUtils
import com.privatra.dorritro.library.commonutils.DimenUtils
import com.privatra.dorritro.library.commonutils.ScreenUtils
import com.privatra.dorritro.library.commonutils.FileUtils
import app.video.base.ad.AdManager
import app.report.ActionReporter
import app.apk.UserBehaviorStats
import app.video.cloud.template.ui.page.adapter.ImagePreviewAdapter
import app.video.cloud.template.ui.page.adapter.TextPreviewAdapter
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.privatra.xiaoying.common.MSize
import com.dordeno.mobile.cloud.template.R
import com.dordeno.mobile.cloud.template.page.component.TextInputDialogFragment
import com.dordeno.videoplayer.XYVideoView
import com.dordeno.dorritro.dialog.VidAlertDialog
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.utils.VideoUrlHelper
import com.lorlavia.mobile.tools.service.MaterialInfo
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams
import com.selterel.garvotia.module.service.RecommendService
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class CloudTemplatePreviewFragment : Fragment(), View.OnClickListener, TextInputDialogFragment.TextInputListener {
    /**
     * Read from the "vidTemplate" argument, and stays null when the bundle lacks it, so most uses
     * go through ?. or let.
     */
    private var template: VidTemplate? = null
    /**
     * These three start empty, but initData overwrites them with Bundle.getString, which gives
     * null for a missing key.
     */
    private var from: String? = ""
    private var templateCategoryId: String? = ""
    private var templateCategoryName: String? = ""
    /**
     * Set when the gallery is opened, so that the next onResume sends the page-enter report again,
     * with the new picture count, and then clears it.
     */
    private var isEnterGallery = false
    private val galleryService =
        ModuleServiceMgr.getService(IGalleryService::class.java)
    private var galleryOutParams: GalleryOutParams? = null
    /**
     * Row of the text list that the open dialog edits, saved in onSaveInstanceState and read back
     * in onViewCreated.
     */
    private var curEditPos = 0
    /**
     * Number of picture slots taken from the template; below 1 the picture menu is hidden and a
     * bundled image is used; it is also the pick limit passed to the gallery.
     */
    private var maxImgNum = 1
    /**
     * First set from templateTextLength, then replaced by the size of the template's text list in
     * initData.
     */
    private var maxTextNum : Int = 0
    /**
     * Set of action names, so repeats collapse into one entry; onDestroy joins them into a single
     * report value.
     */
    private val operation = HashSet<String>()
    /**
     * The template's non-empty default texts, used to tell whether a row still shows its default
     * or was typed by the user.
     */
    private val textArray = ArrayList<String>();
    /**
     * The dialog that the fragment manager restored after a recreation, if one was showing, so
     * that it gets this page as its listener again; else a new one.
     */
    private val textInputDialog by lazy {
        fragmentManager?.findFragmentByTag("textInput") as? TextInputDialogFragment ?: TextInputDialogFragment()
    }

    /**
     * Both adapters are created on first use and are null if no context is attached then; initView
     * touches them first, after the view exists.
     */
    private val textPreviewAdapter: TextPreviewAdapter? by lazy {
        context?.let { TextPreviewAdapter(it) }
    }

    private val imagePreviewAdapter: ImagePreviewAdapter? by lazy {
        context?.let { ImagePreviewAdapter(it)  }
    }

    companion object {
        /**
         * The bundle should carry the keys that initData reads: "vidTemplate",
         * "template_category_id", "template_category_name" and "template_from".
         */
        fun newInstance(bundle: Bundle?): CloudTemplatePreviewFragment {
            val fragment = CloudTemplatePreviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Runs after initView, so the adapters are already attached to their lists and only need data
     * here.
     */
    private fun initData() {
        val arguments = arguments
        if (arguments != null) {
            template = arguments.getParcelable("vidTemplate")
            template?.let {
                maxImgNum = it.templateImgLength
                maxTextNum = it.templateTextLength
            }
            templateCategoryId = arguments.getString("template_category_id")
            templateCategoryName =
                arguments.getString("template_category_name")
            from = arguments.getString("template_from")
            val texts = ArrayList<TextPreviewAdapter.TextItem>()
            val txtContentList = template?.txtContentList as ArrayList<String>
            maxTextNum = txtContentList.size
            // Rows are keyed by the text's original position, so empty entries leave gaps: ["Hi",
            // "", "Bye"] gives rows Text1 and Text3, while maxTextNum is 3.
            txtContentList.forEachIndexed { index, s ->
                if (!TextUtils.isEmpty(s)) {
                    val key: String = "Text" + (index + 1)
                    texts.add(TextPreviewAdapter.TextItem(key, s))
                    textArray.add(s)
                }
            }
            textPreviewAdapter?.setData(texts)
            // Templates with no picture slots hide the picture menu and get a one-file
            // GalleryOutParams instead of a gallery pick.
            if (maxImgNum < 1) {
                requireView().findViewById<LinearLayout>(R.id.ll_picture_menu_container).visibility =
                    View.GONE
                // Templates without picture slots use the bundled default image
                val imgPath: String = FileUtils.getDefaultDirectory() + File.separator + "default_image.png"
                // Copies the asset in 8 KB chunks until read returns -1; with no context the
                // stream is null, the length starts at -1 and nothing is written, but the path is
                // still used.
                val inputStream: InputStream? = context?.assets?.open("default_image.png")
                val imgOutStream = inputStream?.let { FileOutputStream(File(imgPath)) }
                val bt = ByteArray(1024 * 8)
                var length = inputStream?.read(bt) ?: -1
                while (length > 0) {
                    imgOutStream?.write(bt, 0, length)
                    length = inputStream?.read(bt) ?: -1
                }

                val imgList = ArrayList<String>()
                imgList.add(imgPath)
                // Holding the default path here lets the done check find a file list without a
                // gallery pick.
                galleryOutParams = GalleryOutParams(
                        imgList,
                        true,
                        false
                )
            } else {
                // One empty path per slot, e.g. 3 slots give ["", "", ""], until the gallery
                // result replaces the list.
                imagePreviewAdapter?.setData(ArrayList(List(maxImgNum) { "" }))
            }
        }
        // Handler() binds to the current thread's looper, so the source is set and playback starts
        // 100 ms later on the main thread, with the URL read again inside the runnable.
        val templateUrl = template?.let { VideoUrlHelper.getPlayUrl(it) }
        if (!TextUtils.isEmpty(templateUrl)) {
            Handler().postDelayed({
                requireView().findViewById<XYVideoView>(R.id.preview_player_view)
                    .setVideoSource(
                        template?.let {
                            VideoUrlHelper.getPlayUrl(
                                it
                            )
                        }
                    )
                requireView().findViewById<XYVideoView>(R.id.preview_player_view).start()
            }, 100L)
        }
        // Sent once per entry; onResume sends it again after a gallery visit.
        reportEnterEditorTemplatePage()
    }

    private fun initView(view: View) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_template_menu_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_template_menu_list).adapter = textPreviewAdapter
        // Ignored while exporting. A row that still shows a template default opens the dialog
        // empty, and an edited row opens prefilled. The isAdded check keeps a second tap from
        // showing the dialog twice, but curEditPos is updated anyway.
        textPreviewAdapter?.setOnTextClickListener(object : TextPreviewAdapter.OnTextClickListener {
            override fun onTextClick(text: String, position: Int) {
                if(isExportingVideo) return
                operation.add("picture")
                if (!textInputDialog.isAdded) {
                    if (textArray.contains(text)) {
                        textInputDialog.setInputContent("")
                    } else {
                        textInputDialog.setInputContent(text)
                    }
                    fragmentManager?.let { textInputDialog.show(it, "textInput") }
                }
                curEditPos = position
            }
        })

        val imagePreviewLayoutManager = LinearLayoutManager(context)
        imagePreviewLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_image_preview_list).layoutManager =
            imagePreviewLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_image_preview_list).adapter =
            imagePreviewAdapter
        // Both branches set isEnterGallery; cloud templates use openGalleryForTemplate, which also
        // receives the operation set and the from value, and others use
        // openGalleryForTemplateResult with the CloudText type.
        imagePreviewAdapter?.setOnAddClickListener(object : ImagePreviewAdapter.OnAddClickListener {
            override fun onAddClick() {
                if(isExportingVideo) return
                template?.run {
                    if (isCloud) {
                        isEnterGallery = true
                        galleryService.openGalleryForTemplate(activity, null,
                                null,
                                MaterialInfo(),
                                null,
                                ArrayList(),
                                maxImgNum,
                                IGalleryService.TemplateType.Cloud,
                                template,
                                0, templateCategoryId,
                                templateCategoryName,
                                "preview_page",operation,from,true
                        )
                    }
                    else {
                        isEnterGallery = true
                        galleryService.openGalleryForTemplateResult(activity, null,
                                null,
                                MaterialInfo(),
                                null,
                                maxImgNum,
                                IGalleryService.TemplateType.CloudText,
                                template,
                                0, templateCategoryId,
                                templateCategoryName,
                                "preview_page")
                    }
                }
            }
        })

        requireView().findViewById<ImageView>(R.id.iv_preview_back).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_done).setOnClickListener(this)

        // Only size changes and completion do anything; the other callbacks are left empty.
        requireView().findViewById<XYVideoView>(R.id.preview_player_view).setVideoViewListener(object :XYVideoView.VideoViewListener{
            override fun onPrepared() {
            }

            override fun onStateChanged(currentState: Int) {
            }

            // The player is fitted into the screen minus a 202 dp bottom area and centred; e.g. a
            // 2340 px tall screen at density 3 leaves 2340 - 606 = 1734 px of height.
            override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
                val screenWidth = ScreenUtils.getScreenWidth(context)
                val screenHeight = ScreenUtils.getScreenHeight(context)
                val videoBottomHeight = DensityUtils.dpToPx(context, 202f)
                val realPlayerSize = DimenUtils.getFitInSize(MSize(videoWidth, videoHeight), MSize(screenWidth, screenHeight - videoBottomHeight))

                val layoutParams =
                    requireView().findViewById<XYVideoView>(R.id.preview_player_view).layoutParams as RelativeLayout.LayoutParams
                layoutParams.apply {
                    realPlayerSize.let {
                        width = it.width
                        height = it.height
                    }
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }

                requireView().findViewById<XYVideoView>(R.id.preview_player_view).layoutParams =
                        layoutParams

            }

            // Loops the preview by setting the same source again and restarting it when playback
            // ends.
            override fun onPlayCompleted() {
                val templateUrl = template?.let { VideoUrlHelper.getPlayUrl(it) }
                if (!TextUtils.isEmpty(templateUrl)) {
                    requireView().findViewById<XYVideoView>(R.id.preview_player_view)
                        .setVideoSource(
                            template?.let {
                                VideoUrlHelper.getPlayUrl(
                                    it
                                )
                            }
                        )
                    requireView().findViewById<XYVideoView>(R.id.preview_player_view).start()
                }
            }

            override fun onBufferingChanged(isChange: Boolean) {
            }

            override fun onDoubleTap(): Boolean {
                return true
            }

            override fun onPlayStarted() {
            }

            override fun onPlayPaused() {
            }

        })

        // The lazy dialog may be one restored by the fragment manager, so the listener is set on
        // it here, in every initView.
        textInputDialog.setTextInputListener(this)
        initWatermarkAd()
    }

    /**
     * Shows the watermark view every time, while the done path asks AdManager on its own whether
     * the output needs one.
     */
    private fun initWatermarkAd() {
        requireView().findViewById<ImageView>(R.id.viewWatermark).visibility = View.VISIBLE
    }

    /**
     * Sends nothing when template is null; the name falls back to title when titleFromTemplate is
     * empty.
     */
    private fun reportEditorOperator(operator: String){
        val map = HashMap<String, String>()
        template?.run {
            map.apply {
                put("template_id", ttid)
                if (!TextUtils.isEmpty(titleFromTemplate))
                    put("template_name", titleFromTemplate)
                else put("template_name", title)
                put("category_id", templateCategoryId!!)
                put("category_name",templateCategoryName!!)
                put("template_type", typeName)
                put("template_subtype",subtype)
                put("operation", operator)
            }
            UserBehaviorStats.getUserBehaviorService().onKVEvent(
                    AppContextHolder.getContext(),
                    "Template_Edit_Operation", map
            )
        }
    }


    /**
     * Called from initData and from onResume after a gallery visit, so pic_num reflects the latest
     * pick.
     */
    private fun reportEnterEditorTemplatePage() {
        val map = HashMap<String, String?>()
        map.apply {
            put("category_id", templateCategoryId!!)
            put("category_name", templateCategoryName!!)
            template?.let { template ->
                put("template_id", template.ttid)
                put("template_name", template.title)
                put("cloud2funny", if (template.isCloud2Funny) "yes" else "no")
                put("template_type", template.typeName)
                put("template_subtype", template.subtype)
                if (template.templateImgLength < 1) {
                    put("pic_num", "0")
                } else {
                    // Counts only non-empty paths, e.g. ["a.jpg", "", ""] gives "1", and no
                    // gallery result gives "0".
                    put("pic_num", (galleryOutParams?.files?.count { path -> !TextUtils.isEmpty(path) } ?: 0).toString())
                }
                put("text_edit", "yes")
                put("adjusted", if (template.isNeedCustomAdjust) "yes" else "no")
                put("crop", if (template.isBodySegment) "yes" else "no")
                put("traceId", template.traceId ?: "")
                put("from", from)
                // A null or blank from is replaced by the reporter's default.
                if (get("from").isNullOrBlank()) {
                    put("from", ActionReporter.getDefaultFrom())
                }
                put("cache", template.isCurrentCacheData.toString())
                UserBehaviorStats.getUserBehaviorService().onKVEvent(
                    AppContextHolder.getContext(),
                    "Template_Edit_Page_Enter", this
                )
                // The recommend report is skipped when that service is not available.
                ModuleServiceMgr.getService(RecommendService::class.java)?.postActionReport(
                    "Template_Edit_Page_Enter",
                    template.ttid,
                    templateCategoryId,
                    template.traceId
                )
            }
        }
    }

    /**
     * While true, back() shows the wait dialog and clicks on text rows and the add-picture button
     * are ignored.
     */
    private var isExportingVideo = false
    private var isCancelExport = false

    /**
     * Returns true when it has handled the back press itself; the dialog's cancel button finishes
     * the activity and sets isCancelExport, and OK only dismisses.
     */
    fun back(): Boolean {
        if (isExportingVideo) {
            VidAlertDialog.Builder().hasTitle(false).setTitle("")
                    .setMessage("The video is being synthesized. Can you wait for a while?")
                    .hasLeftButton(true).setLeftButton(AppContextHolder.getContext().getString(R.string.str_cancel)) {
                        activity?.finish()
                        isCancelExport = true
                    }.setRightButton(AppContextHolder.getContext().getString(R.string.str_ok)) {
                        it.dismiss()
                    }.build().also {
                        it.show(fragmentManager)
                    }
            operation.add("back")
            return true
        }
        return false
    }

    /**
     * Every result overwrites galleryOutParams, with null when the "gallery_params" extra or the
     * data is missing; the picture list is only refreshed when it is non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        galleryOutParams =
                data?.getParcelableExtra<GalleryOutParams>("gallery_params")
        galleryOutParams?.let { imagePreviewAdapter?.setData(ArrayList(it.files)) }
    }

    override fun onClick(v: View?) {
        // Views are matched by looking them up again in the current view.
        if (v == view?.findViewById<ImageView>(R.id.iv_preview_back)) {
            operation.add("back")
            activity?.finish()
        } else if (v == view?.findViewById<Button>(R.id.btn_done)) {

            // A second tap in quick succession is dropped, so the next page is not opened twice.
            if (DimenUtils.isFastDoubleClick()) {
                return
            }

            // Cloud templates need a non-null, non-empty file list; otherwise a notice shows for
            // 1500 ms and nothing is opened.
            if (template?.isCloud == true) {
                if (galleryOutParams == null || galleryOutParams!!.files == null) {
                    ToastUtils.showTypedToastRes(
                        context,
                        R.string.str_select_1_phont,
                        1500,
                        ToastUtils.ToastType.NOTIFICATION
                    )
                    return
                }

                if (galleryOutParams!!.files.size < 1) {
                    ToastUtils.showTypedToastRes(
                        context,
                        R.string.str_select_1_phont,
                        1500,
                        ToastUtils.ToastType.NOTIFICATION
                    )
                    return
                }
            }
            activity?.let {
                val service = ModuleServiceMgr.getService(ImAstService::class.java)
                service?.apply {
                    val uploadTemplateParams = UploadTemplateParams()
                    uploadTemplateParams.templateId = template?.ttid
                    uploadTemplateParams.categoryId = templateCategoryId
                    uploadTemplateParams.categoryName = templateCategoryName
                    uploadTemplateParams.from = from
                    uploadTemplateParams.videoPath = template?.let { vidTemplate -> VideoUrlHelper.getPlayUrl(vidTemplate) };
                    uploadTemplateParams.setmVideoType("template")

                    // The watermark flag is sent as 1 or 0 from AdManager's answer at the time of
                    // the tap.
                    if (AdManager.getInstance().isWatermarkNeeded()) {
                        uploadTemplateParams.setIsNeedWaterMark(1)
                    } else {
                        uploadTemplateParams.setIsNeedWaterMark(0)
                    }

                    // Counts rows whose text equals a default: defaults ["Hi", "Bye"] with rows
                    // ["Hi", "Yo"] give 1 of 2, so "yes"; unchanged rows give "no"; a template
                    // without texts gives "none". A row set to another default also counts as
                    // unchanged.
                    textPreviewAdapter?.getTexts()?.let {
                        var nDefaultText = 0
                        for (text in it) {
                            if (textArray.contains(text)) {
                                nDefaultText++
                            }
                        }

                        if(nDefaultText == textArray.size){
                            if(textArray.size == 0)
                                uploadTemplateParams.textEdited = "none"
                            else
                                uploadTemplateParams.textEdited = "no"
                        } else {
                            uploadTemplateParams.textEdited = "yes"
                        }
                    }
                    // The texts go on as the adapter holds them, and the activity is finished
                    // right after handing over.
                    openPreviewPage(
                        it,
                        uploadTemplateParams,
                        template,
                        galleryOutParams,
                        textPreviewAdapter?.getTexts(),
                        null
                    )
                    it.finish()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.library_cloud_template_preview_fragment, container, false)
    }

    /**
     * Releases the player before super so the view still exists to look it up.
     */
    override fun onDestroyView() {
        view?.findViewById<XYVideoView>(R.id.preview_player_view)?.release()
        super.onDestroyView()
    }

    /**
     * Joins the actions with a trailing comma in HashSet order, e.g. {"text", "back"} may give
     * "text,back,".
     */
    override fun onDestroy() {
        super.onDestroy()
        val it: Iterator<String> = operation.iterator()
        val sb = StringBuilder()
        while (it.hasNext()) {
            val next = it.next()
            sb.append(next)
            sb.append(",")
        }
        val value = sb.toString()
        reportEditorOperator(value)
    }

    /**
     * Pausing here and resuming in onResume keep playback tied to the page being visible.
     */
    override fun onPause() {
        super.onPause()
        view?.findViewById<XYVideoView>(R.id.preview_player_view)?.pause()
    }

    private var isWatchAD = false

    override fun onResume() {
        super.onResume()
        view?.findViewById<XYVideoView>(R.id.preview_player_view)?.resume()
        view?.findViewById<XYVideoView>(R.id.preview_player_view)?.play()
        if (isEnterGallery) {
            reportEnterEditorTemplatePage()
            isEnterGallery = false;
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("curEditPos", curEditPos)
    }

    /**
     * Writes the typed text into the row saved in curEditPos, which is why that value survives
     * recreation.
     */
    override fun onTextInput(text: String) {
        operation.add("text")
        textPreviewAdapter?.updateText(text, curEditPos)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A text dialog restored after a recreation writes into the row it was opened for.
        curEditPos = savedInstanceState?.getInt("curEditPos") ?: 0
        initView(view)
        initData()
    }

}
