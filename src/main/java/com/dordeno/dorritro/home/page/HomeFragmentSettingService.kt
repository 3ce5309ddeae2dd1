/*
 * Lambda that looks up the setting module's service through ModuleServiceMgr on each invocation.
 */
package com.dordeno.dorritro.home.page

import com.dordeno.dorritro.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.setting.IModuleSettingService

val HomeFragmentSettingService: () -> IModuleSettingService = {
    ModuleServiceMgr.getService(IModuleSettingService::class.java)
}
