/*
 * Fetches the home floater config and publishes a successful result through the LiveData that
 * HomeFloatHelper observes.
 */
package com.dordeno.dorritro.home.page.home

import androidx.lifecycle.MutableLiveData
import app.template.SupportApiHelper
import com.dordeno.dorritro.base.BaseViewModel
import com.dordeno.dorritro.model.AppModelConfig
import com.lorlavia.mobile.common.service.RetrofitCallback

class HomeFloatViewModel : BaseViewModel() {
    private var _homeFloaterBanner: MutableLiveData<AppModelConfig> = MutableLiveData()
    val homeFloaterBanner: MutableLiveData<AppModelConfig> = _homeFloaterBanner

    fun requestHomeFloaterBanner() {
        SupportApiHelper.fetchModelConfigWithCallbacks("730", object :
            RetrofitCallback<AppModelConfig>() {
            override fun onSuccess(data: AppModelConfig) {
                // postValue may be called from any thread, and observers receive the value on the
                // main thread.
                homeFloaterBanner.postValue(data)
            }
        }, object : RetrofitCallback<AppModelConfig>() {
            // This second callback ignores its result, so only the first one updates the banner.
            override fun onSuccess(data: AppModelConfig?) {}
        })
    }
}
