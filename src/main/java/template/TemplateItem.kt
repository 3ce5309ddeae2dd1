package template

import com.dordeno.dorritro.model.AppModelConfig
import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * One row of the home template list (TemplateAdapter): a template card (type 0), the banner
 * carousel built from config (type 1) or a native-ad slot (type 2).
 */
class TemplateItem(val type: Int, val template: VidTemplate?, val config: AppModelConfig?) {
    companion object {
        const val TYPE_TEMPLATE = 0
        const val TYPE_BANNER = 1
        const val TYPE_AD = 2
    }
}
