/*
 * Developer tool entry that, when started, calls FileUtil.create on a "hybriddebug" path directly
 * under the external storage directory. It then shows a short confirmation toast. Its init and
 * stop hooks do nothing.
 */
package com.selterel.vidbox.plugin;

import android.os.Environment;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.vivavideo.mobile.h5api.util.FileUtil;

import appcontext.AppContextHolder;

import java.io.File;

import app.plugin.PluginModule;

public class OpenHybridDebugPlugin extends PluginModule {
    @Override
    public String getKey() {
        return OpenHybridDebugPlugin.class.getSimpleName();
    }


    @Override
    public String getTitle() {
        return "开启inspect调试";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        FileUtil.create(Environment.getExternalStorageDirectory().getPath() + File.separator + "hybriddebug");
        ToastUtils.show(AppContextHolder.getContext(), "已开启", Toast.LENGTH_SHORT);
    }

    @Override
    public void onStop() {

    }
}
