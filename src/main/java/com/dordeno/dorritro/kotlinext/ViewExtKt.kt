/*
 * Extension helpers for Android views: visibility setters, drawer and RecyclerView listener
 * adapters, a spacing decoration for staggered grids, a fade-in animation and click listeners that
 * drop repeat clicks. Each click-throttling helper keeps its own last-click time in a Ref.LongRef
 * captured by the listener, and the public setters route clicks through the private perform
 * functions, which compare against a 2000 ms window.
 */
package com.dordeno.dorritro.kotlinext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.privatra.dorritro.library.commonutils.ClipboardUtils as ViewVisibilityHelper
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * View扩展函数
 */

/**
 * 设置可见
 */
fun View?.setVisible() {
    this?.visibility = View.VISIBLE
}

/**
 * Unlike setVisible, this delegates to ViewVisibilityHelper.showView and passes the nullable
 * receiver on unchanged.
 */
fun View?.setVisibleCompat() {
    ViewVisibilityHelper.showView(this)
}

/**
 * 隐藏
 */
fun View?.setGone() {
    this?.visibility = View.GONE
}

/**
 * Delegates to ViewVisibilityHelper.hideView rather than setting View.INVISIBLE directly.
 */
fun View?.setInvisible() {
    ViewVisibilityHelper.hideView(this)
}

/**
 * 只监听Drawer的状态变化
 */
inline fun DrawerLayout.addDrawerStateListener(
    crossinline onDrawerStateChange: (newState: Int) -> Unit
) {
    this.addDrawerListener(object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {
            onDrawerStateChange(newState)
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerClosed(drawerView: View) {
        }

        override fun onDrawerOpened(drawerView: View) {
        }
    })
}

/**
 * Every callback defaults to a no-op, so callers pass only the ones they need; the drawerView
 * argument is dropped before forwarding.
 */
fun DrawerLayout.addSimpleDrawerListener(
    onDrawerStateChange: (newState: Int) -> Unit = {},
    onDrawerSlide: (slideOffset: Float) -> Unit = {},
    onDrawerClosed: () -> Unit = {},
    onDrawerOpened: () -> Unit = {}
) {
    this.addDrawerListener(object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {
            onDrawerStateChange(newState)
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            onDrawerSlide(slideOffset)
        }

        override fun onDrawerClosed(drawerView: View) {
            onDrawerClosed()
        }

        override fun onDrawerOpened(drawerView: View) {
            onDrawerOpened()
        }
    })
}

/**
 * RecyclerView设置滚动状态的监听
 */
inline fun RecyclerView.addScrollStateListener(
    crossinline onChanged: (newState: Int) -> Unit
): Unit {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            onChanged(newState)
        }
    })
}

/**
 * 设置StaggeredGridLayoutManager 瀑布流间隔距离
 *
 * @param space 间隔
 */
inline fun RecyclerView.addStaggeredSpacing(space: Int) {
    // The layout manager is checked once, when this is called; if it is not staggered, no
    // decoration is added.
    val layoutManager = this.layoutManager
    if (layoutManager !is StaggeredGridLayoutManager) {
        return
    }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val i = parent.getChildAdapterPosition(view)
            val spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            outRect.left = if (spanIndex == 0) 0 else space//竖直间距
            // The top offset is space only when the adapter position exceeds the span index. With
            // 2 spans, positions 0 (span 0) and 1 (span 1) get top 0, and position 2 (span 0) gets
            // top space.
            outRect.top = if (i > spanIndex) space else 0//第一排水平无间距
        }
    })
}

fun View.fadeInView() {
    animate().alpha(1f).setDuration(1000L).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            // Visibility and alpha are set when the animation starts, so the fade runs from 0 to 1
            // over 1000 ms.
            visibility = View.VISIBLE
            alpha = 0f
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // The end state also resets scale to 1.
            scaleX = 1f
            scaleY =1f
            alpha = 1f
        }
    })
}

/**
 * 距上次生效的点击不超过2秒的点击会被忽略
 */
fun View.setNoDoubleClickListener(listener: View.OnClickListener) {
    // Each call gets its own time holder, starting at 0, so the first click always passes and
    // views do not share a throttle.
    val lastClickTime = Ref.LongRef()
    setOnClickListener {
        performNoDoubleClickListener(lastClickTime, listener, this, it)
    }
}

/**
 * 距上次生效的点击不超过2秒的点击会被忽略
 */
fun View.setNoDoubleClickAction(action: (View) -> Unit) {
    val lastClickTime = Ref.LongRef()
    setOnClickListener {
        performNoDoubleClick(lastClickTime, action, this, it)
    }
}

private fun performNoDoubleClick(
    lastClickTime: Ref.LongRef,
    action: (View) -> Unit,
    thisView: View,
    clickedView: View
) {
    val curTime = Calendar.getInstance().timeInMillis
    // A click counts only when more than 2000 ms have passed since the last click that counted;
    // ignored clicks do not reset the time. Clicks at 0, 1500 and 2500 ms after an accepted one:
    // the 1500 ms click is dropped and the 2500 ms click is accepted.
    if ((curTime - lastClickTime.element) > 2000L) {
        lastClickTime.element = curTime
        action(thisView)
    }
}

private fun performNoDoubleClickListener(
    lastClickTime: Ref.LongRef,
    listener: View.OnClickListener,
    thisView: View,
    clickedView: View
) {
    val curTime = Calendar.getInstance().timeInMillis
    if ((curTime - lastClickTime.element) > 2000L) {
        lastClickTime.element = curTime
        // The listener receives the view the listener was set on, not the clickedView argument.
        listener.onClick(thisView)
    }
}
