/*
 * Keeps the home screen's template list state: pages of templates per group are fetched through
 * the template service, cached in a process-wide map that every instance shares, and published to
 * the UI through LiveData. requestTemplateGroupDetail first tries to answer from that shared
 * cache. On a miss it gathers ranking counts, install referrer values, device times and already
 * exposed ids, then calls refreshTemplateList. The success callback stores the page on the main
 * thread through saveTemplateList. Exposed ids are taken out of TemplateExposeCache before each
 * request and put back if the request fails.
 */
package com.dordeno.dorritro.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appcontext.AppContextHolder
import app.device.DeviceManager
import app.template.SupportApiHelper
import com.dordeno.dorritro.config.DevConfig
import com.dordeno.dorritro.home.adapter.HomeAdapter
import com.dordeno.dorritro.model.AppModelConfig
import com.dordeno.dorritro.router.ModuleServiceMgr
import app.apk.UserBehaviorStats
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.template.HomeTemplateRefreshListener
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.IAppFrameworkService
import com.selterel.garvotia.module.tool.editor.misc.manager.TemplateExposeCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateListViewModel : ViewModel() {

    /**
     * Resolved once when the view model is built, so every request here goes through the same
     * service instance.
     */
    private val templateService: ITemplateService2 = ModuleServiceMgr.getService(ITemplateService2::class.java)

    val curSelectTag: MutableLiveData<HomeAdapter.Item> by lazy { MutableLiveData() }

    /**
     * Starts as an empty map. saveTemplateList mutates the current value in place and reposts it,
     * and a cache hit replaces the value with the shared dataHub map itself.
     */
    val templateGroupMap: MutableLiveData<HashMap<String, List<VidTemplate>>> by lazy {
        MutableLiveData(
            HashMap()
        )
    }
    var isLoading = false
    val bannerList = MutableLiveData<AppModelConfig>()
    val loadMoreCompletedLiveData = MutableLiveData<Boolean>()
    val requestRefreshFailed: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * When true, the second cache check is skipped and the first-template recommendation flag is
     * sent as false.
     */
    var hasPullRefreshThisTime = false
    /**
     * On every failure path (error code, no network, exception) null is posted, so an observer
     * always receives one value per call.
     */
    fun fetchAppModelConfig(modelCode: String) {
        SupportApiHelper.fetchModelConfig(
            modelCode,
            object : RetrofitCallback<AppModelConfig>() {
                override fun onSuccess(t: AppModelConfig?) {
                    bannerList.postValue(t)
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    bannerList.postValue(null)
                }

                override fun onNoNetWork() {
                    super.onNoNetWork()
                    bannerList.postValue(null)
                }

                override fun onException(cause: Throwable?) {
                    super.onException(cause)
                    bannerList.postValue(null)
                }
            })
    }

    /**
     * Reads from the LiveData value, not from dataHub. For example, group 12 and page 2 look up
     * key "12_2"; an absent key gives null.
     */
    fun getTemplateListFromCache(groupCode: Long, pageIndex: Int): List<VidTemplate>? {
        val newList: List<VidTemplate>? = templateGroupMap.value?.get("${groupCode}_${pageIndex}")
        return newList
    }

    private suspend fun getVidTemplateListByGroupCode(groupCode: Long): MutableList<VidTemplate> {
        return withContext(Dispatchers.IO) {
            templateService.getVidTemplateList(groupCode, false)
        }
    }

    /**
     * The pageSize parameter receives the page index from the success callback, so the key matches
     * the groupCode_pageIndex keys read by the cache checks.
     */
    private suspend fun saveTemplateList(
        groupCode: Long,
        pageSize: Int,
        lastPackageUpdateTime: String,
        templates: List<VidTemplate>
    ) {
        // Runs on the main thread so the in-place map update and the dataHub write are not done
        // from the IO callback thread.
        withContext(Dispatchers.Main) {
            loadMoreCompletedLiveData.postValue(true)
            templateGroupMap.value?.put("${groupCode}_${pageSize}", templates)
            dataHub["${groupCode}_${pageSize}"] = templates
            dataHubLastUpdateTime[groupCode] = lastPackageUpdateTime
            templateGroupMap.postValue(templateGroupMap.value)
        }
    }


    fun requestTemplateGroupDetail(
        groupCode: Long,
        pageIndex: Int,
        pageSize: Int,
        canUseCache: Boolean = true,
        lastPackageUpdateTime: String = "",
        viewCount: Int,
        needClearExpose: Boolean = false,
        isFromDeepLink: Boolean? = null
    ) {
        // This first cache path needs isFromDeepLink to be non-null, a non-empty cached page, and
        // a stored update time for the group equal to the caller's lastPackageUpdateTime.
        if (canUseCache && isFromDeepLink != null && dataHub
                .containsKey("${groupCode}_${pageIndex}") && null != dataHub["${groupCode}_${pageIndex}"] && dataHub["${groupCode}_${pageIndex}"]!!.isNotEmpty()
            && lastPackageUpdateTime == dataHubLastUpdateTime[groupCode]
        ) {
            loadMoreCompletedLiveData.postValue(true)
            templateGroupMap.postValue(dataHub)
            return
        }
        // This second path needs no pull refresh in this session. Unlike the first check, it
        // accepts any present key, so a page emptied by invalidateGroup still counts as a hit.
        if (!hasPullRefreshThisTime && canUseCache && dataHub
                .containsKey("${groupCode}_${pageIndex}") && lastPackageUpdateTime == dataHubLastUpdateTime[groupCode]
        ) {
            loadMoreCompletedLiveData.postValue(true)
            templateGroupMap.postValue(dataHub)
            return
        }

        UserBehaviorStats.getInstance()
            .onKVEvent(AppContextHolder.getContext(), "home_template_request", HashMap())
        // The top count comes from per-group config, while the class and tag counts are global
        // values.
        val top = HotTemplateHelper.INSTANCE.getTopNConfig(groupCode.toString()).topN
        val classTopNum = HotTemplateHelper.INSTANCE.getN1()
        val tagsTopNum = HotTemplateHelper.INSTANCE.getN2()

        val ttid = ModuleServiceMgr.getService(IAppFrameworkService::class.java)?.getInstallReferrerTTid()
        val referMedia = ModuleServiceMgr.getService(IAppFrameworkService::class.java)?.getInstallReferrerMediaSource()
        val referCamp = ModuleServiceMgr.getService(IAppFrameworkService::class.java)?.getInstallReferrerCampaign()
        val referAd = ModuleServiceMgr.getService(IAppFrameworkService::class.java)?.getInstallReferrerAdset()

        // Only the ttid decides this flag; the other referrer values are passed through unchanged.
        val hasGoToTKValue = !ttid.isNullOrEmpty()

        val isToFirstTemplate = if (hasPullRefreshThisTime) false else DevConfig.isRecommendApplyToRule()
        // takeExposedIds removes these ids from the cache. onNetFailed adds them back, so a failed
        // request does not lose them.
        val expose = TemplateExposeCache.takeExposedIds(groupCode.toString())
        // The service may serve from its own cache only for the first page; later pages always ask
        // for fresh data.
        templateService.refreshTemplateList(
            groupCode,
            canUseCache && pageIndex <= 1,
            lastPackageUpdateTime,
            pageIndex,
            pageSize,
            top,
            hasGoToTKValue,
            isToFirstTemplate,
            ttid,
            classTopNum,
            tagsTopNum,
            DeviceManager.getRegisterTime(),
            DeviceManager.isUnmatched(),
            DeviceManager.getFirstOpenTime(),
            viewCount,
            expose,
            needClearExpose,
            referMedia,
            referCamp,
            referAd,
            object : HomeTemplateRefreshListener {
                override fun onNetSuccess(
                    templateCode: Long,
                    templatesNet: List<VidTemplate>,
                    isCache: Boolean
                ) {
                    // The save is tied to viewModelScope, so it does not run if the view model is
                    // cleared before the coroutine starts.
                    viewModelScope.launch {
                        saveTemplateList(templateCode, pageIndex, lastPackageUpdateTime, templatesNet)
                    }
                    // The expose flag is kept per requested group, not per returned code
                    if (needClearExpose && !isCache) {
                        flagNeedCleanExpose[groupCode] = false
                    }

                    UserBehaviorStats.getInstance().onKVEvent(
                        AppContextHolder.getContext(), "home_template_show", HashMap<String, String>().apply {
                            put("isCache", isCache.toString())
                        })
                }

                // A failed first page also signals requestRefreshFailed, so the UI can tell a
                // failed refresh from a failed load-more.
                override fun onNetFailed() {
                    loadMoreCompletedLiveData.postValue(false)
                    if (pageIndex <= 1) {
                        requestRefreshFailed.postValue(true)
                    }
                    TemplateExposeCache.addExposedIds(groupCode.toString(), expose)
                }
            })
    }

    companion object {
        const val TAG = "TemplateViewModel"

        // Page cache shared by all instances, keyed by "groupCode_page"
        val dataHub = HashMap<String, List<VidTemplate>>()
        /**
         * Holds the update time each group was last saved with; both cache paths require it to
         * equal the caller's value.
         */
        val dataHubLastUpdateTime = HashMap<Long, String>()
        /**
         * Set to false here once a non-cached response has arrived after an expose-clearing
         * request.
         */
        val flagNeedCleanExpose = HashMap<Long, Boolean>()

        /**
         * Uses a plain string prefix test, so "1" also matches keys such as "12_1". Values are
         * replaced rather than removed, which leaves the key set unchanged while it is being
         * iterated.
         */
        fun invalidateGroup(groupCode: String) {
            dataHub.keys.forEach {
                if (it.startsWith(groupCode)) {
                    dataHub[it] = emptyList()
                }
            }
        }
    }
}
