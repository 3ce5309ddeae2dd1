package com.dordeno.dorritro.home.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.dorritro.home.R

/**
 * The home group tags (rvTemplateTag): one Item per template group. A tap selects the tag and
 * hands its position to onTagClick; TemplateListViewModel.curSelectTag holds the selected Item.
 */
class HomeAdapter(
    private val context: Context,
    private val onTagClick: (position: Int, item: Item) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Item>()

    var selectedPosition = 0
        set(value) {
            val old = field
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    fun setItems(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.module_home_tag_item, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val tag = holder.itemView as TextView
        tag.text = item.title
        val selected = position == selectedPosition
        tag.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        tag.setTextColor(ContextCompat.getColor(context, if (selected) R.color.black else R.color.black_50))
        tag.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) {
                selectedPosition = at
                onTagClick(at, items[at])
            }
        }
    }

    /** One template group: its code and title. */
    class Item(val groupCode: String, val title: String)
}
