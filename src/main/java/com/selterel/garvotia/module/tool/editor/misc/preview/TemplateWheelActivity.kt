package com.selterel.garvotia.module.tool.editor.misc.preview

import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.event.EventBusHelper
import app.template.share.SharePopupWindow2
import com.dordeno.dorritro.model.TemplateAlbumVideoModel
import com.dordeno.dorritro.utils.VideoUrlHelper
import com.dordeno.dorritro.video.share.TemplateShareHelper
import com.privatra.dorritro.library.commonutils.ToastUtils
import com.privatra.dorritro.library.commonutils.ScreenUtils
import app.module.shared.event.TemplateWheelUpdateEvent
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateEntity2
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.DownloadTemplateViewModel
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ShareTemplateParams
import com.selterel.garvotia.module.tool.editor.misc.widget.DownloadProgressDialog
import editor.state.DownloadUiState
import core.lite.module.creation.tool.editor.misc.wheel.TemplateWheelHelper
import event.WheelLoadMoreEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import java.io.File
import org.greenrobot.eventbus.ThreadMode

/**
 * The template preview wheel: the list that IEditorService.startTemplateWheel handed on through
 * TemplateWheelHelper, one card a page (TemplateWheelAdapter), opened on ARG_POSITION. The bars
 * show the current template's title, PRO badge and like count, and hold its like, report and make
 * buttons, and save (DownloadAction) and share (ShareListener) the template's preview file
 * through DownloadTemplateViewModel, with a DownloadProgressDialog while it downloads. Pages that home or search load later arrive through TemplateWheelHelper.loadData with a
 * TemplateWheelUpdateEvent or WheelLoadMoreEvent and are added when the caller allowed it
 * (ARG_NEED_REQUEST_NEXT_PAGE).
 */
class TemplateWheelActivity : AppCompatActivity() {

    companion object {
        /** A card's height as a part of the screen height. */
        @JvmField
        val ITEM_HEIGHT_SCALE = 0.62f

        /** A card's width as a part of the screen width, on screens at least twice as tall as wide. */
        @JvmField
        val ITEM_WIDTH_SCALE = 0.7f
    }

    var rootGroup: ViewGroup? = null
    lateinit var likeView: ImageView
    private lateinit var likeCountView: TextView
    private lateinit var titleView: TextView
    private lateinit var proView: View
    lateinit var wheel: RecyclerView

    val templates: MutableList<VidTemplate> = ArrayList()
    val presenter = TemplateWheelPresenterImpl(this)
    private var needRequestNextPage = false
    private var currentAction: String? = null
    var downloadViewModel: DownloadTemplateViewModel? = null
    var shareChannel: String? = null
    var popupWindow: SharePopupWindow2? = null
    private var progressDialog: DownloadProgressDialog? = null

    var template: VidTemplate? = null
    val currentTemplate: VidTemplate?
        get() = template
    var isLiked = false
    var likeSource: String? = null
    var categoryId: String? = null
    var from: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_tool_editor_template_wheel_activity)
        rootGroup = findViewById(R.id.wheel_root)
        likeView = findViewById(R.id.iv_like)
        likeCountView = findViewById(R.id.tv_like_count)
        titleView = findViewById(R.id.tv_title)
        proView = findViewById(R.id.tv_pro)
        wheel = findViewById(R.id.rv_wheel)

        TemplateWheelHelper.templateList?.let { templates.addAll(it) }
        categoryId = intent.getStringExtra("ARG_TAG_CATEGORY_ID")
        from = intent.getStringExtra("ARG_TAG_FROM")
        needRequestNextPage = intent.getBooleanExtra("ARG_NEED_REQUEST_NEXT_PAGE", false)
        val position = intent.getIntExtra("ARG_POSITION", 0).coerceIn(0, maxOf(templates.size - 1, 0))

        wheel.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = TemplateWheelAdapter(this, templates, null, null, -1, null)
        wheel.adapter = adapter
        // Side padding as wide as the space beside a card, so the snapped card stands centred.
        val side = maxOf((ScreenUtils.getScreenWidth(this) - adapter.itemWidth) / 2, 0)
        wheel.setPadding(side, 0, side, 0)
        wheel.clipToPadding = false
        PagerSnapHelper().attachToRecyclerView(wheel)
        wheel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (pos >= 0) showTemplate(pos)
                }
            }
        })
        (wheel.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        if (templates.isNotEmpty()) showTemplate(position)

        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        likeView.setOnClickListener { onLikeClick() }
        findViewById<View>(R.id.btn_make).setOnClickListener { presenter.openTemplate(this) }
        findViewById<View>(R.id.tv_save).setOnClickListener { DownloadAction(this)() }
        findViewById<View>(R.id.tv_share).setOnClickListener { showSharePopup() }
        downloadViewModel = ViewModelProvider(this).get(DownloadTemplateViewModel::class.java).also {
            it.showDownload.observe(this) { state -> showDownloadState(state) }
            it.shareUriResult.observe(this) { params -> share(params) }
        }
        findViewById<View>(R.id.tv_report).setOnClickListener { ReportDialogAction(template, this).invoke() }
        presenter.setCategoryId(categoryId)
        presenter.init()
        EventBusHelper.getInstance().register(this)
    }

    override fun onDestroy() {
        EventBusHelper.getInstance().unregister(this)
        presenter.onDestroy()
        super.onDestroy()
    }

    /** Shows the template at this page: its title, PRO badge and like count. */
    fun showTemplate(position: Int) {
        val shown = templates.getOrNull(position) ?: return
        if (shown === template) return
        template = shown
        isLiked = false
        likeView.setImageResource(R.drawable.mt_ic_preview_like)
        titleView.text = shown.title
        proView.visibility = if (shown.isPro) View.VISIBLE else View.GONE
        refreshLikeCount()
    }

    private fun onLikeClick() {
        val shown = template ?: return
        if (isLiked) {
            unlikeTemplate(shown)
            lifecycleScope.launch(Dispatchers.IO) {
                removeLikedTemplate(TemplateEntity2(shown.ttid, shown, shown.publishtime, 0L))
            }
        } else {
            likeTemplate()
        }
    }

    /** Stores the liked template in the liked-templates table and shows the new count. */
    fun notifyLikeChanged() {
        val liked = template ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            TemplateDatabase.getInstance().templateDao()
                .insert(TemplateEntity2(liked.ttid, liked, liked.publishtime, System.currentTimeMillis()))
        }
        refreshLikeCount()
    }

    fun refreshLikeCount() {
        val shown = template ?: return
        likeCountView.text = (shown.likecount + if (isLiked) 1 else 0).toString()
    }

    fun setCurrentAction(action: String) {
        currentAction = action
    }

    /** Shows the current card again, e.g. once its file is saved. */
    fun reloadTemplate() {
        val position = templates.indexOf(template)
        if (position >= 0) wheel.adapter?.notifyItemChanged(position)
    }

    private fun showSharePopup() {
        if (template == null) return
        popupWindow = SharePopupWindow2(this).also {
            it.setShareListener(ShareListener(this))
            it.showAtLocation(rootGroup, Gravity.BOTTOM, 0, 0)
        }
    }

    /** The progress dialog while the file downloads; a toast when it is saved or has failed. */
    private fun showDownloadState(state: DownloadUiState?) {
        state ?: return
        if (state.isCompleted) {
            val dialog = progressDialog ?: DownloadProgressDialog().also { dialog ->
                progressDialog = dialog
                dialog.listener = object : DownloadProgressDialog.CancelListener {
                    override fun onClick() {
                        downloadViewModel?.cancelAllDownloads(template?.let { VideoUrlHelper.getPlayUrl(it) })
                        dismissProgress()
                    }
                }
                dialog.showNow(supportFragmentManager, "download_progress")
                dialog.startRequestAd(this)
            }
            dialog.mBinding?.setProgressValue(state.progress)
            dialog.mBinding?.setIsVideo(state.video)
            return
        }
        dismissProgress()
        if (state.isFinished) {
            ToastUtils.show(this, getString(R.string.str_saved_success), 0)
        } else if (state.error.isNotEmpty()) {
            ToastUtils.show(this, getString(R.string.str_saved_failed), 0)
        }
    }

    private fun dismissProgress() {
        progressDialog?.let {
            it.removeRequestAd()
            it.dismissAllowingStateLoss()
        }
        progressDialog = null
    }

    /** Hands the saved file (or, with none, the template) to the channel the user picked. */
    private fun share(params: ShareTemplateParams) {
        val helper = TemplateShareHelper(this)
        helper.setTemplateId(template?.ttid)
        helper.setTemplate(TemplateAlbumVideoModel().apply {
            templateId = template?.ttid
            templateTitle = template?.title
        })
        // The saved file's path is relative to the shared storage that the media store writes to.
        val path = if (params.path.isEmpty()) "" else File(Environment.getExternalStorageDirectory(), params.path).path
        when (params.type) {
            "whatsapp" -> helper.shareToWhatsapp(path, null)
            "facebook" -> helper.shareToFacebook(path, null)
            "ins" -> helper.shareToInstagram(path, null)
            "insFeed" -> helper.shareToInsFeed(path, null)
            "tiktok" -> helper.shareToTiktok(path, null)
            "youtube" -> helper.shareToYoutube(path, null)
            "snapchat" -> helper.shareToSnapchat(path, null)
            "messenger" -> helper.shareToMessenger(path, null)
            "helo" -> helper.shareToHelo(path, null)
            "sharechat" -> helper.shareToSharechat(path, null)
            "telegram" -> helper.shareToTelegram(path, null)
            else -> helper.shareToOthers(path, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWheelUpdate(event: TemplateWheelUpdateEvent) {
        appendLoadedPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWheelLoadMore(event: WheelLoadMoreEvent) {
        appendLoadedPage()
    }

    /** Adds the templates of the page the caller loaded that the wheel does not hold yet. */
    private fun appendLoadedPage() {
        if (!needRequestNextPage) return
        val page = TemplateWheelHelper.loadData ?: return
        val known = templates.map { it.ttid }.toHashSet()
        val added = page.filter { known.add(it.ttid) }
        if (added.isEmpty()) return
        val start = templates.size
        templates.addAll(added)
        wheel.adapter?.notifyItemRangeInserted(start, added.size)
    }
}
