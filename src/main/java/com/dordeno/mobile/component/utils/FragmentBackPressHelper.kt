/*
 * Dispatches a back press through fragment managers: fragments are asked from last to first, and a
 * visible fragment implementing BackPressListener may consume it by returning true; otherwise a
 * non-empty back stack is popped.
 */
package com.dordeno.mobile.component.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Fragment返回键事件分发帮助类
 */
object FragmentBackPressHelper {

    fun handleChildFragmentBack(parent: Fragment): Boolean {
        return dispatchBackPress(parent.childFragmentManager)
    }

    fun handleActivityBack(activity: FragmentActivity): Boolean {
        return dispatchBackPress(activity.supportFragmentManager)
    }

    fun dispatchBackPress(manager: FragmentManager): Boolean {
        val fragments = manager.fragments

        // Offer the back press to the most recently added fragments first
        for (i in fragments.size - 1 downTo 0) {
            val fragment = fragments[i]
            if (handleFragmentBack(fragment)) {
                return true
            }
        }

        // Reached only when no fragment consumed the press; with an empty back stack the result is
        // false.
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
            return true
        }
        return false
    }

    private fun handleFragmentBack(fragment: Fragment?): Boolean {
        // Hidden fragments and ones whose userVisibleHint is false are skipped, so they never see
        // the press.
        if (fragment == null || !fragment.isVisible || !fragment.userVisibleHint) {
            return false
        }
        return (fragment is BackPressListener &&
                (fragment as BackPressListener).onBackPressed())
    }
}
