package com.selterel.garvotia.module.tool.editor.misc.ui

/**
 * Supplies the fragment itself as the owner for lazily created view models.
 */
internal class FragmentProvider(private val fragment: androidx.fragment.app.Fragment) :
    kotlin.jvm.functions.Function0<androidx.fragment.app.Fragment> {
    /**
     * Returns the same fragment on every call.
     */
    override fun invoke(): androidx.fragment.app.Fragment = fragment
}
