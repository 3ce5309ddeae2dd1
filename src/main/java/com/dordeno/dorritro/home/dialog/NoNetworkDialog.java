/*
 * Full-screen dialog telling the user that the network is switched off or not working; the type
 * chooses the action button's label and the value reported to analytics. The action button runs
 * the callback's onConfirm, reports a click and dismisses, while the close view only dismisses.
 * show and dismiss both do nothing when the context is null or is a finishing activity. show fades
 * the content in and reports a page-show event, or reports an error event if showing throws.
 */
package com.dordeno.dorritro.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordeno.dorritro.home.R;
import app.apk.UserBehaviorStats;
import com.selterel.garvotia.module.service.dialog.IDialogService;

import appcontext.AppContextHolder;

import java.util.HashMap;

public class NoNetworkDialog extends Dialog {

    /**
     * CLOSE gives the settings label and "data_off"; BAD gives the retry label and "no_internet".
     */
    public enum NoNetworkType {
        CLOSE,
        BAD
    }

    public View contentView;
    public Context context;
    public TextView actionButton;
    /**
     * Null until the constructor calls setNetworkType, and reset to null when a showing dialog is
     * dismissed.
     */
    public NoNetworkType networkType = null;
    public IDialogService.DialogCallback callback;

    public NoNetworkDialog(@NonNull Context context, NoNetworkType type) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dorritro_home_no_network_dialog_dialog, null, false);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // Translucent dark backdrop behind the inflated content.
            window.setBackgroundDrawable(new ColorDrawable(0x99000000));
        }

        View viewClose = contentView.findViewById(R.id.viewClose);
        actionButton = contentView.findViewById(R.id.button);
        setNetworkType(type);

        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Any type other than CLOSE, null included, is reported as "no_internet".
     */
    public final void reportNetworkEvent(boolean buttonEvent) {
        String eventName;
        if (buttonEvent) {
            eventName = "Net_Error_Button_Click";
        } else {
            eventName = "Net_Error_Page_Show";
        }
        String netErrType = networkType == NoNetworkType.CLOSE ? "data_off" : "no_internet";
        HashMap<String, String> map = new HashMap<>();
        map.put("net_err_type", netErrType);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), eventName, map);

    }

    @Override
    public void dismiss() {
        // networkType is cleared only when the dialog was showing, so the next setNetworkType call
        // applies the label and listener again even if the type is unchanged.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            if (contentView != null && isShowing()) {
                super.dismiss();
                networkType = null;
            }
            super.dismiss();
        }
    }

    public void setCallback(IDialogService.DialogCallback callback) {
        this.callback = callback;

    }

    public void setNetworkType(NoNetworkType type) {
        // The same type returns early and keeps the current label and listener, which is why
        // dismiss clears networkType.
        if (networkType == type) {
            return;
        }
        networkType = type;
        if (type == NoNetworkType.CLOSE) {
            actionButton.setText(context.getString(R.string.str_settings));
        } else {
            actionButton.setText(context.getString(R.string.str_retry));
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callback is read at click time, so a setCallback call made after setNetworkType
                // still takes effect.
                if (callback != null) {
                    callback.onConfirm();
                }
                reportNetworkEvent(true);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The same context guard as dismiss, so a finishing activity never gets a window added.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            try {
                super.show();
                Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                contentView.startAnimation(anim);
                reportNetworkEvent(false);
            } catch (Exception e) {
                HashMap<String, String> map = new HashMap<>();
                map.put("eventName2", "NoNetworkDialogShowError");
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "EVENT_ERROR_V2_6_6", map);
            }
        }
    }
}
