package com.selterel.garvotia.module.tool.editor.misc.preview

import com.dordeno.dorritro.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.pay.IModulePayService

/**
 * Looks up the pay module service.
 * Able to invoke as a function, eg, `PayServiceProvider()`.
 */
object PayServiceProvider : () -> IModulePayService? {
    override fun invoke(): IModulePayService? {
        // Each call looks up the service again; callers must handle a null result.
        return ModuleServiceMgr.getService(IModulePayService::class.java)
    }
}
