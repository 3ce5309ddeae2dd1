/*
 * Runs the shared purchase flow for the subscription pages that extend it. onCreate reads the
 * "from" extra, reports the page view and registers purchaseListener with TorleVelManager, and
 * onDestroy removes it again. Every purchase update is reported, against pendingDetails when an
 * encore offer is in flight and otherwise against selectedDetails. A success shows a dialog whose
 * dismissal finishes the page. A user cancel can, once per activity instance and only when several
 * remote and device checks pass, query SKUs and offer the first in-app item through a detain
 * dialog.
 */
package com.lorlavia.torlevel;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dordeno.dorritro.ad.DetainDialog;
import com.dordeno.dorritro.config.SubscriptionConfig;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import java.util.List;

import paylistener.SkuQueryListener;
import paylistener.PurchaseUpdateListener;

import dialog.PurchaseSuccessDialog;

import report.PayEventReporter;

public abstract class BaseTorleVelActivity extends AppCompatActivity {
    /**
     * Set from the "from" intent extra in onCreate and passed to the page-view, result and click
     * reports.
     */
    public String fromSource;
    /**
     * Filled in by subclasses when the user picks an item, and used as the reported item when no
     * encore offer is pending.
     */
    @Nullable
    public SkuDetails selectedDetails;
    /**
     * Set just before the encore dialog opens, so the next purchase update is reported as the
     * encore result; it is cleared there so later results go back to selectedDetails.
     */
    public SkuDetails pendingDetails;
    /**
     * Starts true and is switched off before the encore query runs, which limits the offer to one
     * per activity instance.
     */
    public boolean detainDialogEnabled = true;
    public PurchaseUpdateListener purchaseListener = new PurchaseUpdateListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
            if (pendingDetails !=null) {
                PayEventReporter.reportEncorePurchaseResult(pendingDetails, result.getResponseCode());
                pendingDetails = null;
            } else {
                PayEventReporter.reportPurchaseResult(selectedDetails,result.getResponseCode(),fromSource);
            }
            // A cancelled purchase may offer the first in-app item once through the detain dialog
            if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED
                    && TorleVelManager.getInstance().isBillingEnabled()
                    && !TorleVelManager.getInstance().isQueryEnabled()
                    && !SimCardUtil.hasRestrictedSim(BaseTorleVelActivity.this)
                    && SubscriptionConfig.getRemoteValue().isDetainDialogOpen()
                    && isDetainDialogEnabled(BaseTorleVelActivity.this)) {


                // Cleared before the asynchronous query rather than in its callback, so a second
                // cancel arriving before the result cannot start another query.
                setDetainDialogEnabled(BaseTorleVelActivity.this, false);
                TorleVelManager.getInstance().querySkus(new SkuQueryListener() {
                    @Override
                    public void onSuccess(List<SkuDetails> skuDetails) {
                        // Only the first configured in-app id is offered, and the dialog opens for
                        // each queried SkuDetails whose id equals it, which is once when ids are
                        // unique.
                        List<String> list = TorleVelManager.getInstance().fetchInAppItems();
                        String first;
                        if (list != null && list.size() > 0) {
                            first = list.get(0);
                            if (skuDetails != null && skuDetails.size() > 0) {
                                for (SkuDetails details : skuDetails) {
                                    if (details.getSku().equals(first)) {
                                        pendingDetails = details;
                                        launchEncoreDialog(BaseTorleVelActivity.this, details);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }

            // Confirming dismisses the dialog, and the dismiss listener then finishes the page, so
            // either way of closing it ends the activity.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                PurchaseSuccessDialog dialog = new PurchaseSuccessDialog(BaseTorleVelActivity.this);

                dialog.setOnConfirmListener(() -> dismissDialog(dialog));

                dialog.setOnDismissListener(this::finishOnDismiss);
                dialog.show();
            }
        }

        private void dismissDialog(PurchaseSuccessDialog dialog) {
            dialog.dismiss();
        }

        private void finishOnDismiss(DialogInterface dialogInterface) {
            finish();
        }
    };


    public static boolean isDetainDialogEnabled(BaseTorleVelActivity activity) {
        return activity.detainDialogEnabled;
    }

    public static boolean setDetainDialogEnabled(BaseTorleVelActivity activity, boolean detainDialogEnabled) {
        activity.detainDialogEnabled = detainDialogEnabled;
        return detainDialogEnabled;
    }

    public static void launchEncoreDialog(BaseTorleVelActivity activity, SkuDetails details) {
        activity.showEncoreDialog(details);
    }

    /**
     * The SKU query answers asynchronously, so the page may already be closing when this runs; no
     * dialog or pop-show report is produced then.
     */
    public final void showEncoreDialog(SkuDetails details) {
        if (isFinishing()){
            return;
        }
        PayEventReporter.reportPopShow("encore_pop");
        DetainDialog detainDialog =new DetainDialog(BaseTorleVelActivity.this);

        detainDialog.setListener(new DetainDialog.DetainDialogListener() {
            @Override
            public void onConfirm() {
                // The dialog stays open here; the result comes back through purchaseListener,
                // where pendingDetails routes it to the encore report.
                TorleVelManager.getInstance().launchPurchaseFlow(BaseTorleVelActivity.this, details);
                PayEventReporter.reportEncoreDialogAction(details,true);
            }
            @Override
            public void onCancel() {
                detainDialog.dismiss();
                PayEventReporter.reportEncoreDialogAction(details,false);
            }
        });
        detainDialog.setDescription(details.getPrice());
        detainDialog.show();
    }

    public void openH5Page(String url){
        Bundle bundle =new Bundle();
        // The hybrid page service receives the address under the key "u".
        bundle.putString("u",  url);
        ModuleServiceMgr.getService(IVidHybirdService.class).startPage(this, bundle);

    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which may finish the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromSource = getIntent().getStringExtra("from");
        PayEventReporter.reportPageShow(fromSource);
        // Paired with the removal in onDestroy, so the shared manager does not hold a listener for
        // a destroyed page.
        TorleVelManager.getInstance().addPurchaseListener(purchaseListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TorleVelManager.getInstance().removePurchaseListener(purchaseListener);
    }
}
