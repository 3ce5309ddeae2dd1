/*
 * A no-argument function that returns LocalTemplateAdPresenter.getInstance(), which may be null.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.dorritro.ad.LocalTemplateAdPresenter

object InterstitialAdHelperFactory : Function0<LocalTemplateAdPresenter?>{
    override fun invoke(): LocalTemplateAdPresenter? {
        return LocalTemplateAdPresenter.getInstance()
    }
}
