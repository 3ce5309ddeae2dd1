/*
 * Shows paged search results as cards. The paging library feeds templates in; each bound card
 * shows its title and loads its cover with Glide. A tap hands the template and the card's current
 * adapter position to the callback given at construction. SAME_TEMPLATE lets the diff keep a card
 * whose ttid matches and rebind it only when the templates are unequal.
 */
package com.dordeno.dorritro.search.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordeno.dorritro.search.R
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * The search result cards: each template's cover and title; a tap is passed on with the template
 * and its position.
 */
class SearchResultAdapter(private val onClick: (VidTemplate, Int) -> Unit) :
    PagingDataAdapter<VidTemplate, SearchResultAdapter.CardHolder>(SAME_TEMPLATE) {

    class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.iv_search_result_cover)
        val title: TextView = itemView.findViewById(R.id.tv_search_result_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_result_item, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // getItem gives null for a placeholder whose page is not loaded yet. Such a card is
        // skipped, so a recycled card keeps what it showed before.
        val template = getItem(position) ?: return
        holder.title.text = template.title
        Glide.with(holder.itemView).load(template.icon).into(holder.cover)
        // The position is read when the tap happens rather than at bind time, so a card moved by a
        // later diff reports where it is now. It is NO_POSITION (-1) if the card was removed.
        holder.itemView.setOnClickListener { onClick(template, holder.bindingAdapterPosition) }
    }

    /** The results loaded so far. */
    fun snapshotItems(): List<VidTemplate> = (0 until itemCount).mapNotNull { getItem(it) }

    companion object {
        private val SAME_TEMPLATE = object : DiffUtil.ItemCallback<VidTemplate>() {
            override fun areItemsTheSame(oldItem: VidTemplate, newItem: VidTemplate) = oldItem.ttid == newItem.ttid
            override fun areContentsTheSame(oldItem: VidTemplate, newItem: VidTemplate) = oldItem == newItem
        }
    }
}
