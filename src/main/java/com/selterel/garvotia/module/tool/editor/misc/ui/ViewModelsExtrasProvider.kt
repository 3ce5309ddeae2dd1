/*
 * Picks the creation extras for a view model. A non-null result from the explicit producer wins;
 * otherwise the owner's default extras are used when it supplies a default factory, else empty
 * extras.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtrasProvider(private val extrasProducer: Function0<CreationExtras> ?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var result : CreationExtras ?
        result = extrasProducer?.invoke()
        if (result != null) {
            return result
        }
        // Reading the lazy value resolves the owner, so this only happens when the producer is
        // absent or returned null.
        val owner = ownerDelegate.value
        result = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        return result ?: CreationExtras.Empty
    }
}
