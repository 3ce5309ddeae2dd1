package com.dordeno.moblie.component.feedback.plugin.hybrid

import com.vivavideo.mobile.h5api.api.H5PluginConfig
import com.vivavideo.mobile.h5api.api.H5Title

/**
 * What the app hands to the feedback web pages (QvFeedbackHybridApp.setParamProvider): the user's
 * country and language that LocaleInfoPlugin answers with, extra plugins and a title bar.
 */
interface ParamProvider {
    val countryCode: String?
    fun getLanguage(): String?
    fun getPluginConfigs(): List<H5PluginConfig>?
    fun getTitleView(): H5Title?
}
