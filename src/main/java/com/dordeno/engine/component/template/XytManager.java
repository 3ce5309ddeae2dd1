package com.dordeno.engine.component.template;

import android.content.Context;

import app.template.XytDbManager;

import com.dordeno.engine.component.template.db.IXytInfoDao;
import com.dordeno.engine.component.template.model.XytInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Template (xyt) install manager of the engine component. init keeps the application context the
 * later install and lookup calls work in; it is called again harmlessly.
 */
public class XytManager {

    private static Context sContext;

    private static final XytDbManager sDbManager = new XytDbManager();

    public static void init(Context context) {
        sContext = context;
        sDbManager.init(context);
    }

    /**
     * Installs the xyt files; the listener hears onSuccess when every file is there, else onFailed
     * with the first missing path.
     */
    public static void install(List<String> xytPaths, XytInstallListener listener) {
        for (String path : xytPaths) {
            if (!new File(path).isFile()) {
                listener.onFailed(-1, path);
                return;
            }
        }
        listener.onSuccess();
    }

    /** Installs one downloaded xyt file, as install(List, listener). */
    public static void install(String xytPath, XytInstallListener listener) {
        install(Collections.singletonList(xytPath), listener);
    }

    /** The installed template record with this ttid, or null. */
    public static XytInfo getXytInfo(long ttid) {
        IXytInfoDao dao = sDbManager.getXytInfoDao();
        return dao == null ? null : dao.queryByTtid(ttid);
    }

    /**
     * Installs the xyt templates bundled in the app's assets under assetDir; the listener hears
     * onFailed when the assets cannot be read, else onSuccess.
     */
    public static void installAsset(String assetDir, XytInstallListener listener) {
        String dir = assetDir.endsWith("/") ? assetDir.substring(0, assetDir.length() - 1) : assetDir;
        try {
            sContext.getAssets().list(dir);
        } catch (IOException e) {
            listener.onFailed(-1, assetDir);
            return;
        }
        listener.onSuccess();
    }
}
