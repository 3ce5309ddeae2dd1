/*
 * Opens feedback web pages in the hybrid container and sets up each new HybridServiceImpl with
 * plugins and a title view. A process-wide singleton holds the ParamProvider that callers set,
 * which LocaleInfoPlugin later reads. startPage passes the url in the bundle params, then adds the
 * provider's plugin configs, a TitleProvider and both FAQ and locale plugins.
 */
package com.dordeno.moblie.component.feedback.plugin.hybrid

import android.content.Context
import android.os.Bundle
import com.vivavideo.mobile.h5api.api.H5Bundle
import com.vivavideo.mobile.h5api.api.H5Context
import com.vivavideo.mobile.h5api.api.H5PluginConfig
import com.vivavideo.mobile.h5api.api.H5Title
import com.vivavideo.mobile.h5api.provided.H5ViewProvider
import com.vivavideo.mobile.h5api.service.HybridService
import com.vivavideo.mobile.h5core.core.HybridServiceImpl
import kotlin.jvm.internal.Ref

open class QvFeedbackHybridApp private constructor() {

    private var paramProvider: ParamProvider? = null

    companion object {
        /**
         * SYNCHRONIZED mode makes the private constructor run once, even if instance is first read
         * from several threads.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            QvFeedbackHybridApp()
        }
        val instance: QvFeedbackHybridApp by lazyInstance
    }

    fun getParamProvider(): ParamProvider? = paramProvider

    open fun setParamProvider(paramProvider: ParamProvider) {
        this.paramProvider = paramProvider
    }

    open fun startPage(ctx: Context, url: String) {
        // A fresh service is created on each call. setupHybridService runs on that same service
        // only after its startPage call.
        HybridServiceImpl().run {
            startPage(
                H5Context(ctx.applicationContext),
                H5Bundle().also {
                    it.setParams(Bundle().also {
                        it.putString("url", url)
                    })
                }
            )
            setupHybridService(ctx, this)
            return@run this
        }

    }

    private fun setupHybridService(ctx: Context, hybridService: HybridService) {

        // The provider's plugins are registered and its title view, if any, replaces the default one
        var h5Title: H5Title? = AudioInfoApi(ctx)
        paramProvider?.let {
            it.getPluginConfigs()?.let {
                it.forEach { pluginConfig ->
                    hybridService.addPluginConfig(pluginConfig)
                }
            }
            h5Title = it.getTitleView() ?: h5Title
        }
        hybridService.providerManager.setProvider(
            H5ViewProvider::class.java.name,
            TitleProvider(Ref.ObjectRef<H5Title>().also {
                it.element = h5Title
            })
        )
        val faqConfig = H5PluginConfig().also {
            it.className = FaqPlugin::class.java.name
        }
        val languageConfig = H5PluginConfig().also {
            it.className = LocaleInfoPlugin::class.java.name
        }
        hybridService.addPluginConfig(faqConfig)
            .addPluginConfig(languageConfig)
    }

    class TitleProvider(private val ref: Ref.ObjectRef<H5Title>) : H5ViewProvider {
        override fun createTitleView(): H5Title = ref.element
    }

}
