/*
 * Shows a dialog containing a UrlInputPanel view; when the panel reports a URL, the entry opens it
 * through IVidHybirdService and closes the dialog.
 */
package com.selterel.vidbox.plugin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.vidbox.R;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import app.plugin.PluginModule;
import urljump.UrlInputPanel;

public class UrlJumpPlugin extends PluginModule {

    @Override
    public int getIcon() {
        return R.drawable.lorlavia_vidbox_link;
    }

    @Override
    public String getKey() {
        return UrlJumpPlugin.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        return "Url跳转";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        UrlInputPanel urlView = new UrlInputPanel();
        View jumpLayout = urlView.createView(getContext());
        // The dialog is shown before the listener is set, and the lambda captures this dialog so
        // it can close it once the page has been started.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(jumpLayout).show();
        urlView.setOnUrlListener((url) -> {
            IVidHybirdService hybirdService = ModuleServiceMgr.getService(IVidHybirdService.class);
            Bundle bundle = new Bundle();
            // The typed URL is passed unchanged under the same "u" key the hybrid debug entry
            // uses.
            bundle.putString("u", url);
            hybirdService.startPage(getContext(), bundle);

            dialog.dismiss();
        });
    }

    @Override
    public void onStop() {

    }
}
