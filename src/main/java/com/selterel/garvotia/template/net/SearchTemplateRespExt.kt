package com.selterel.garvotia.template.net

import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * Answer of /api/rest/tc/searchTemplate: one page of the templates matching the keyword, and the
 * number of all matches.
 */
class SearchTemplateRespExt : BaseResponse() {

    @JvmField
    var total: Int = 0

    @JvmField
    var data: List<Data> = emptyList()

    class Data {
        var templateCode: String? = null
        var title: String? = null
        var intro: String? = null
        var icon: String? = null
        var previewurl: String? = null
        var previewtype: Int = 0
        var templateurl: String? = null
        var tcid: String? = null
        var subTcid: String? = null
        var groupCode: String? = null
        var ver: String? = null
        var width: Int = 0
        var height: Int = 0
        var duration: Int = 0
        var lang: String? = null
        var tags: List<String>? = null

        /** The found entry as the template the list and the editor take; the code is its id. */
        fun convertToVidTemplate(): VidTemplate = VidTemplate().also {
            it.ttid = templateCode
            it.templateCode = templateCode
            it.title = title
            it.intro = intro
            it.icon = icon
            it.previewurl = previewurl
            it.previewtype = previewtype
            it.downurl = templateurl
            it.tcid = tcid
            it.subtype = subTcid
            it.ver = ver
            it.width = width
            it.height = height
            it.duration = duration
            it.lang = lang
        }
    }
}
