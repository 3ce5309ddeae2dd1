/*
 * Dialog service, registered through the RouteService annotation, that creates, shows and tears
 * down the community, unite, rate, update and no-network dialogs. The static flag hasDialogShow
 * lets only one gated dialog show at a time: the community, unite, rate and update paths return
 * early while it is set, set it after showing, and clear it in their dismiss listeners. The rate
 * and unite dialogs are further throttled by timestamps and counts stored in preferences.
 * callOnDestroy dismisses and drops the dialogs it holds, except a unite dialog that is still
 * showing.
 */
package com.dordeno.dorritro.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.config.RatingConfig;
import com.dordeno.dorritro.utils.NumberUtils;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.dialog.IDialogService;
import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

import remoteconfig.ConfigManager;

import language.LanguageManager;

import routing.RouterBranch;
import routing.RouteService;

import update.CommunitySelectDialog;
import update.MusicGuideDialog;
import update.RateDialog;
import update.UniteAppDialog;
import update.UpdateDialog;

@RouteService(branch = @RouterBranch(name = "com.dordeno.dorritro.home.RouterMapHome"), leafType = LeafType.SERVICE)
public class DialogManager implements IDialogService {
    private static final String TAG = "DialogManager";
    private NoNetworkDialog noNetworkDialog;
    private UniteAppDialog uniteAppDialog;
    /**
     * False while a unite dialog is showing, so that callOnDestroy leaves it up; the dialog's
     * dismiss listener sets it back to true.
     */
    private boolean needDismissUniteDialog = true;
    private RateDialog rateDialog;
    private UpdateDialog updateDialog;

    private MusicGuideDialog musicGuideDialog;
    private CommunitySelectDialog communitySelectDialog;

    /**
     * Static, so the gate is shared by every DialogManager instance and can also be set directly
     * through setDialogShow.
     */
    private static boolean hasDialogShow;

    @Override
    public void callOnDestroy() {
        try {
            if (rateDialog != null) {
                if (rateDialog.isShowing()) {
                    rateDialog.dismiss();
                }
                rateDialog = null;
            }
            if (uniteAppDialog != null && needDismissUniteDialog) {
                if (uniteAppDialog.isShowing()) {
                    uniteAppDialog.dismiss();
                }
                uniteAppDialog = null;
            }
            if (updateDialog != null) {
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                updateDialog = null;
            }

            if (noNetworkDialog != null) {
                if (noNetworkDialog.isShowing()) {
                    noNetworkDialog.dismiss();
                }
                noNetworkDialog = null;
            }
            if (communitySelectDialog != null) {
                if (communitySelectDialog.isShowing()) {
                    communitySelectDialog.dismiss();
                }
                communitySelectDialog = null;
            }
        } catch (IllegalArgumentException e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onRelease() {

    }

    public void setDialogShow(boolean isShow) {
        hasDialogShow = isShow;
    }

    @Override
    public void showCommunitySelectDialog(Context context, boolean checkFaceBook) {
        if (hasDialogShow) {
            return;
        }

        // A null context or a finishing activity is rejected before any dialog is built.
        if ((context == null)
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }

        // Builds a new dialog on every call, replacing any earlier reference.
        communitySelectDialog = new CommunitySelectDialog(context, checkFaceBook);
        communitySelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hasDialogShow = false;
            }
        });
        communitySelectDialog.show();
        hasDialogShow = true;
    }

    @Override
    public void showNoNetworkDialog(Context context, boolean isForClosedNetwork, DialogCallback callback) {
        if (context == null
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        NoNetworkDialog.NoNetworkType type;
        if (isForClosedNetwork) {
            type = NoNetworkDialog.NoNetworkType.CLOSE;
        } else {
            type = NoNetworkDialog.NoNetworkType.BAD;
        }
        if (noNetworkDialog == null) {
            noNetworkDialog = new NoNetworkDialog(context, type);
        } else {
            noNetworkDialog.setNetworkType(type);
        }
        noNetworkDialog.setCallback(callback);
        noNetworkDialog.show();
    }

    @Override
    public void showRateDialog(Context context, boolean highRated, String popType) {
        showRateDialog(context, null, highRated, popType);
    }

    @Override
    public void showRewardDialog(Context context, OnAfterCallback afterCallback) {
        if (hasDialogShow) {
            return;
        }

        if (afterCallback != null) {
            afterCallback.onAfter();
        }
    }

    @Override
    public void showUniteDialog(final Context context, int minVersion,
                                UnitiAppDialogConfig dialogConfig) {
        LanguageManager.hasNewUserCommunityTag(context);

        if (hasDialogShow) {
            return;
        }

        if ((context == null)
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }

        // The stored show time defaults to 0 when the dialog was never shown and is checked with
        // NumberUtils.isToday; a true result skips the dialog.
        long reqestTime = PreferenceUtils.getLong(context, "SP_UNITE_DIALOG_SHOW_TIME", 0l);
        if (NumberUtils.isToday(reqestTime)) {
            return;
        }

        // The count is kept per configId. For example, with displayCount 2 the dialog can show at
        // stored counts 0 and 1, and is skipped from 2 onwards.
        int displayCount = PreferenceUtils.getInt(context,
                "SP_UNITE_DIALOG_SHOW_COUNT" + dialogConfig.configId,
                0);
        if (displayCount >= dialogConfig.displayCount) {
            return;
        }
        uniteAppDialog = new UniteAppDialog(context, dialogConfig);
        uniteAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hasDialogShow = false;
                needDismissUniteDialog = true;
            }
        });

        uniteAppDialog.show();
        needDismissUniteDialog = false;

        // The time and the count are written only after show, so calls rejected earlier never use
        // up the allowance.
        PreferenceUtils.putLong(context,
                "SP_UNITE_DIALOG_SHOW_TIME",
                System.currentTimeMillis());
        PreferenceUtils.putInt(context,
                "SP_UNITE_DIALOG_SHOW_COUNT" + dialogConfig.configId,
                displayCount + 1);

        hasDialogShow = true;
    }

    @Override
    public void showUpdateDialog(Context context, UpdateVersionResponse response) {
        showUpdateDialog(context, response, null);
    }

    @Override
    public void showRateDialog(Context context, final DialogCallback dialogCallback, boolean highRated, String popType) {
        if (hasDialogShow) {
            return;
        }

        if ((context instanceof Activity)
                && ((Activity) context).isFinishing()) {
            return;
        }

        long currentTimeMs = System.currentTimeMillis();
        long lastPopTimeMs = PreferenceUtils.getLong(context, "SPKEY_LAST_RATE_POP_TIME", 0L);
        long gapTimeMs = RatingConfig.getRemoteValue().getDayStep() * 24 * 60 * 60 * 1000L;
        if (currentTimeMs - lastPopTimeMs < gapTimeMs && !highRated) {
            return;
        }

        String marketAppId = "";
        // Reuses the held dialog when its context is the given context, or a ContextThemeWrapper
        // around it; otherwise it builds a new one with a fresh dismiss listener.
        if (rateDialog == null || (rateDialog.getContext() != context && (!(rateDialog.getContext() instanceof ContextThemeWrapper) || ((ContextThemeWrapper) rateDialog.getContext()).getBaseContext() != context))) {
            // The market id comes from remote config and falls back to the package name when
            // empty.
            marketAppId = ConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0");
            if (TextUtils.isEmpty(marketAppId)) {
                marketAppId = context.getPackageName();
            }
            rateDialog = new RateDialog(context, this, marketAppId, popType);

            rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialogCallback != null) {
                        dialogCallback.onDismiss(dialogInterface);
                    }

                    hasDialogShow = false;
                }
            });
        } else if (rateDialog.isShowing()) {
            return;
        }

        // The pop time is saved before show, so the interval runs from this call.
        PreferenceUtils.putLong(context, "SPKEY_LAST_RATE_POP_TIME", currentTimeMs);
        rateDialog.show();
        hasDialogShow = true;
        if (dialogCallback != null) {
            dialogCallback.onShow(rateDialog);
        }
    }

    @Override
    public void showUpdateDialog(Context context, UpdateVersionResponse response, final DialogCallback dialogCallback) {
        if (hasDialogShow || response == null) {
            return;
        }

        // Rebuilds only when the context differs, with no ContextThemeWrapper check. A reused
        // dialog keeps the response it was built with, and this call's response is not passed to
        // it.
        if (updateDialog == null || context != updateDialog.getContext()) {
            String marketAppId = ConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0");
            if (TextUtils.isEmpty(marketAppId)) {
                marketAppId = context.getPackageName();
            }
            updateDialog = new UpdateDialog(context, marketAppId, response);
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialogCallback != null) {
                        dialogCallback.onDismiss(dialogInterface);
                    }
                    hasDialogShow = false;
                }
            });
        }

        updateDialog.show();
        hasDialogShow = true;
        if (dialogCallback != null) {
            dialogCallback.onShow(updateDialog);
        }
    }
}
