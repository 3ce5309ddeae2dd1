// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.tools.prj.XytHelper (no registry serves
// it): finds a project's packed templates (.xyt) and installs them through the app's XytManager.
package com.dordeno.engine.component.vvc.vvcsdk.tools.prj;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectScanCallback;
import com.dordeno.engine.component.vvc.vvcsdk.tools.VvcArchive;
import com.dordeno.engine.component.vvc.vvcsdk.tools.VvcFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XytHelper {
    /** Installs every template under outPath; the callback hears the outcome (success when there is none). */
    public static void scanXyt(String outPath, IVVCProjectScanCallback callback) {
        List<String> xyts = new ArrayList<>();
        for (String path : VvcArchive.unzipFiles(outPath)) {
            if (VvcFileUtils.isVvcFile(new File(path))) {
                xyts.add(path);
            }
        }
        installXyts(xyts, new XytInstallListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onFailure(new IllegalStateException(code + " " + message));
            }
        });
    }

    public static void installXyts(List<String> paths, XytInstallListener listener) {
        XytManager.install(paths, listener);
    }

    /** The template's name: its file name without ".xyt", or "" for another file. */
    public static String getXytName(String path) {
        String name = new File(path).getName();
        return name.toLowerCase().endsWith(".xyt") ? name.substring(0, name.length() - 4) : "";
    }
}
