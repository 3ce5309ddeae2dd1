/*
 * Drives a two-level FAQ list: root rows (view type 0) expand or collapse on tap, and child rows
 * (type 1) open a web FAQ page and log an analytics event. The init block registers both layouts
 * and one click listener that routes by item class, and convert binds each row by its view type.
 * The page opener reads the action callback and client config from the shared feedback singleton.
 */
package com.dordeno.moblie.component.feedback.faq

import android.app.Activity
import android.text.TextUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import analytics.StatisticsAgent

class UserFaqListAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        const val FAQ_PATH = "/web/app/faqnew/dist/index.html"
        const val DOMAIN_RESOURCE_DOMESTIC = "resource-cn.example"
        const val DOMAIN_RESOURCE_ABROAD = "resource-global.example"
        const val HTTPS = "https://"
    }

    init {
        addItemType(0, R.layout.qv_faq_list_root_item)
        addItemType(1, R.layout.qv_faq_list_sub_item)
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            if (item is FaqRootItem) {
                toggleRootItem(item, position)
            } else if (item is FaqSubItem) {
                openFaqPage(item)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item ?: return
        when (helper.itemViewType) {
            0 -> {
                bindRootItem(helper, item as FaqRootItem)
            }
            1 -> {
                bindSubItem(helper, item as FaqSubItem)
            }
        }
    }

    /**
     * Collapses every expanded row before expanding the tapped one. The loop walks from the end so
     * that removing one row's children never shifts rows it has not visited yet.
     */
    private fun toggleRootItem(item: FaqRootItem, position: Int) {
        if (item.isExpanded) {
            this.collapse(position + headerLayoutCount)
        } else {
            val originList = data
            // The tapped item is held by reference because collapsing earlier rows shifts its
            // index. For example, with roots A, B and C, and B expanded with two children, tapping
            // C at 4 leaves C at 2 once B collapses, and indexOf finds it there.
            val originCur = originList[position]

            for (i in data.size - 1 downTo headerLayoutCount) {
                val curItem = data[i] as? IExpandable<*> ?: continue
                if (curItem.isExpanded) {
                    this.collapse(i)
                }
            }
            val curPosition = data.indexOf(originCur)
            this.expand(curPosition + headerLayoutCount)
        }
    }

    private fun bindRootItem(holder: BaseViewHolder, item: FaqRootItem) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvSubTitle, item.subTitle)
        // setGone shows the view when its flag is true and sets it to GONE otherwise, so the
        // subtitle appears only when it is non-empty.
        holder.setGone(R.id.tvSubTitle, !TextUtils.isEmpty(item.subTitle))
        // On a collapsed root the cover becomes INVISIBLE and keeps its space, while the divider
        // becomes GONE.
        holder.setVisible(R.id.viewExpandCover, item.isExpanded)
        holder.setGone(R.id.viewDivider, item.isExpanded)
    }

    private fun bindSubItem(holder: BaseViewHolder, item: FaqSubItem) {
        holder.setGone(R.id.viewTopGap, item.topGap)
        holder.setGone(R.id.viewBottomGap, item.bottomGap)
        holder.setText(R.id.tvTitle, item.problem)
    }

    private fun openFaqPage(item: FaqSubItem) {
        val callback = FeedbackCoreSingleton.getInstance().actionCallback
        // Without a registered callback or client config the tap does nothing, and no analytics
        // event is sent.
        callback ?: return

        val clientConfig = FeedbackCoreSingleton.getInstance().clientConfig
        clientConfig ?: return

        // Requires the adapter's context to be an Activity; any other context makes this cast
        // throw.
        val curActivity = mContext as Activity
        val domain =
            if (clientConfig.region == "CN") DOMAIN_RESOURCE_DOMESTIC else DOMAIN_RESOURCE_ABROAD
        val faqUrl = "$HTTPS$domain$FAQ_PATH"
        // faqUrl is the base for the query string.
        val url = "$faqUrl?id=${item.id}&model=${item.model}"
        callback.openWebPage(curActivity, url)

        // 数据埋点
        val map = HashMap<String, String>()

        // Model "62006" is logged under its own category label, and every other model falls under
        // the second label.
        if (item.model == "62006") {
            map["category"] = "新手教程"
        } else {
            map["category"] = "常见问题"
        }

        map["problem"] = item.problem

        StatisticsAgent.trackEvent("Customer_Problem_Click", map)
    }
}
