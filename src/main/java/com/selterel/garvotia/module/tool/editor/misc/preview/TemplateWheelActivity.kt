package com.selterel.garvotia.module.tool.editor.misc.preview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.event.EventBusHelper
import com.privatra.dorritro.library.commonutils.ScreenUtils
import app.module.shared.event.TemplateWheelUpdateEvent
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateEntity2
import core.lite.module.creation.tool.editor.misc.wheel.TemplateWheelHelper
import event.WheelLoadMoreEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The template preview wheel: the list that IEditorService.startTemplateWheel handed on through
 * TemplateWheelHelper, one card a page (TemplateWheelAdapter), opened on ARG_POSITION. The bars
 * show the current template's title, PRO badge and like count, and hold its like, report and make
 * buttons. Pages that home or search load later arrive through TemplateWheelHelper.loadData with a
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
