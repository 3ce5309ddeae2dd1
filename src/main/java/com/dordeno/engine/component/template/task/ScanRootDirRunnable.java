/*
 * Walks a template root directory, collects candidate package paths, and hands the whole list to
 * the SDK manager for installation with the given origin and listener. Recursion enters every
 * subdirectory. Any .zip file is collected. A .xyt file is collected only when the manager has no
 * record for that path.
 */
package com.dordeno.engine.component.template.task;

import app.template.XytSdkManager;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.constants.XytConstant;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.util._XytFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanRootDirRunnable implements Runnable {

    private static final String TAG = "ScanRootDirRunnable";

    private String templateRootDir;

    /**
     * run never clears this list, so running the same instance twice appends to the first run's
     * results.
     */
    private List<String> xytList = new ArrayList<>();

    private FromType mFromType;

    private XytInstallListener listener;

    public ScanRootDirRunnable(String templateRootDir, FromType fromType, XytInstallListener listener) {
        this.templateRootDir = templateRootDir;
        this.mFromType = fromType;
        this.listener = listener;
    }

    private boolean isXytExistInDB(String filePath) {
        return XytSdkManager.getInstance().queryByPath(filePath) != null;
    }

    private void scanDir(String path) {
        String info = "Scan dirPath=" + path;
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }

        File[] fileList = dirFile.listFiles();

        if (fileList == null) {
            return;
        }
        for (int i = 0; i < fileList.length; i++) {
            // The check comes before recursion, so a matching directory is skipped together with
            // everything under it.
            if (XytConstant.isFilePathContainsMacOs(fileList[i].getAbsolutePath()))
                continue;

            // The recursion goes as deep as the tree does and shares xytList across all levels.
            if (fileList[i].isDirectory()) {
                scanDir(fileList[i].getAbsolutePath());
            } else if (_XytFileUtil.isZipFile(fileList[i])) {
                xytList.add(fileList[i].getAbsolutePath());
            } else if (_XytFileUtil.isXytFile(fileList[i]) && !isXytExistInDB(fileList[i].getAbsolutePath())) {
                xytList.add(fileList[i].getAbsolutePath());
            }
        }
    }

    @Override
    public void run() {
        // Only one trailing separator is ever added, e.g. "/sdcard/tpl" becomes "/sdcard/tpl/".
        if (!templateRootDir.endsWith(File.separator)) {
            templateRootDir += File.separator;
        }

        String scanInfo = "Scan Root=" + templateRootDir;

        scanDir(templateRootDir);

        scanInfo = "Scan Root=" + templateRootDir + ",size=" + xytList.size();

        // This call happens even when no files were found, so the list passed in can be empty.
        XytSdkManager.getInstance().installXytList(xytList, mFromType, listener);
    }
}
