/*
 * Calls the producer on every invoke and casts the result, so a null or non-owner value makes the
 * cast throw.
 */
package com.dordeno.dorritro.search.page

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
