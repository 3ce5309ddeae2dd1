/*
 * Callable that returns the activity's view model store, read on each call rather than kept at
 * construction.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
