// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.tools.TemplateUtils (no registry serves it).
package com.dordeno.engine.component.vvc.vvcsdk.tools;

import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;

import java.util.HashMap;
import java.util.Map;

public class TemplateUtils {
    /**
     * The project's templates to download: each id that is not installed and that the app's download-url map
     * (XySDKClient.getXytDownloadUrlMap, keyed by the id in hex as "0x..." ) names, id -> url.
     */
    public static HashMap<String, String> buildXytMap(long[] xytIds) {
        HashMap<String, String> result = new HashMap<>();
        Map<String, String> urls = XySDKClient.getInstance().getXytDownloadUrlMap();
        if (xytIds == null || urls == null) {
            return result;
        }
        for (long id : xytIds) {
            String key = "0x" + Long.toHexString(id).toUpperCase();
            if (XytManager.getXytInfo(id) == null && urls.get(key) != null) {
                result.put(key, urls.get(key));
            }
        }
        return result;
    }
}
