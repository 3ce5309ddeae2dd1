/*
 * Inflates a data-binding layout as the fragment's view and unbinds it when that view is
 * destroyed; subclasses give the layout through getLayoutResId() and reach views through mBinding.
 */
package com.dordeno.dorritro.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingBaseFragment<T : ViewDataBinding> : BaseFragment() {
    var mBinding: T? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireActivity()),
            getLayoutResId(),
            container,
            false
        )
        // Setting the fragment as lifecycle owner lets LiveData bound in the layout update the
        // views.
        mBinding?.apply {
            lifecycleOwner = this@BindingBaseFragment
        }
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.unbind()
    }
}
