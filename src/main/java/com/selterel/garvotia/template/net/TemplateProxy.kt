package com.selterel.garvotia.template.net

import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import network.RequestBodyBuilder
import network.ServiceFactory
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Calls of the template centre (/api/rest/tc/...) and its reports, through network.ServiceFactory.
 */
object TemplateProxy {

    const val SEARCH_TEMPLATE_PATH = "/api/rest/tc/searchTemplate"
    const val TEMPLATE_INFO_LIST_V3_PATH = "api/rest/tc/getTemplateInfoListV3"
    const val EXPOSURE_REPORT_PATH = "/api/rest/rs/exposure/report"
    const val ACTION_REPORT_PATH = "/api/rest/rs/action/report"

    interface SearchService {
        @GET(SEARCH_TEMPLATE_PATH)
        suspend fun searchTemplate(@QueryMap params: MutableMap<String, Any>): SearchTemplateRespExt
    }

    interface SearchApi {
        @GET(SEARCH_TEMPLATE_PATH)
        suspend fun searchTemplatesExtV2(@QueryMap params: MutableMap<String, Any>): SearchTemplateRespExt
    }

    interface TemplateListApi {
        @GET(TEMPLATE_INFO_LIST_V3_PATH)
        fun getTemplateInfoListV3(@QueryMap params: MutableMap<String, Any>): Observable<TemplateInfoListV3Response>
    }

    interface ReportApi {
        @POST(EXPOSURE_REPORT_PATH)
        fun reportExpose(@Body body: RequestBody): Observable<ResponseBody>

        @POST(ACTION_REPORT_PATH)
        fun reportAction(@Body body: RequestBody): Observable<ResponseBody>
    }

    /**
     * One page of the templates of a group (tcid, and subtcid when not -1), e.g. pageSize "500" and
     * pageNum "1" for the whole group.
     */
    @JvmStatic
    fun getTemplateList(tcid: Int, subtcid: Int, pageSize: String, pageNum: String, lang: String?): Observable<TemplateInfoListV3Response> {
        val params = JSONObject()
        params.put("tcid", tcid.toString())
        if (subtcid != -1) {
            params.put("subtcid", subtcid.toString())
        }
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        params.put("lang", lang ?: "")
        return try {
            ServiceFactory.create(TemplateListApi::class.java, TEMPLATE_INFO_LIST_V3_PATH)
                .getTemplateInfoListV3(RequestBodyBuilder.buildRequestBody(TEMPLATE_INFO_LIST_V3_PATH, params, false))
        } catch (e: Exception) {
            Observable.error(e)
        }
    }

    /**
     * Sends an exposure report and forgets it; a failure is only printed.
     */
    @JvmStatic
    fun reportExpose(jsonObject: JSONObject) {
        try {
            ServiceFactory.create(ReportApi::class.java, EXPOSURE_REPORT_PATH)
                .reportExpose(RequestBodyBuilder.build(EXPOSURE_REPORT_PATH, jsonObject))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { it.printStackTrace() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an action report and forgets it; a failure is only printed.
     */
    @JvmStatic
    fun reportAction(jsonObject: JSONObject) {
        try {
            ServiceFactory.create(ReportApi::class.java, ACTION_REPORT_PATH)
                .reportAction(RequestBodyBuilder.build(ACTION_REPORT_PATH, jsonObject))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { it.printStackTrace() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
