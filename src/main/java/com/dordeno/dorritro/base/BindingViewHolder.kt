/*
 * Wraps a binding and uses its root as the RecyclerView item view.
 */
package com.dordeno.dorritro.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<VD : ViewDataBinding>(val binding: VD) :
    RecyclerView.ViewHolder(binding.root)
