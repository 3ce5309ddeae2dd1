/*
 * Function object that returns the owning activity's default ViewModel factory each time it is
 * invoked.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity

class ViewModelFactoryProvider(private val owner: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
