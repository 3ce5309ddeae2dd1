/*
 * Extension that forwards to VideoUrlHelper to report H265 support and does nothing else.
 */
package com.dordeno.dorritro.home.page

import com.dordeno.dorritro.utils.VideoUrlHelper
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.reportVideoUrlSupport() {
    VideoUrlHelper.reportH265Support()
}
