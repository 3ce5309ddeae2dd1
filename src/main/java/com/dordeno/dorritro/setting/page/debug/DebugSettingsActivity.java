/*
 * Builds a debug settings screen from three DebugPage views that all receive the same debug config
 * and one fresh MastConfig. onCreate makes the DebugSettingsPage view the content view, then adds
 * the provider page view and the open-URL page view through that first page. onResume reports the
 * activity to ActivityTracker.
 */
package com.dordeno.dorritro.setting.page.debug;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.debug.DebugOpenUrlPage;
import app.debug.DebugPage;
import app.debug.DebugSettingsPage;
import core.app.settings.page.provider.PageFactoryProvider;

import com.privatra.dorritro.library.commonutils.debugconfig.MastConfig;
import commonutils.file.ActivityTracker;
import app.debug.DebugConfig;

public class DebugSettingsActivity extends Activity {

    private DebugPage pageFactory, pageProvider, secondPageFactory;
    private MastConfig debugConfig, mastConfig;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageFactory = new DebugSettingsPage();
        pageProvider = PageFactoryProvider.create();
        debugConfig = DebugConfig.getConfig();
        // A new MastConfig is made on every onCreate, while debugConfig is taken from
        // DebugConfig.getConfig(); all three pages get both objects.
        mastConfig = new MastConfig();
        // The first page builds the root view before either addView call, so pageFactory must be
        // created and its view set first.
        setContentView(pageFactory.createView(this, debugConfig, mastConfig));
        pageFactory.addView(pageProvider.createView(this, debugConfig, mastConfig));
        secondPageFactory = new DebugOpenUrlPage();
        pageFactory.addView(secondPageFactory.createView(this, debugConfig, mastConfig));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
