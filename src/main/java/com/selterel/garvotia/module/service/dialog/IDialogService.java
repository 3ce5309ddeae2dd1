/*
 * Gathers the shared dialogs behind one service, where each show method takes the Context to show
 * in. Overloads that take a DialogCallback let the caller hear when the dialog is shown, dismissed
 * or confirmed. UnitiAppDialogConfig is built in one chain and passed to showUniteDialog along
 * with a minimum version. callOnDestroy and onRelease are lifecycle hooks for the host.
 */
package com.selterel.garvotia.module.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

/**
 * Shows the app's shared dialogs (rate, update, reward, community, no network, unite app).
 */
public interface IDialogService {

    void callOnDestroy();

    void onRelease();

    void showCommunitySelectDialog(Context context, boolean checkFaceBook);

    void showNoNetworkDialog(Context context, boolean isForClosedNetwork, DialogCallback callback);

    void showRateDialog(Context context, boolean highRated, String popType);

    void showRateDialog(Context context, DialogCallback dialogCallback, boolean highRated, String popType);

    void showRewardDialog(Context context, OnAfterCallback afterCallback);

    void showUniteDialog(Context context, int minVersion, UnitiAppDialogConfig dialogConfig);

    void showUpdateDialog(Context context, UpdateVersionResponse response);

    void showUpdateDialog(Context context, UpdateVersionResponse response, DialogCallback dialogCallback);

    /**
     * onShow receives the Dialog itself, while onDismiss receives only its DialogInterface;
     * onConfirm carries no argument.
     */
    interface DialogCallback {
        void onShow(Dialog dialog);

        void onDismiss(DialogInterface dialogInterface);

        void onConfirm();
    }

    /**
     * Single hook that runs after the reward dialog, with no result passed.
     */
    interface OnAfterCallback {
        void onAfter();
    }

    /**
     * What the unite app dialog shows, and how often: at most displayCount times per configId.
     */
    class UnitiAppDialogConfig {
        /**
         * The fields are public, so they can be set directly as well as through the chained
         * setters below.
         */
        public int dialogId;
        public String backgroudResUrl;
        public String btnDesc;
        public String dialogDesc;
        public int displayCount;
        public int configId;
        /**
         * Callback for this unite dialog's show, dismiss and confirm events.
         */
        public DialogCallback listener;

        /**
         * Each setter stores its value and returns this same instance, so a config can be built in
         * one expression.
         */
        public UnitiAppDialogConfig setDialogId(int dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        public UnitiAppDialogConfig setBackgroudResUrl(String backgroudResUrl) {
            this.backgroudResUrl = backgroudResUrl;
            return this;
        }

        public UnitiAppDialogConfig setBtnDesc(String btnDesc) {
            this.btnDesc = btnDesc;
            return this;
        }

        public UnitiAppDialogConfig setDialogDesc(String dialogDesc) {
            this.dialogDesc = dialogDesc;
            return this;
        }

        public UnitiAppDialogConfig setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
            return this;
        }

        public UnitiAppDialogConfig setConfigId(int configId) {
            this.configId = configId;
            return this;
        }

        public UnitiAppDialogConfig setListener(DialogCallback listener) {
            this.listener = listener;
            return this;
        }
    }
}
