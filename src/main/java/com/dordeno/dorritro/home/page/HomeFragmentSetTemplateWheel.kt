/*
 * Passes one group's locally loaded templates for the current page to the editor service, then
 * posts an update event on the event bus.
 */
package com.dordeno.dorritro.home.page

import app.event.EventBusHelper
import app.module.shared.event.TemplateWheelUpdateEvent
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.template.TemplatePackageList
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.setTemplateWheel(
    allLocalTemplateList: HashMap<String, MutableList<VidTemplate>>,
    groupItem: TemplatePackageList.TemplateGroupListBean,
    fragment: HomeFragment,
) {
    //这边已经加载完的wheel黄母版数据给wheel加载
    val key = groupItem.groupcode+ "_" + fragment.pageIndex
    // The key joins groupcode and pageIndex, so groupcode "A1" on page 2 gives "A1_2"; a missing
    // key yields null, which is passed on as is.
    val dbTemplateList = allLocalTemplateList.get(key)
    val editorService = ModuleServiceMgr.getService(IEditorService::class.java)
    editorService.setTemplateWheelLoadData(dbTemplateList)
    // Posted only after setTemplateWheelLoadData, so the event follows the hand-over.
    EventBusHelper.getInstance().post(TemplateWheelUpdateEvent())
}
