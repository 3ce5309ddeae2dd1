/*
 * Builds TabLayout tabs from the editor_panel_tab_item layout and restyles them to mark the
 * selected one. createTab fills the icon and text views of that custom view. selectTab then walks
 * every tab and sets its icon selected state, text weight and indicator visibility by view id, so
 * it relies on tabs that carry that layout.
 */
package com.selterel.garvotia.module.tool.editor.misc.presenter.impl

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.selterel.garvotia.module.tool.editor.R

object EditorTabHelper {
    fun createTab(
        tabLayout: TabLayout,
        tabItemIconResId: Int,
        tabItemText: String
    ): TabLayout.Tab {
        val tab: TabLayout.Tab = tabLayout.newTab()
        // Inflates the custom layout into the tab. The null check below skips filling views if no
        // custom view results.
        tab.setCustomView(R.layout.editor_panel_tab_item)
        val customView = tab.customView
        if (null != customView) {
            val ivTabIcon = customView.findViewById<ImageView>(R.id.iv_tab_icon)
            ivTabIcon.setImageResource(tabItemIconResId)
            val tvTabText = customView.findViewById<TextView>(R.id.tv_tab_text)
            tvTabText.text = tabItemText
        }
        return tab
    }


    fun selectTab(tabLayout: TabLayout, selectPos: Int) {
        // An out-of-range position returns before any tab is touched, so the previous selection
        // styling stays. For example, with 3 tabs, selectPos 3 or -1 changes nothing.
        if (selectPos < 0 || selectPos >= tabLayout.tabCount) {
            return
        }
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (null != tab) {
                val customView = tab.customView
                // Tabs without a custom view are passed over, so only tabs carrying a custom
                // layout get restyled.
                if (null != customView) {
                    if (i == selectPos) {
                        val ivTabIcon = customView.findViewById<ImageView>(R.id.iv_tab_icon)
                        ivTabIcon.isSelected = true
                        val tvTabText = customView.findViewById<TextView>(R.id.tv_tab_text)
                        // Keeps the text view's current typeface and adds bold. The other branch
                        // resets to Typeface.DEFAULT, which replaces any custom font once the tab
                        // is unselected.
                        tvTabText.setTypeface(tvTabText.getTypeface(), Typeface.BOLD)
                        val indicatorView = customView.findViewById<View>(R.id.view_indicator)
                        indicatorView.visibility = View.VISIBLE
                    } else {
                        val ivTabIcon = customView.findViewById<ImageView>(R.id.iv_tab_icon)
                        ivTabIcon.isSelected = false
                        val tvTabText = customView.findViewById<TextView>(R.id.tv_tab_text)
                        tvTabText.setTypeface(Typeface.DEFAULT)
                        val indicatorView = customView.findViewById<View>(R.id.view_indicator)
                        indicatorView.visibility = View.GONE
                    }
                }
            }
        }
    }

}
