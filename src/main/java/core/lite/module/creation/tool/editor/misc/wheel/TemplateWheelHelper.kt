package core.lite.module.creation.tool.editor.misc.wheel

import com.lorlavia.mobile.tools.service.template.VidTemplate

/**
 * Hands template lists to the template preview wheel without putting them in an Intent: the list
 * the wheel opens with, and the list the home and search pages last loaded.
 */
class TemplateWheelHelper {
    companion object {
        var templateList: List<VidTemplate>? = null
        var loadData: List<VidTemplate>? = null
    }
}
