package com.selterel.garvotia.module.tool.editor.misc;

import android.app.Activity;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.dordeno.engine.component.vvc.vvcsdk.project.VVCLoadProjectManager;
import com.lorlavia.mobile.tools.service.engine.IVvcEditorService;

/**
 * Installs a downloaded VVC template (.vvc) as a project through the VVC SDK's loader; the ttid
 * of the template last installed is what the crop settings are looked up by.
 */
public class VvcEditorServiceImpl implements IVvcEditorService {

    private String ttid;

    @Override
    public void installSharePrjZip(Activity context, String path, String ttid_str, String tipText,
                                   IVVCProjectLoadCallback callback) {
        ttid = ttid_str;
        VVCLoadProjectManager.getInstance().loadProject(path, ttid_str, tipText, callback);
    }

    @Override
    public String getTtid() {
        return ttid;
    }

    @Override
    public void onRelease() {
    }
}
