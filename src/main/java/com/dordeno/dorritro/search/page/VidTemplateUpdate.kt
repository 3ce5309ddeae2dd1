/*
 * Looks up ITemplateService2 and returns the Int from updateVidTemplate, or null when no service
 * is registered.
 */
package com.dordeno.dorritro.search.page

import com.dordeno.dorritro.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * 通过模板服务更新 VidTemplate，服务不可用时返回 null
 */
suspend fun updateTemplateInService(template :VidTemplate): Int? {
    return ModuleServiceMgr.getService(ITemplateService2::class.java)?.let {
        return@let it.updateVidTemplate(template)
    }
}
