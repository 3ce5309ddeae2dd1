package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.dorritro.ad.LocalTemplateAdPresenter

/**
 * Returns whatever LocalTemplateAdPresenter.getInstance() gives, each time it is invoked.
 */
internal object InterstitialAdHelperFactory : Function0<LocalTemplateAdPresenter> {
    override fun invoke(): LocalTemplateAdPresenter {
        return LocalTemplateAdPresenter.getInstance()
    }
}
