/*
 * Callable that returns the activity's default view model factory, read from the activity again on
 * each call.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultViewModelFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
