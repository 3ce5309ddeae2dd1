/*
 * Fragment base pairing a binding with a BaseViewModel: mViewModel calls getViewModel once, on
 * first read, and the inline helpers fetch ViewModels scoped to this fragment or its activity.
 */
package com.dordeno.dorritro.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

abstract class BaseViewModelFragment<V : ViewDataBinding, M : BaseViewModel> : BindingBaseFragment<V>() {

    val mViewModel by lazy {
        getViewModel()
    }

    abstract fun getViewModel(): M


    inline fun <reified V : BaseViewModel> initViewModel(): V = ViewModelProvider(this).get(V::class.java)

    inline fun <reified V : BaseViewModel> initActivityViewModel(): V = ViewModelProvider(requireActivity()).get(V::class.java)
}
