/*
 * Shows draft files as rows with a cover image, duration text and a mark on the one selected row.
 * The selection lives only in selectedIndex. An item click updates it before the caller's listener
 * runs, so getSelectedItem already returns the clicked item.
 */
package com.dordeno.moblie.component.feedback.detail.upload

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordeno.moblie.component.feedback.R

class UploaderFileListAdapter(data: MutableList<DraftFileInfo>) :
    BaseQuickAdapter<DraftFileInfo, BaseViewHolder>(R.layout.qv_fbk_view_draft_list_item, data) {

    private var selectedIndex = -1


    override fun convert(helper: BaseViewHolder, item: DraftFileInfo?) {
        if (item == null) return
        val ivCover: AppCompatImageView = helper.getView(R.id.ivCover)
        Glide
            .with(ivCover.context)
            .load(item.coverUrl)
            .into(ivCover)

        helper.setText(R.id.tvTitle, item.durationStr)

        // Visibility is recomputed on each bind, so redrawing the old and new rows in
        // updateSelection moves the mark.
        helper.setVisible(R.id.ivSel, selectedIndex == helper.adapterPosition)
    }

    fun getSelectedItem(): DraftFileInfo? {
        return getItem(selectedIndex)
    }

    private fun updateSelection(position: Int) {
        // A repeat click redraws nothing; redrawing the old row clears its mark.
        if (selectedIndex == position) return
        if (selectedIndex >= 0)
            notifyItemChanged(selectedIndex)

        selectedIndex = position
        notifyItemChanged(position)
    }

    override fun setOnItemClickListener(listener: BaseQuickAdapter.OnItemClickListener?) {
        super.setOnItemClickListener { adapter, view, position ->
            updateSelection(position)
            listener?.onItemClick(adapter, view, position)
        }
    }

}
