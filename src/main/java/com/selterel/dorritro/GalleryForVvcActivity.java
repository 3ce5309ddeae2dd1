package com.selterel.dorritro;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;

import java.util.ArrayList;

/**
 * The gallery for VVC templates: the same picker, whose "next" opens the VVC editor with the
 * chosen paths.
 */
public class GalleryForVvcActivity extends GalleryTemplateActivity {

    @Override
    protected IGalleryService.TemplateType templateType() {
        return IGalleryService.TemplateType.VVC;
    }

    @Override
    protected void handOn(ArrayList<String> paths) {
        ModuleServiceMgr.getService(IEditorService.class).openVvcTemplateEditor(this, template,
                extras.getString(IGalleryService.TEMPLATE_CATEGORY_ID),
                extras.getString(IGalleryService.TEMPLATE_CATEGORY_NAME), paths,
                extras.getString(IGalleryService.TEMPLATE_FROM));
    }
}
