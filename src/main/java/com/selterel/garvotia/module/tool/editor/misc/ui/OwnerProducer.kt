/*
 * Casts whatever the wrapped producer returns to a ViewModelStoreOwner; any other type throws
 * ClassCastException.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

internal class OwnerProducer(
    private val producer: kotlin.jvm.functions.Function0<Any>
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStoreOwner> {
    override fun invoke(): androidx.lifecycle.ViewModelStoreOwner =
        producer.invoke() as androidx.lifecycle.ViewModelStoreOwner
}
