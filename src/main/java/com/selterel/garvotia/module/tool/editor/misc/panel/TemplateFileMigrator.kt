/*
 * Checks one template on each Observable subscription and, when its files sit under the legacy
 * storage root, passes it to migration before emitting true.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel

import android.text.TextUtils
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.tool.editor.misc.preview.NewTemplateViewModel
import config.AppConfig
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class TemplateFileMigrator(private val template: VidTemplate) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        // 低于30版本使用的旧路径，需要修改成当前路径
        if (!TextUtils.isEmpty(AppConfig.PATH_SDCARD_PRE30)) {
            // Already-current paths are skipped even if they also match the legacy prefix, as when
            // one root contains the other.
            if (!template.filePath.startsWith(AppConfig.PATH_SDCARD)
                && template.filePath.startsWith(AppConfig.PATH_SDCARD_PRE30)
            ) {
                val service = ModuleServiceMgr.getService(ITemplateService2::class.java)
                // Without the service, migration is skipped but true is still emitted.
                if (service != null) {
                    NewTemplateViewModel.migrateTemplateFiles(template, service)
                }
            }
        }
        emitter.onNext(true)
    }
}
