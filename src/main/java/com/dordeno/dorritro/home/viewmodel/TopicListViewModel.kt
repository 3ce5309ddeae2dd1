/*
 * Fetches a topic header and a paged list of templates for one group code through the template
 * service, and publishes the results through LiveData for observers. The header request posts the
 * first group bean, or null, to topBean. The list requests keep a page counter in mPage:
 * refreshList resets it to 1 and loadNextPage moves it forward. Each list result is posted as a
 * pair of (is first page, templates).
 */
package com.dordeno.dorritro.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.template.TemplatePackageList
import com.lorlavia.mobile.tools.service.template.HomeTemplateRefreshListener
import com.lorlavia.mobile.tools.service.template.ITemplatePackageListener
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import kotlinx.coroutines.launch
import app.device.DeviceManager

class TopicListViewModel : ViewModel() {
    /**
     * Gets null both on network failure and when a successful response has no groups. Only the
     * second case also sets groupCodeError.
     */
    val topBean: MutableLiveData<TemplatePackageList.TemplateGroupListBean?> = MutableLiveData<TemplatePackageList.TemplateGroupListBean?>()
    val groupCodeError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val templateApi = ModuleServiceMgr.getService(ITemplateService2::class.java)

    companion object {
        const val MODEL_TOPIC = "mast_topics"
    }

    fun loadTopicHeader(groupCode: String) {
        templateApi.requestTemplatePackageList(MODEL_TOPIC, groupCode, true, object : ITemplatePackageListener {
            override fun onNetFailed() {
                topBean.postValue(null)
            }

            override fun onNetSuccess(obj: Any?) {
                var bean: TemplatePackageList.TemplateGroupListBean? = null
                (obj as? TemplatePackageList)?.templateGroupListBeanList?.let {
                    bean = it.firstOrNull()
                }
                topBean.postValue(bean)
                // No header for this group code
                if (bean == null) {
                    groupCodeError.postValue(true)
                }
            }
        });
    }

    val listResult = MutableLiveData<Pair<Boolean, List<VidTemplate>?>>()
    /**
     * Starts at 1, so calling loadNextPage before any refresh asks for page 2.
     */
    private var mPage: Int = 1

    fun loadNextPage(groupCodeStr: String) {
        // The counter moves forward before the request and is not rolled back if the request
        // fails, so the next call asks for the page after the failed one.
        getList(groupCodeStr, ++mPage)
    }

    fun refreshList(groupCodeStr: String) {
        mPage = 1
        getList(groupCodeStr, mPage)
    }

    private fun getList(groupCodeStr: String, page: Int) {
        templateApi.refreshTemplateList(
            // -1 when the group code is not a number
            groupCodeStr.toLongOrNull() ?: -1L,
            false,
            null,
            page,
            20,
            0,
            false,
            false,
            null,
            0,
            0,
            DeviceManager.getRegisterTime(),
            DeviceManager.isUnmatched(),
            DeviceManager.getFirstOpenTime(),
            0,
            null,
            false,
            null,
            null,
            null,
            object : HomeTemplateRefreshListener {
                override fun onNetFailed() {
                    // The list is null, and the page flag still tells observers whether a refresh
                    // or a later page failed.
                    listResult.postValue(Pair(page == 1, null))
                }

                override fun onNetSuccess(
                    groupId: Long,
                    template: List<VidTemplate>?,
                    isLocal: Boolean
                ) {
                    // Runs on viewModelScope, so it stops once the ViewModel is cleared. A null
                    // template list becomes an empty list, which means success never posts null.
                    viewModelScope.launch {
                        // First element tells whether this is the first page
                        val pair = Pair(
                            page == 1,
                            ArrayList<VidTemplate>().apply {
                                template?.let { listIt ->
                                    addAll(listIt)
                                }
                            }
                        )
                        listResult.postValue(pair)
                    }
                }
            })
    }
}
