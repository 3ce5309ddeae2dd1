/*
 * Suspends the caller for 100 ms, then sets the shown type before exposure is recorded.
 */
package com.dordeno.dorritro.search.page

import kotlinx.coroutines.delay

/**
 * 延迟 100 毫秒后切换到搜索类型并记录曝光率
 */
suspend fun showSearchTypeAfterDelay(template: FragmentSearchTemplate) {
    delay(100)
    template.currentShowType = "search"
    template.recordExposureRate()

}
