/*
 * Returns the lazily resolved owner's view model store, resolving the owner on first call.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

internal class ViewModelStoreProvider(
    private val ownerDelegate: kotlin.Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore =
        ownerDelegate.value.viewModelStore
}
