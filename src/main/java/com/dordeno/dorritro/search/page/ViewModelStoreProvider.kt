/*
 * Returns the viewModelStore of the owner held in a Lazy; the first invoke creates the owner, and
 * later calls reuse it.
 */
package com.dordeno.dorritro.search.page

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
