/*
 * Developer tool entry that opens a dialog built by MockErrCodeHelper. The dialog takes an integer
 * error code that simulates export failures.
 */
package com.selterel.vidbox.plugin;

import android.app.AlertDialog;
import android.view.View;

import com.dordeno.dorritro.config.ExportErrorConfig;

import exporterror.MockErrCodeHelper;

import app.plugin.PluginModule;

public class PrjExpErrMockPlugin extends PluginModule {
    @Override
    public String getKey() {
        return PrjExpErrMockPlugin.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        return "导出错误模拟";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        final MockErrCodeHelper mockErrCodeHelper = new MockErrCodeHelper();
        final View dialogView = mockErrCodeHelper.createView(getContext());
        // The dialog is shown before the listener is attached, and the listener captures it so
        // that a valid entry can close it.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .show();
        mockErrCodeHelper.setOnErrCodeSetListener(errCodeStr -> {
            // Trimmed, then parsed. Non-integer text is ignored and the dialog stays open.
            // The code is stored in the static ExportErrorConfig.mockErrCode.
            try {
                // For example, " 42 " stores 42, while "4x" keeps the earlier value.
                ExportErrorConfig.mockErrCode = Integer.parseInt(errCodeStr.trim());
            } catch (NumberFormatException e) {
                return;
            }
            dialog.dismiss();
        });
    }

    @Override
    public void onStop() {

    }
}
