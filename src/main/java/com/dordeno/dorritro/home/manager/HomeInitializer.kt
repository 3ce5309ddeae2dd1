/*
 * Sets up the event logger and the ANR reporter, and later uploads their pending data, with both
 * steps running on RxJava's io scheduler. init reads the ANR switch on the calling thread and
 * passes it to initServices. initServices builds one LogConfig per reporter, both sharing
 * appInfoProvider, and then marks isInit. flush uses the same empty Completable hop to call upload
 * on both reporters.
 */
package com.dordeno.dorritro.home.manager

import android.content.Context
import app.anr.AnrReporter
import app.engine.AppEngineSession
import app.eventlog.EventLogger
import app.framework.FrameworkUtil
import app.log.AppInfo
import app.log.LogConfig
import commonutils.file.PackageInfoUtils
import com.dordeno.dorritro.config.DevConfig
import com.dordeno.dorritro.router.v2.ModuleServiceV2
import com.selterel.garvotia.module.service.app.IAppLifeCycleService

object HomeInitializer {

    /**
     * Set only at the end of initServices on the io thread, so it becomes true after both
     * reporters are configured, not when init returns.
     */
    var isInit: Boolean = false

    fun init(application: Context) {
        if (true == isInit) {
            return
        }
        val reportAnr = DevConfig.shouldReportAnr()
        // An already-completed Completable emits at once, and observeOn moves that completion, and
        // with it the reporter setup, off the caller's thread.
        io.reactivex.Completable.complete()
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe {
                initServices(application, reportAnr)
            }
    }

    private fun initServices(application: Context, reportAnr: Boolean) {
        val config = LogConfig(application)
            .setTimeout(600 * 1000L)
            .setListener(appInfoProvider)
        EventLogger.getInstance().init(config)

        val anrReporterConfig = LogConfig(application)
            .setTimeout(300 * 1000L)
            .setListener(appInfoProvider)
            .setEnabled(reportAnr)
        AnrReporter.getInstance().init(anrReporterConfig)

        isInit = true
    }

    fun flush() {
        io.reactivex.Completable.complete()
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe {
                flushServices()
            }
    }

    private fun flushServices() {
        EventLogger.getInstance().upload()
        AnrReporter.getInstance().upload()
    }

    private val appInfoProvider = object : AppInfo {
        override fun getAppState(): String {
            val module =
                ModuleServiceV2.getService(IAppLifeCycleService::class.java)
            // Without the lifecycle service the state is an empty string; otherwise a resumed
            // count of 1 gives Foreground and 0 gives Background.
            module?.let {
                return if (it.currentResumeActivityCount > 0) {
                    "Foreground"
                } else {
                    "Background"
                }
            }

            return ""
        }

        override fun getCountryCode(): String = "IN"

        override fun getAppVersionCode(): String = "393216"

        override fun getChannel(): String = ""

        override fun getDeviceId(): String =
            PackageInfoUtils.getVersionCode(FrameworkUtil.getContext()).toString()

        override fun getUserId(): String = ""

        override fun getLanguage(): String = "en"

        override fun getTopActivityName(): String? {
            val module =
                ModuleServiceV2.getService(IAppLifeCycleService::class.java)

            val activity = module?.topActivity
            // The held reference may return null once the activity is gone, and that case and a
            // missing service both yield an empty name.
            activity?.let {
                return if (it.get() != null) {
                    it.get()!!.javaClass.simpleName
                } else {
                    ""
                }
            }

            return ""
        }

        override fun getProjectPath(): String =
            AppEngineSession.getInstance().currentProjectPath

        override fun getVersionName(): String =
            PackageInfoUtils.getVersionName(FrameworkUtil.getContext())
    }
}
