/*
 * Returns the same fragment it was built with on every call.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
