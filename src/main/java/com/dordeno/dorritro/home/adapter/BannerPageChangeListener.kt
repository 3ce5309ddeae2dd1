/*
 * Keeps the banner's indicator dots in step with the ViewPager. On each valid page selection it
 * resets the previously selected dot to the narrow unselected image and widens and highlights the
 * new one. It then records the position in the holder and passes the chosen item to the adapter.
 */
package com.dordeno.dorritro.home.adapter

import android.content.Context
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.privatra.dorritro.library.commonutils.DimenUtils as DensityUtils
import com.dordeno.dorritro.home.R
import bean.HomeBannerItem

import java.util.ArrayList

class BannerPageChangeListener(
    private val list: ArrayList<HomeBannerItem>,
    private val holder: TemplateAdapter.BannerViewHolder,
    private val context: Context,
    private val adapter: TemplateAdapter
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        // Each guard below returns before touching any view, so an empty list, an out-of-range
        // position or too few indicators leave the dots unchanged.
        if (list.isEmpty()) {
            return
        }
        if (list.size <= position) {
            return
        }
        val mIndicatorViews = holder.getIndicatorImages()
        if (mIndicatorViews.size < list.size) {
            return
        }
        // Adding list.size before the modulo keeps the index between 0 and size minus 1; with 4
        // items and a last position of 5, it resolves to 1.
        if (mIndicatorViews.size <= (holder.getLastPos() + list.size) % list.size) {
            return
        }
        // Shrink the previously selected indicator and widen the newly selected one
        (mIndicatorViews.get(
            (holder.getLastPos() + list.size) % list.size
        ) as ImageView).apply {
            setImageResource(
                R.drawable.home_banner_indicator_unselected
            )
            layoutParams.width = DensityUtils.dp2px(
                this@BannerPageChangeListener.context,
                6f
            )
        }
        (mIndicatorViews.get((position + list.size) % list.size) as ImageView).apply {
            setImageResource(
                R.drawable.home_banner_indicator_selected
            )
            layoutParams.width = DensityUtils.dp2px(
                this@BannerPageChangeListener.context,
                12f
            )
        }
        holder.setLastPos(position)
        adapter.onBannerSelected(list.get(position))
    }
}
