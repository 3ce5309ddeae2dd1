package com.dordeno.engine.component.template;

import android.content.Context;

import app.template.XytDbManager;

import com.dordeno.engine.component.template.db.IXytInfoDao;
import com.dordeno.engine.component.template.model.XytExtraInfo;
import com.dordeno.engine.component.template.model.XytInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Installs templates bundled in the app's assets ("assets_android://" paths): the listener, if
     * any, hears onSuccess when every one is there, else onFailed with the first missing path.
     */
    public static void installAsset(List<String> assetPaths, XytInstallListener listener) {
        for (String path : assetPaths) {
            try (InputStream in = sContext.getAssets().open(path.replace("assets_android://", ""))) {
                // present
            } catch (IOException e) {
                if (listener != null) {
                    listener.onFailed(-1, path);
                }
                return;
            }
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * The extra file (sub-template index, file flag) of the installed template, named in its
     * extraInfo beside its xyt file; null when the template or the file is not recorded.
     */
    public static XytExtraInfo getExtInfo(long ttid, int index, int fileFlag) {
        XytInfo info = getXytInfo(ttid);
        if (info == null || info.extraInfo == null || info.filePath == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(info.extraInfo);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object.optInt("subTemplateID") == index && object.optInt("fileID") == fileFlag) {
                    XytExtraInfo extInfo = new XytExtraInfo();
                    extInfo.ttid = ttid;
                    extInfo.index = index;
                    extInfo.fileFlag = fileFlag;
                    extInfo.filePath = new File(new File(info.filePath).getParentFile(), object.optString("fileName")).getAbsolutePath();
                    return extInfo;
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }
}
