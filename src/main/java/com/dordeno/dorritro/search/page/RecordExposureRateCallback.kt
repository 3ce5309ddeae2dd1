/*
 * Does nothing when invoked; one shared instance serves every caller.
 */
package com.dordeno.dorritro.search.page

// 空回调
object RecordExposureRateCallback :() -> Unit {
    override fun invoke() {
    }
}
