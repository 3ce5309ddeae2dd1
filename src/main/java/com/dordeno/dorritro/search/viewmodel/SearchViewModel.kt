/*
 * Backs template search with two paths that share one paging source. search() builds a pager whose
 * factory creates a new SearchRepoPagingSource on each refresh, copies the keyword across and
 * stores it in pagingSource. loadMoreForPreviewWheel reads that source's loadMoreInfo, fetches the
 * next page itself and hands the results to the editor service. It then posts WheelLoadMoreEvent.
 * previewLoadMorePageNo holds the wheel's own page position, and resetPreviewLoadMorePageNo clears
 * it.
 */
package com.dordeno.dorritro.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import appcontext.AppContextHolder
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.search.page.SearchRepoPagingSource
import localeutils.Md5Utils as LanguageUtil
import com.dordeno.dorritro.utils.SimCardUtil
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.template.net.SearchTemplateRespExt
import com.selterel.garvotia.template.net.TemplateProxy
import app.event.EventBusHelper
import event.WheelLoadMoreEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import network.RequestBodyBuilder
import network.ServiceFactory
import org.json.JSONObject

class SearchViewModel : ViewModel() {
    var pagingSource: SearchRepoPagingSource = SearchRepoPagingSource(20)
        private set

    /**
     * -1 means the wheel has not requested a page yet. The first call starts from the source's
     * page number, and later calls add one, so loadMoreInfo (true, 3) requests page 3 and then
     * page 4.
     */
    private var previewLoadMorePageNo = -1

    fun resetPreviewLoadMorePageNo() {
        previewLoadMorePageNo = -1
    }

    fun loadMoreForPreviewWheel() {
        val (hasMore, pageNo) = pagingSource.loadMoreInfo
        if (!hasMore) return
        if (previewLoadMorePageNo == -1) {
            previewLoadMorePageNo = pageNo
        } else {
            previewLoadMorePageNo++
        }
        // A page number of zero or less from the source sends no request.
        if (previewLoadMorePageNo <= 0) return
        viewModelScope.launch {
            loadMoreRequest(previewLoadMorePageNo)?.let {
                val iEditorService =
                    ModuleServiceMgr.getService(IEditorService::class.java)
                iEditorService?.setTemplateWheelLoadData(it)
                delay(10)
                EventBusHelper.getInstance().post(WheelLoadMoreEvent())
            }

        }
    }

    private val api: TemplateProxy.SearchApi by lazy {
        ServiceFactory.createService(
            TemplateProxy.SearchApi::class.java,
            "/api/rest/tc/searchTemplate"
        )
    }

    /**
     * Returns null when any exception is thrown. Otherwise it returns the filtered results
     * converted to VidTemplate, which may be an empty list.
     */
    private suspend fun loadMoreRequest(page: Int): List<VidTemplate>? {
        try {
            val requestParamJO = JSONObject().apply {
                put("country", SimCardUtil.getCountryCode(AppContextHolder.getAppContext()))
                put("lang", LanguageUtil.getLanguage())
                put("pageNo", page)
                put("keyword", pagingSource.keyword)
                put("pageSize", 20)
                put("model", "")
            }
            val requestBody = RequestBodyBuilder.buildRequestBody(
                "/api/rest/tc/searchTemplate",
                requestParamJO,
                false
            )
            api.searchTemplatesExtV2(requestBody).let { res: SearchTemplateRespExt ->
                // Skip entries without a subTcid and those whose subTcid is "10"
                return res.data.filter { data ->
                    !data.subTcid.isNullOrBlank() && data.subTcid != "10"
                }.map { it.convertToVidTemplate() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The flow is cached in viewModelScope, so collectors share the loaded pages while the view
     * model lives.
     */
    fun search(): Flow<PagingData<VidTemplate>> {
        return Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 5, enablePlaceholders = true, initialLoadSize = 20),
            pagingSourceFactory = {
                SearchRepoPagingSource(20).also {
                    // The keyword is read from the current source before pagingSource is replaced,
                    // so a refresh keeps the same query.
                    it.keyword = pagingSource.keyword
                    pagingSource = it
                }
            }
        ).flow.cachedIn(viewModelScope)
    }

}
