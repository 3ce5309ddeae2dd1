/*
 * Two helpers for a search request: one hides the container and resets the app bar, and the other
 * feeds paging data to the adapter.
 */
package com.dordeno.dorritro.search.page

import android.view.View
import androidx.paging.PagingData
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * 请求搜索时隐藏视图容器并重置 AppBar 位置
 */
fun hideSearchViewContainer(template: FragmentSearchTemplate) {
    template.viewContainer?.visibility = View.GONE
    template.resetAppbarLayoutTop()

}

/**
 * 将分页数据提交到适配器
 */
suspend fun submitSearchData(template: FragmentSearchTemplate, data: PagingData<VidTemplate>) {
    // Nothing is submitted when mAdapter is null, and any exception thrown by submitData is caught
    // by runCatching and dropped.
    template.mAdapter?.runCatching {
        this.submitData(data)
    }
}
