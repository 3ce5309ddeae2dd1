/*
 * Builds every request as a JSONObject, runs it through RequestBodyBuilder for the endpoint's path
 * and calls a Retrofit interface that ServiceFactory creates for that path. The callback-based
 * reads all go through fetch, which hands the wrapped JSON data to BaseProxy and turns it with
 * Gson into the class the caller's RetrofitCallback names; some public methods put an adapter
 * callback in front that reshapes the result and passes the other events on. The group list and
 * server-video calls return or subscribe Rx streams, and the reports are sent on the io scheduler
 * with nobody waiting.
 */
package com.selterel.garvotia.template.net

import com.dordeno.dorritro.entity.base.BaseDataWrapper
import com.dordeno.dorritro.template.TemplatePackageList
import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response
import com.dordeno.wecycle.module.db.entity.TemplatePackage
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.lorlavia.mobile.common.service.RetrofitCallback
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.BaseProxy
import network.RequestBodyBuilder
import network.ServiceFactory
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Calls of the template centre (/api/rest/tc/...) and its reports, through network.ServiceFactory.
 */
object TemplateProxy {

    /**
     * Each path is used both in the Retrofit annotation and as the key given to
     * ServiceFactory.create and RequestBodyBuilder, so changing one constant changes the endpoint
     * and how its service and request are built together.
     */
    const val SEARCH_TEMPLATE_PATH = "/api/rest/tc/searchTemplate"
    const val TEMPLATE_INFO_LIST_V3_PATH = "api/rest/tc/getTemplateInfoListV3"
    const val TEMPLATE_BY_TTID_PATH = "/api/rest/tc/getTemplateByTtid"
    const val SPECIFIC_TEMPLATE_GROUP_PATH = "api/rest/tc/getSpecificTemplateGroup"
    const val TEMPLATE_GROUP_LIST_BY_MODEL_PATH = "api/rest/tc/getTemplateGroupListByModel"
    const val CREATOR_INFO_PATH = "api/rest/creator/getCreatorInfo"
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

    /**
     * Answers the list response type directly rather than a BaseDataWrapper, so this call does not
     * pass through fetch.
     */
    interface TemplateListApi {
        @GET(TEMPLATE_INFO_LIST_V3_PATH)
        fun getTemplateInfoListV3(@QueryMap params: MutableMap<String, Any>): Observable<TemplateInfoListV3Response>
    }

    /**
     * All four calls take the built query map and answer BaseDataWrapper of raw JSON, which lets
     * fetch convert the data into whatever class a caller asks for.
     */
    interface TemplateCenterApi {
        @GET(TEMPLATE_BY_TTID_PATH)
        fun getTemplateByTtid(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataWrapper<JsonElement>>

        @GET(SPECIFIC_TEMPLATE_GROUP_PATH)
        fun getSpecificTemplateGroup(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataWrapper<JsonElement>>

        @GET(TEMPLATE_GROUP_LIST_BY_MODEL_PATH)
        fun getTemplateGroupListByModel(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataWrapper<JsonElement>>

        @GET(CREATOR_INFO_PATH)
        fun getCreatorInfo(@QueryMap params: MutableMap<String, Any>): Observable<BaseDataWrapper<JsonElement>>
    }

    /**
     * The report answers are read as plain bodies and discarded by the callers below.
     */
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
        // Every value goes in as a string; subtcid is left out when it is -1, so tcid 5 with
        // subtcid -1 sends tcid "5" and no subtcid key, while subtcid 7 adds subtcid "7".
        val params = JSONObject()
        params.put("tcid", tcid.toString())
        if (subtcid != -1) {
            params.put("subtcid", subtcid.toString())
        }
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        params.put("lang", lang ?: "")
        // A failure while creating the service or building the query is returned as an errored
        // Observable, so the subscriber sees it in onError instead of the caller getting an
        // exception.
        return try {
            ServiceFactory.create(TemplateListApi::class.java, TEMPLATE_INFO_LIST_V3_PATH)
                .getTemplateInfoListV3(RequestBodyBuilder.buildRequestBody(TEMPLATE_INFO_LIST_V3_PATH, params, false))
        } catch (e: Exception) {
            Observable.error(e)
        }
    }

    /**
     * The template with this code (a ttid hex such as "0x0600000000100001"), read into the class the
     * callback names; an unknown code answers onError with the server's code and message.
     */
    @JvmStatic
    fun <T> getTemplateDetail(templateCode: String, lang: String?, tcid: String?, subTcid: String?, callback: RetrofitCallback<T>) {
        // Null lang, tcid and subTcid are sent as empty strings, so all four keys are present in
        // every request.
        val params = JSONObject()
        params.put("ttid", templateCode)
        params.put("lang", lang ?: "")
        params.put("tcid", tcid ?: "")
        params.put("subtcid", subTcid ?: "")
        fetch(TEMPLATE_BY_TTID_PATH, params, callback) { api, map -> api.getTemplateByTtid(map) }
    }

    /**
     * One page of a template group (a package with its templatelist), read into the callback's class.
     */
    @JvmStatic
    fun <T> getTemplatePackages(groupCode: Long, pageSize: String, pageNum: String, ver: String?, lang: String?, callback: RetrofitCallback<T>) {
        val params = JSONObject()
        // The group code goes out as its decimal string, e.g. 42 becomes "42"; paging values are
        // passed through as given.
        params.put("groupCode", groupCode.toString())
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        params.put("ver", ver ?: "")
        params.put("lang", lang ?: "")
        fetch(SPECIFIC_TEMPLATE_GROUP_PATH, params, callback) { api, map -> api.getSpecificTemplateGroup(map) }
    }

    /**
     * A page of a group's templates for the home feed, with isCache telling whether it was served
     * from a cache rather than by the server.
     */
    class TemplatePackageWrapper(@JvmField val data: TemplatePackage, @JvmField val isCache: Boolean)

    /**
     * One page (pageNum, pageSize) of the group's templates in recommended order; the user's side
     * of the request comes from param. The server's answer is never a cached one.
     */
    @JvmStatic
    fun getRecommendTemplates(groupCode: Long, canUseCache: Boolean, lastPackageUpdateTime: String?, pageNum: Int, pageSize: Int,
                              ver: String?, lang: String?, top: Int, enableTemplateUVSort: Boolean, templateCode: String?,
                              classTopNum: Int, tagsTopNum: Int, param: RecommendTemplateRequestParam,
                              callback: RetrofitCallback<TemplatePackageWrapper>) {
        val params = JSONObject()
        /**
         * Mixed types: group code and paging are strings, while flags, counts and times are JSON
         * booleans and numbers; null strings become empty so every key is sent.
         */
        params.put("groupCode", groupCode.toString())
        params.put("pageSize", pageSize.toString())
        params.put("pageNum", pageNum.toString())
        params.put("ver", ver ?: "")
        params.put("lang", lang ?: "")
        params.put("canUseCache", canUseCache)
        params.put("lastUpdateTime", lastPackageUpdateTime ?: "")
        params.put("top", top)
        params.put("enableTemplateUVSort", enableTemplateUVSort)
        params.put("templateCode", templateCode ?: "")
        params.put("classTopNum", classTopNum)
        params.put("tagsTopNum", tagsTopNum)
        params.put("applyTopRule", param.applyTopRule)
        params.put("registerTime", param.registerTime)
        params.put("reinstall", param.reinstall)
        params.put("viewCount", param.viewCount)
        params.put("appFirstOpenTime", param.appFirstOpenTime)
        /**
         * A null visit list becomes [], never a JSON null.
         */
        params.put("latestVisits", JSONArray(param.latestVisits ?: emptyList<String>()))
        params.put("exposeClean", param.exposeClean)
        params.put("mediaSource", param.mediaSource ?: "")
        params.put("campaign", param.campaign ?: "")
        params.put("adset", param.adset ?: "")
        params.put("closeRecommend", param.closeRecommend)
        /**
         * The adapter is typed for TemplatePackage and wraps each result with isCache false; the
         * other four events reach the caller unchanged.
         */
        fetch(SPECIFIC_TEMPLATE_GROUP_PATH, params, object : RetrofitCallback<TemplatePackage>() {
            override fun onSuccess(t: TemplatePackage) {
                callback.onSuccess(TemplatePackageWrapper(t, false))
            }

            override fun onError(errCode: Int, errMsg: String?) {
                callback.onError(errCode, errMsg)
            }

            override fun onNoNetWork() {
                callback.onNoNetWork()
            }

            override fun onException(throwable: Throwable?) {
                callback.onException(throwable)
            }

            override fun onFinish() {
                callback.onFinish()
            }
        }) { api, map -> api.getSpecificTemplateGroup(map) }
    }

    /**
     * One page of a creator's templates, as a package read into the callback's class.
     */
    @JvmStatic
    fun <T> getTemplateList(pageSize: String, pageNum: String, lang: String?, creatorId: String?, callback: RetrofitCallback<T>) {
        val params = JSONObject()
        // The creator's page uses the same group endpoint as getTemplatePackages, keyed by
        // creatorId instead of groupCode; a null id is sent as an empty string.
        params.put("creatorId", creatorId ?: "")
        params.put("pageSize", pageSize)
        params.put("pageNum", pageNum)
        params.put("lang", lang ?: "")
        fetch(SPECIFIC_TEMPLATE_GROUP_PATH, params, callback) { api, map -> api.getSpecificTemplateGroup(map) }
    }

    /**
     * As above; countCallback then gets the creator's template count (the package's total).
     */
    @JvmStatic
    fun <T> getTemplateList(pageSize: String, pageNum: String, lang: String?, creatorId: String?, callback: RetrofitCallback<T>,
                            countCallback: RetrofitCallback<Int>) {
        // Passes a JsonElement callback so the same data can be read twice: once into the caller's
        // class and once for its total.
        getTemplateList(pageSize, pageNum, lang, creatorId, object : RetrofitCallback<JsonElement>() {
            override fun onSuccess(t: JsonElement) {
                callback.onSuccess(Gson().fromJson(t, callback.tClass))
                // callback hears the page before countCallback hears the count; a missing total
                // gives 0.
                countCallback.onSuccess(t.asJsonObject.get("total")?.asInt ?: 0)
            }

            // Errors, no-network, exceptions and finish reach only callback; countCallback is
            // called on success alone.
            override fun onError(errCode: Int, errMsg: String?) {
                callback.onError(errCode, errMsg)
            }

            override fun onNoNetWork() {
                callback.onNoNetWork()
            }

            override fun onException(throwable: Throwable?) {
                callback.onException(throwable)
            }

            override fun onFinish() {
                callback.onFinish()
            }
        })
    }

    /**
     * The creator's public info (nickname, avatar, self intro, platform) by creatorId.
     */
    @JvmStatic
    fun <T> getCreatorInfo(creatorId: String, callback: RetrofitCallback<T>) {
        val params = JSONObject()
        params.put("creatorId", creatorId)
        fetch(CREATOR_INFO_PATH, params, callback) { api, map -> api.getCreatorInfo(map) }
    }

    /**
     * The template groups of a model (e.g. "normal_theme"); the map's entries are the request fields.
     */
    @JvmStatic
    fun getTemplatePackageList(map: Map<String, Any>, callback: RetrofitCallback<TemplatePackageList>) {
        // The caller's map becomes the request as it stands; nothing such as lang or paging is
        // added here.
        fetch(TEMPLATE_GROUP_LIST_BY_MODEL_PATH, JSONObject(map), callback) { api, params -> api.getTemplateGroupListByModel(params) }
    }

    /**
     * Runs one template-centre call and reads its data into the class the callback names.
     */
    private fun <T> fetch(path: String, params: JSONObject, callback: RetrofitCallback<T>,
                          call: (TemplateCenterApi, MutableMap<String, Any>) -> Observable<BaseDataWrapper<JsonElement>>) {
        // A failure while creating the service or building the query map becomes an errored
        // Observable, so it reaches BaseProxy and the callback like a failed request rather than
        // throwing from the public method.
        val observable = try {
            call(ServiceFactory.create(TemplateCenterApi::class.java, path), RequestBodyBuilder.buildRequestBody(path, params, false))
        } catch (e: Exception) {
            Observable.error(e)
        }
        BaseProxy.Builder.create(observable, object : RetrofitCallback<JsonElement>() {
            override fun onSuccess(t: JsonElement) {
                // The data is converted with a new Gson into callback.tClass, so the callback's
                // class decides the shape of the result.
                callback.onSuccess(Gson().fromJson(t, callback.tClass))
            }

            override fun onError(errCode: Int, errMsg: String?) {
                callback.onError(errCode, errMsg)
            }

            override fun onNoNetWork() {
                callback.onNoNetWork()
            }

            override fun onException(throwable: Throwable?) {
                callback.onException(throwable)
            }

            override fun onFinish() {
                callback.onFinish()
            }
        }).execute()
    }

    /**
     * Sends an exposure report and forgets it; a failure is only printed.
     */
    @JvmStatic
    fun reportExpose(jsonObject: JSONObject) {
        try {
            // Runs on the io scheduler with no observeOn, and the returned subscription is not
            // kept, so a sent report cannot be cancelled; the try covers failures before sending.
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
            // Same shape as reportExpose, against the action path.
            ServiceFactory.create(ReportApi::class.java, ACTION_REPORT_PATH)
                .reportAction(RequestBodyBuilder.build(ACTION_REPORT_PATH, jsonObject))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { it.printStackTrace() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the server to make a video of the template (ttid, version) from the given images; the
     * answer carries the task id to poll with queryServerVideo.
     */
    @JvmStatic
    fun makeServerVideo(ttid: Long, ver: Int, imageUrls: Array<String>, observer: Observer<MakeServerVideoMediResponse>) {
        val params = JSONObject()
        // ttid and ver go out as decimal strings and the image urls as a JSON array in the given
        // order.
        params.put("ttid", ttid.toString())
        params.put("ver", ver.toString())
        params.put("imageUrls", JSONArray(imageUrls.toList()))
        // The answer is delivered to the observer on the main thread; a failure before the request
        // starts is passed to observer.onError on the calling thread.
        try {
            ServiceFactory.create(TemplateApi::class.java, TemplateApi.makeVideoPath)
                .makeVideo(RequestBodyBuilder.build(TemplateApi.makeVideoPath, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        } catch (e: Exception) {
            observer.onError(e)
        }
    }

    /**
     * Whether the server has finished the video of this task.
     */
    @JvmStatic
    fun queryServerVideo(taskId: Long, observer: Observer<QueryServerVideoMediResponse>) {
        val params = JSONObject()
        // The task id goes out as a decimal string.
        params.put("taskId", taskId.toString())
        // As in makeServerVideo, the answer arrives on the main thread and an early failure goes
        // straight to observer.onError.
        try {
            ServiceFactory.create(TemplateApi::class.java, TemplateApi.queryResultPath)
                .queryResult(RequestBodyBuilder.build(TemplateApi.queryResultPath, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        } catch (e: Exception) {
            observer.onError(e)
        }
    }
}
