/*
 * Wraps one fixed Fragment as a function that returns it on every call.
 */
package com.dordeno.dorritro.search.page

import androidx.fragment.app.Fragment

class FragmentViewModelFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
