/*
 * Holds the state of an infringement-report screen: the one chosen report type and the progress of
 * sending the report. Checkbox changes go to onTypeChecked, which keeps at most one type in
 * selectTypeFlow. submit then builds a description from that type, pairs it with a cached JSON
 * string of device and app details, and posts both through FeedbackApi. Progress appears in
 * loadState as Loading, then Success or Failure. ttid must be set before the first submit, because
 * the details string is built only once.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import editor.lyric.network.FeedbackApi
import appcontext.AppContextHolder
import com.privatra.dorritro.library.commonutils.AppConfig
import com.privatra.dorritro.library.commonutils.DeviceUtils
import appinfo.AppInfoProvider
import network.ServiceFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.dordeno.dorritro.entity.base.BaseDataWrapper
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class TemplateReportViewModel : ViewModel() {

    companion object {
        const val TYPE_PORTRAIT = 1 //肖像侵权
        const val TYPE_VIDEO = 2 //视频侵权
        const val TYPE_MUSIC = 3 //音乐侵权
        const val TYPE_OTHER = 4 //其他侵权信息
    }

    /**
     * Null means no type is selected; at most one TYPE_ value is held at a time.
     */
    private val _selectType: MutableStateFlow<Int?> = MutableStateFlow(null)
    val selectTypeFlow: StateFlow<Int?> = _selectType

    var ttid: String = ""
    /**
     * Built on first access and then reused, so later changes to ttid, network or language do not
     * reach later reports. A JSONException stops filling at the failing key and keeps the keys
     * already put.
     */
    private val sysInfoStr: String by lazy {
        JSONObject().apply {
            try {
                put("auid", "")
                put("Nickname", "")
                put("lang", AppInfoProvider.getLanguage())
                put("community", AppInfoProvider.getLanguage())
                put("channel", AppConfig.sCurrentPageName)
                put("country", Locale.getDefault().country)
                put("system", DeviceUtils.system())
                put("brand", DeviceUtils.brand())
                put("model", DeviceUtils.model())
                put("network", DeviceUtils.network(AppContextHolder.get()))
                put("ip", DeviceUtils.ip(AppContextHolder.get()))
                put("DeviceID", AppInfoProvider.getDeviceId())
                put("AppKey", AppInfoProvider.getAppKey())
                put("ttid", ttid)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }.toString()
    }
    private val _reportLoadState: MutableStateFlow<ReportLoadState> =
        MutableStateFlow(ReportLoadState.Idle)
    val loadState: StateFlow<ReportLoadState> = _reportLoadState


    /**
     * Checking a type replaces any earlier one, like a radio group. Unchecking clears only the
     * type that is held, so unchecking 2 while 3 is selected leaves 3.
     */
    fun onTypeChecked(type: Int, isChecked: Boolean) {
        if (isChecked) {
            _selectType.value = type
        } else {
            _selectType.value.takeIf { type == it }?.let {
                _selectType.value = null
            }
        }
    }


    fun submit(inputContent: String = "") {
        // Set before the request starts, so observers see Loading even when the call fails at
        // once.
        _reportLoadState.value = ReportLoadState.Loading
        // With no type selected, typeText is empty and the description is only the prefix.
        val typeText = when (selectTypeFlow.value) {
            1 -> "Video Infringement"
            2 -> "Portrait Infringement"
            3 -> "Music Infringement"
            // The user's free text is added only for this type.
            4 -> "Other Infringement: $inputContent"
            else -> ""
        }
        val description = "[Report] $typeText"
        val params = HashMap<String, String>()
        params["contact"] = "report.infringement@company.example"
        params["description"] = description
        params["info"] = sysInfoStr

        // Runs in viewModelScope, so the request ends when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                // FeedbackApi is a Java interface whose last parameter is the call's continuation.
                val result = suspendCoroutineUninterceptedOrReturn<BaseDataWrapper<*>?> { ServiceFactory.create(FeedbackApi::class.java, "/api/rest/feedback/add").submitFeedback(params, it) }
                // A null wrapper or a false isResult counts as failure, as does any exception from
                // the call.
                if (result?.isResult == true) {
                    _reportLoadState.value = ReportLoadState.Success
                } else {
                    _reportLoadState.value = ReportLoadState.Failure
                }
            } catch (e: Exception) {
                _reportLoadState.value = ReportLoadState.Failure
            }
        }
    }
}
