package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.dorritro.ad.WatermarkHelper

/**
 * Returns whatever WatermarkHelper.getInstance() gives, each time it is invoked.
 */
internal object WatermarkHelperFactory : Function0<WatermarkHelper> {
    override fun invoke(): WatermarkHelper {
        return WatermarkHelper.getInstance()
    }
}
