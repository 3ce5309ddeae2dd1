package com.dordeno.dorritro.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.apk.UserBehaviorStats
import app.home.databinding.ModuleHomeNativeAdLayoutBinding
import app.entrance.EntranceTracker
import bean.HomeBannerItem
import com.dordeno.dorritro.ad.AdmobNativeAdClient
import com.dordeno.dorritro.ad.TemplateListNativeAdHelper
import com.dordeno.dorritro.model.AppModelConfig
import com.dordeno.dorritro.model.ModelConfig
import com.privatra.dorritro.library.commonutils.DimenUtils
import ui.banner.BannerHolder
import app.image.GlideUtils
import com.dordeno.dorritro.home.R
import com.google.android.gms.ads.nativead.NativeAd
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.privatra.dorritro.library.commonutils.FeedColorPicker
import template.TemplateItem

/**
 * The template list of one home group (rvTemplateList): the banner carousel where the group has
 * one, a card per template with its cover and title, and native-ad rows where nativeAdHelper
 * places them. A tap on a card hands the template's
 * position among the group's templates to onTemplateClick.
 */
class TemplateAdapter(
    private val context: Context,
    private val onTemplateClick: (templates: List<VidTemplate>, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemList = ArrayList<TemplateItem>()

    /** The group's native-ad placement (template list ad config); none places no ad rows. */
    var nativeAdHelper: TemplateListNativeAdHelper? = null

    private val nativeAdClient by lazy { AdmobNativeAdClient(context, nativeAdHelper?.getAdmobKey(), "home_native") }

    fun getItemList(): MutableList<TemplateItem> = itemList

    /** The templates of the list, in order, without banner and ad rows. */
    fun getTemplates(): List<VidTemplate> =
        itemList.filter { it.type == TemplateItem.TYPE_TEMPLATE }.mapNotNull { it.template }

    /** Shows these templates in place of the ones shown (a first page or a refresh). */
    fun setTemplates(templates: List<VidTemplate>) {
        itemList.removeAll { it.type == TemplateItem.TYPE_TEMPLATE }
        templates.forEach { itemList.add(TemplateItem(TemplateItem.TYPE_TEMPLATE, it, null)) }
        placeAds()
        notifyDataSetChanged()
    }

    /** Appends a further page. */
    fun addTemplates(templates: List<VidTemplate>) {
        val start = itemList.size
        templates.forEach { itemList.add(TemplateItem(TemplateItem.TYPE_TEMPLATE, it, null)) }
        if (placeAds()) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(start, templates.size)
        }
    }

    /** Puts an ad row at each position the helper gives that the list reaches; true if any. */
    private fun placeAds(): Boolean {
        itemList.removeAll { it.type == TemplateItem.TYPE_AD }
        val helper = nativeAdHelper ?: return false
        if (!helper.shouldShowAd()) {
            return false
        }
        val positions = helper.getAdPosList()?.filter { it <= itemList.size } ?: return false
        positions.forEach { itemList.add(it, TemplateItem(TemplateItem.TYPE_AD, null, null)) }
        return positions.isNotEmpty()
    }

    fun bindNativeAd(nativeAd: NativeAd, holder: TemplateAdViewHolder) {
        val binding = holder.binding
        binding.tvAppName.text = nativeAd.headline
        binding.tvAdDesc.text = nativeAd.body
        binding.adCallToAction.text = nativeAd.callToAction
        nativeAd.icon?.let { binding.adAppIcon.setImageDrawable(it.drawable) }
        binding.nativeAdContainer.setCallToActionView(binding.layBottom)
        binding.nativeAdContainer.setMediaView(binding.mvNativeAdMedia)
        binding.mvNativeAdMedia.setMediaContent(nativeAd.mediaContent)
        binding.nativeAdContainer.setNativeAd(nativeAd)
    }

    /** Puts the banner carousel (config's tools entries) above the cards, or takes it away. */
    fun setBanner(config: AppModelConfig?) {
        itemList.removeAll { it.type == TemplateItem.TYPE_BANNER }
        if (!config?.toolsConfig.isNullOrEmpty()) {
            itemList.add(0, TemplateItem(TemplateItem.TYPE_BANNER, null, config))
        }
        notifyDataSetChanged()
    }

    fun reportBannerEvent(type: String) {
        UserBehaviorStats.reportEvent("Home_Banner_Click", mapOf("type" to type))
    }

    fun onBannerClicked(item: HomeBannerItem) {
        EntranceTracker.setEntrance("banner")
    }

    fun onBannerSelected(item: HomeBannerItem) {
        UserBehaviorStats.reportEvent("Home_Banner_Exposure", mapOf("name" to (item.name ?: "")))
    }

    override fun getItemCount() = itemList.size

    override fun getItemViewType(position: Int) = itemList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TemplateItem.TYPE_BANNER) {
            BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.module_home_banner_layout, parent, false))
        } else if (viewType == TemplateItem.TYPE_AD) {
            TemplateAdViewHolder(ModuleHomeNativeAdLayoutBinding.inflate(LayoutInflater.from(context), parent, false))
        } else {
            TemplateViewHolder(LayoutInflater.from(context).inflate(R.layout.module_home_template_item, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        if (holder is BannerViewHolder) {
            holder.bind(item.config?.toolsConfig ?: emptyList())
        } else if (holder is TemplateAdViewHolder) {
            nativeAdClient.requestAd(position, NativeAdLoadListener(holder, this))
        } else {
            (holder as TemplateViewHolder).bind(item.template ?: return)
        }
    }

    /** The banner carousel: a page per tools entry, an indicator dot per page. */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pager: ClipViewPager = itemView.findViewById(R.id.vp_home_banner)
        private val indicators: LinearLayout = itemView.findViewById(R.id.ll_home_banner_indicator)
        private var lastPos = 0

        fun getIndicatorImages(): List<View> = (0 until indicators.childCount).map { indicators.getChildAt(it) }

        fun getLastPos() = lastPos

        fun setLastPos(position: Int) {
            lastPos = position
        }

        fun bind(models: List<ModelConfig>) {
            val items = ArrayList(models.map { HomeBannerItem(it.title, it.eventContent, it.image) })
            val holder = BannerHolder(models)
            val clickListener = BannerItemClickListener(this@TemplateAdapter, context)
            indicators.removeAllViews()
            items.forEachIndexed { index, _ ->
                val dot = ImageView(context)
                dot.setImageResource(if (index == 0) R.drawable.home_banner_indicator_selected else R.drawable.home_banner_indicator_unselected)
                dot.scaleType = ImageView.ScaleType.FIT_XY
                val params = LinearLayout.LayoutParams(DimenUtils.dp2px(context, if (index == 0) 12f else 6f), DimenUtils.dp2px(context, 6f))
                params.marginEnd = DimenUtils.dp2px(context, 4f)
                indicators.addView(dot, params)
            }
            lastPos = 0
            pager.clearOnPageChangeListeners()
            pager.adapter = object : PagerAdapter() {
                override fun getCount() = items.size

                override fun isViewFromObject(view: View, page: Any) = view === page

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val page = holder.createView(context)
                    holder.bindView(context, position, models[position])
                    page.setOnClickListener { clickListener.onBannerClick(ArrayList<Any?>(items), position) }
                    container.addView(page)
                    return page
                }

                override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
                    container.removeView(page as View)
                }
            }
            pager.addOnPageChangeListener(BannerPageChangeListener(items, this, context, this@TemplateAdapter))
            items.firstOrNull()?.let { onBannerSelected(it) }
        }
    }

    class TemplateAdViewHolder(val binding: ModuleHomeNativeAdLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    inner class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cover: ImageView = itemView.findViewById(R.id.iv_template_cover)
        private val title: TextView = itemView.findViewById(R.id.tv_template_title)

        fun bind(template: VidTemplate) {
            title.text = template.title
            cover.setBackgroundResource(FeedColorPicker.getStableRandomColor(template.ttid ?: ""))
            GlideUtils.load(cover, template.icon)
            itemView.setOnClickListener {
                val templates = getTemplates()
                onTemplateClick(templates, templates.indexOf(template))
            }
        }
    }
}
