package com.dordeno.engine.component.template.task;

import android.content.res.AssetManager;

import app.template.XytSdkManager;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.model.FromType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the template (.xyt) files that ship in the app's assets under a folder and installs them
 * as built-in templates, addressed as "assets_android://<path>".
 */
public class ScanAssetsRunnable implements Runnable {

    private final AssetManager assetManager;
    private final String path;
    private final XytInstallListener listener;

    public ScanAssetsRunnable(AssetManager assetManager, String path, XytInstallListener listener) {
        this.assetManager = assetManager;
        this.path = path;
        this.listener = listener;
    }

    /**
     * Each entry not ending in ".xyt" is listed again as if it were a folder, and a null listing
     * ends that branch.
     */
    private void scan(String dir, List<String> found) throws IOException {
        String[] names = assetManager.list(dir);
        if (names == null) {
            return;
        }
        for (String name : names) {
            // At the asset root the child path is just the name. For example, "" with "a.xyt"
            // gives "a.xyt", while "tpl" with "a.xyt" gives "tpl/a.xyt".
            String child = dir.isEmpty() ? name : dir + "/" + name;
            if (name.endsWith(".xyt")) {
                found.add("assets_android://" + child);
            } else {
                scan(child, found);
            }
        }
    }

    @Override
    public void run() {
        List<String> found = new ArrayList<>();
        try {
            scan(path, found);
        } catch (IOException e) {
            listener.onFailed(-1, e.getMessage());
            return;
        }
        // The list is handed on even when it is empty.
        XytSdkManager.getInstance().installLocal(found, true, listener);
    }
}
