package com.dordeno.dorritro.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.GlideUtils
import com.dordeno.dorritro.home.R
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.privatra.dorritro.library.commonutils.FeedColorPicker
import template.TemplateItem

/**
 * The template list of one home group (rvTemplateList): a card per template with its cover and
 * title. A tap hands the template's position among the group's templates to onTemplateClick.
 */
class TemplateAdapter(
    private val context: Context,
    private val onTemplateClick: (templates: List<VidTemplate>, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemList = ArrayList<TemplateItem>()

    fun getItemList(): MutableList<TemplateItem> = itemList

    /** The templates of the list, in order, without banner and ad rows. */
    fun getTemplates(): List<VidTemplate> =
        itemList.filter { it.type == TemplateItem.TYPE_TEMPLATE }.mapNotNull { it.template }

    /** Shows these templates in place of the ones shown (a first page or a refresh). */
    fun setTemplates(templates: List<VidTemplate>) {
        itemList.removeAll { it.type == TemplateItem.TYPE_TEMPLATE }
        templates.forEach { itemList.add(TemplateItem(TemplateItem.TYPE_TEMPLATE, it, null)) }
        notifyDataSetChanged()
    }

    /** Appends a further page. */
    fun addTemplates(templates: List<VidTemplate>) {
        val start = itemList.size
        templates.forEach { itemList.add(TemplateItem(TemplateItem.TYPE_TEMPLATE, it, null)) }
        notifyItemRangeInserted(start, templates.size)
    }

    override fun getItemCount() = itemList.size

    override fun getItemViewType(position: Int) = itemList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TemplateViewHolder(
            LayoutInflater.from(context).inflate(R.layout.module_home_template_item, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val template = itemList[position].template ?: return
        (holder as TemplateViewHolder).bind(template)
    }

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
