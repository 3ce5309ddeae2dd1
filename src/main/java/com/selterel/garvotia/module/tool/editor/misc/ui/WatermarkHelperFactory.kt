package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.dorritro.ad.WatermarkAdHelper

/**
 * Returns whatever WatermarkAdHelper.getInstance() gives, each time it is invoked.
 */
internal object WatermarkHelperFactory : Function0<WatermarkAdHelper> {
    override fun invoke(): WatermarkAdHelper {
        return WatermarkAdHelper.getInstance()
    }
}
