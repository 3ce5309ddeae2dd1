/*
 * Handles a template refresh started when a search found nothing. On success it reads the list for
 * the stored code, not for the groupCode it is passed, and shows it as top results. On failure it
 * shows the empty result.
 */
package com.dordeno.dorritro.search.page

import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener

class NoSearchResultRefreshListener(private val service: ITemplateService2,
                                    private val code: Long,
                                    private val template: FragmentSearchTemplate): TemplateRefreshListener {

    override fun onNetSuccess(groupCode: Long) {
        val templateList = service.getVidTemplateList(code)
        template.showTopNResult(templateList)
    }

    override fun onNetFailed() {
        template.showEmptyResult()
    }
}
