/*
 * A service contract, extending IBaseKeepProguardService, that installs a shared project zip from
 * a path for an Activity, reports the outcome through IVVCProjectLoadCallback, and exposes a ttid
 * string.
 */
package com.lorlavia.mobile.tools.service.engine;

import android.app.Activity;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.dordeno.dorritro.router.IBaseKeepProguardService;

public interface IVvcEditorService extends IBaseKeepProguardService {
    void installSharePrjZip(Activity context, String path, String ttid_str, String tipText, IVVCProjectLoadCallback callback);

    String getTtid();
}
