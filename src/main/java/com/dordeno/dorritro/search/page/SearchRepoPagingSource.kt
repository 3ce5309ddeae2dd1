/*
 * Loads pages of search-result templates for the Paging library. Each load sends the country,
 * language, page number, keyword and page size to the search endpoint. It then drops items whose
 * subTcid is blank or "10" and converts the rest to VidTemplate. Callers set keyword before
 * loading, and every successful page overwrites loadMoreInfo.
 */
package com.dordeno.dorritro.search.page

import androidx.paging.PagingSource
import androidx.paging.PagingState
import appcontext.AppContextHolder
import localeutils.Md5Utils as LanguageUtils
import com.dordeno.dorritro.utils.SimCardUtil
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.template.net.TemplateProxy
import network.RequestBodyBuilder
import network.ServiceFactory
import org.json.JSONObject

class SearchRepoPagingSource(
    val pageSize: Int
) : PagingSource<Int, VidTemplate>() {

    var keyword: String = ""
    /**
     * The first value says whether more results exist and the second is the next page number; it
     * is false and -1 until a page loads.
     */
    var loadMoreInfo: Pair<Boolean, Int> = Pair(false, -1)

    /**
     * Returning null makes every refresh restart from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, VidTemplate>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VidTemplate> {
        // Start refresh at page 1 if undefined.
        val nextPageNumber: Int = params.key ?: 1
        val jsonObject = JSONObject()
        jsonObject.put("country", SimCardUtil.getCountryCode(AppContextHolder.getContext()))
        jsonObject.put("lang", LanguageUtils.getLanguage())
        jsonObject.put("pageNo", nextPageNumber) // 查搜索接口用到
        jsonObject.put("keyword", keyword) // 查搜索接口用到
        jsonObject.put("pageSize", pageSize) // 查搜索接口用到
        jsonObject.put("model", "")
        return try {
            val api =
                ServiceFactory.create(
                    TemplateProxy.SearchService::class.java,
                    "/api/rest/tc/searchTemplate"
                )
            val requestPath = "/api/rest/tc/searchTemplate"
            val params: MutableMap<String, Any> =
                RequestBodyBuilder.buildRequestBody(
                    requestPath,
                    jsonObject,
                    false
                )

            val result = api.searchTemplate(params)

            // An empty first page is reported as an error rather than an empty Page, so a refresh
            // with no matches shows up as a failure.
            if (nextPageNumber == 1 && result.total == 0) {
                return LoadResult.Error(throwable = Throwable())
            }

            val data = result.data
                .filter {
                    !(it.subTcid.isNullOrBlank() || it.subTcid == "10")
                }.map {
                    it.convertToVidTemplate()
                }

            // For example, page 3 gets prevKey 2, while page 1 has no previous page.
            val nextPrevKey = if (nextPageNumber == 1) {
                null
            } else {
                nextPageNumber - 1
            }



            // For example, page 2 with items left after filtering gives (true, 3); if filtering
            // removes every item, it gives (false, 3).
            loadMoreInfo = Pair(result.total > 0 && data.isNotEmpty(), nextPageNumber + 1)

            // A null nextKey stops further loads once the total is zero or no item survives the
            // filter.
            LoadResult.Page(
                data = data,
                prevKey = nextPrevKey,
                nextKey = if (result.total == 0 || data.isEmpty()) null else nextPageNumber + 1
            )
        } catch (e: Exception) {
            // Any failure while requesting or converting the page ends up as LoadResult.Error.
            LoadResult.Error(e)
        }
    }
}
