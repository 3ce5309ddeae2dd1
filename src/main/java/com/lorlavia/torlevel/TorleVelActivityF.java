/*
 * Shows the subscription page: yearly and monthly plans as selectable rows, a continue button that
 * starts billing for the selected plan, and restore, privacy and terms links. onCreate loads the
 * SKU ids, registers skuListener and queries subscriptions, and the listener builds one row per
 * yearly or monthly plan, preselecting the yearly one. After the billing flow, onResume restores
 * purchases and refreshes the button label three seconds later. Closing, by button or back, shows
 * a preloaded interstitial ad when one was loaded and the user is not pro, and finishes when the
 * ad closes or fails.
 */
package com.lorlavia.torlevel;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.SkuDetails;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.privatra.dorritro.library.commonutils.WindowUtils;
import com.dordeno.dorritro.ad.BaseInterstitialAdPresenterHelperImpl;
import com.dordeno.dorritro.ad.PayBackAdPresenterHelper;
import com.dordeno.dorritro.lib.ad.AdListener2;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import appcontext.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import paylistener.SkuQueryListener;

import report.PayEventReporter;

public class TorleVelActivityF extends BaseTorleVelActivity implements View.OnClickListener {

    public ConstraintLayout continueButton;
    public TextView continueText;
    public ImageView closeButton;
    public TextView restoreText;
    public TextView privacyText;
    public TextView termsText;
    public LinearLayout subsContainer;
    public LinearLayout payItemContainer;
    /**
     * Replaced in onCreate by the manager's subscription ids, or by two fallback ids when that
     * list is empty.
     */
    public List<String> skuIds=new ArrayList<>();
    /**
     * True only when an ad load was started, which decides both whether closing tries to show an
     * ad and whether onDestroy resets the ad state.
     */
    public boolean interstitialReady=false;
    public boolean isPro=false;


    /**
     * Rebuilds the plan rows from scratch each time results arrive, and does nothing once the page
     * is finishing.
     */
    public SkuQueryListener skuListener = new SkuQueryListener() {
        @Override
        public void onSuccess(List<SkuDetails> skuDetailsList) {
            if (isFinishing()) return;
            // Clearing first keeps a repeated query result from adding a second set of rows.
            if(payItemContainer.getChildCount() > 0 ) {
                payItemContainer.removeAllViews();
            }
            HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                }
            }
            List<View> viewList = new ArrayList<>();
            List<SkuDetails> subSkus = new ArrayList<>();
            // The shared list is reversed in place, so rows appear in reversed id order; a second
            // callback reverses it back and shows the opposite order.
            Collections.reverse(skuIds);
            // Computed once per result and captured by every row's click handler, so restyling on
            // click reuses the same value.
            int discount = calculateDiscount(skuIds, skuDetailsMap);
            for (int i = 0; i < skuIds.size(); i++) {
                SkuDetails skuDetails = skuDetailsMap.get(skuIds.get(i));
                if (skuDetails != null) {
                    String period = skuDetails.getSubscriptionPeriod();
                    // Only yearly and monthly plans get rows; any other period is skipped.
                    if ("P1Y".equals(period) || "P1M".equals(period)) {
                        subSkus.add(skuDetails);
                        View view = LayoutInflater.from(TorleVelActivityF.this).inflate(R.layout.library_pay_f_item_layout, null);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // viewList and subSkus are filled in step, so index k pairs a row
                                // with its plan. Selection is compared by period, so two plans
                                // with the same period would both be highlighted.
                                selectedDetails = skuDetails;
                                for (int k = 0; k < viewList.size(); k++) {
                                    View view = viewList.get(k);
                                    boolean isSelected = TextUtils.equals(selectedDetails.getSubscriptionPeriod(),
                                            subSkus.get(k).getSubscriptionPeriod());
                                    styleItemView(view, subSkus.get(k), isSelected, discount);
                                }
                            }
                        });

                        // The yearly plan starts selected, so continue works without a tap; with
                        // no yearly plan, selectedDetails stays as it was.
                        if ("P1Y".equals(period)) {
                            selectedDetails = skuDetails;
                        }
                        bindSubsView(view, skuDetails);
                        styleItemView(view, skuDetails, "P1Y".equals(period),discount);
                        payItemContainer.addView(view);
                        viewList.add(view);
                    }
                }
            }
        }

        @Override
        public void onFailure() {

        }
    };
    public boolean pendingPurchaseReturn = false;

    /**
     * Gives the yearly plan's saving over the monthly price as a whole percentage, using the last
     * yearly and last monthly price found among the ids. Both prices default to 1 when a plan is
     * missing.
     */
    public final int calculateDiscount(List<String> skuIds,HashMap<String, SkuDetails> skuDetailsMap){
        double monthPrice = 1d;
        double yearPrice = 1d;
        for (int i = 0; i < skuIds.size(); i++) {
            SkuDetails skuDetails = skuDetailsMap.get(skuIds.get(i));
            if (skuDetails != null) {
                String period = skuDetails.getSubscriptionPeriod();
                if ("P1Y".equals(period)) {
                    yearPrice = skuDetails.getPriceAmountMicros();
                }
                if ("P1M".equals(period)) {
                    monthPrice = skuDetails.getPriceAmountMicros();
                }
            }
        }
        // For example, a monthly price of 10,000,000 micros and a yearly price of 60,000,000 give
        // 1,000,000,000 / 60,000,000 = 16.66, truncated to 16, so the result is 100 - 16 = 84.
        return 100 - (int) (monthPrice * 100.0 / yearPrice);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.library_pay_f_layout);
        WindowUtils.setupWindow(this);

        subsContainer = findViewById(R.id.ll_subs);
        payItemContainer = findViewById(R.id.ll_pay_item);

        continueButton = findViewById(R.id.btn_continue);
        continueText = (TextView) findViewById(R.id.textViewContinue);

        closeButton = findViewById(R.id.btn_close);

        restoreText = findViewById(R.id.tv_restore);
        privacyText=findViewById(R.id.tv_privacy);
        termsText=findViewById(R.id.tv_terms);

        continueButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        restoreText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        termsText.setOnClickListener(this);

        View bottomLayout=findViewById(R.id.bottom_layout);
        bottomLayout.setBackgroundResource(R.color.color_181c29);

        // Only a toast is shown here; the SKU query and the rest of setup still run.
        if (!TorleVelManager.getInstance().isBillingEnabled()) {
            ToastUtils.showTypedDefaultToast(R.string.str_subs_connect_fail, ToastUtils.ToastType.FAILED);
        }
        skuIds=TorleVelManager.getInstance().fetchSubItems();
        if(skuIds.isEmpty()){
            skuIds.add("subscribe_ta_monthly_rs_69");
            skuIds.add("subscribe_ta_yearly_rs_699");
        }
        // The listener is registered before the query starts so the result has somewhere to go.
        TorleVelManager.getInstance().addSkuListener(skuListener);
        TorleVelManager.getInstance().querySubSkus();

        ScrollView scrollView=findViewById(R.id.sv_main);
        // The one-second delay gives layout time to run; before that, subsContainer's top position
        // would not yet be measured.
        scrollView.postDelayed(() -> this.scrollToSubs(scrollView),1000);
        refreshUi();

        loadInterstitialAd();
    }

    private void scrollToSubs(ScrollView scrollView) {
        if (scrollView!=null) {
            scrollView.smoothScrollTo(0, subsContainer.getTop());
        }
    }

    private void refreshUi() {
        updateContinueLabel();
    }

    @Override
    public void onDestroy() {
        // purchaseListener is also removed in the base onDestroy, so it is removed twice here.
        TorleVelManager.getInstance().removePurchaseListener(purchaseListener);
        TorleVelManager.getInstance().removeSkuListener(skuListener);
        // The ad state is reset only when this page started a load.
        if (interstitialReady) {
            PayBackAdPresenterHelper.INSTANCE.resetAdState();
        }
        super.onDestroy();
    }

    public final void closePage(){
        finish();
    }

    /**
     * Skips ads for pro users, and for the rest records the page entry and starts a load only when
     * the helper reports one is available.
     */
    public final void loadInterstitialAd() {


         IModulePayService service = ModuleServiceMgr.getService(IModulePayService.class);
        if(service != null){
            isPro = service.isPro();
        }
         if(isPro){
             return;
         }

        BaseInterstitialAdPresenterHelperImpl helper = PayBackAdPresenterHelper.INSTANCE;
        // The entry is recorded before the availability check, so it is counted even when no ad
        // will load.
        helper.recordEnterPage();
        if (helper.isAvailable()) {
            interstitialReady=true;
            helper.load(null);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindSubsView(View view, SkuDetails skuDetails ) {
        View discountView = view.findViewById(R.id.iconTagOff);
        TextView titleView = view.findViewById(R.id.subs_title);
        TextView desView = view.findViewById(R.id.subs_des);
        TextView priceView = view.findViewById(R.id.tv_price);

        String period = skuDetails.getSubscriptionPeriod();
        if ("P1Y".equals(period)) {
            titleView.setText("1 Year");
            priceView.setText(getString(R.string.str_year_price, skuDetails.getPrice()));
            discountView.setVisibility(View.VISIBLE);
        } else if ("P1M".equals(period)) {
            titleView.setText("1 Month");
            priceView.setText(getString(R.string.str_month_price, skuDetails.getPrice()));
            discountView.setVisibility(View.GONE);
        }

        // The trial line appears only for a three-day free trial period and is hidden for every
        // other value.
        if ("P3D".equals(skuDetails.getFreeTrialPeriod())) {
            desView.setText("3 day free trial");
            desView.setVisibility(View.VISIBLE);
        } else {
            desView.setVisibility(View.GONE);
        }
    }


    /**
     * Finishes at once when no ad was loaded or the user is now pro, checking pro status again at
     * close time. Otherwise the page closes after the ad is closed or fails, or immediately when
     * show returns false because nothing could be shown.
     */
    public final void onCloseRequested() {
        if (!interstitialReady || ModuleServiceMgr.getService(IModulePayService.class).isPro()){
            finish();
            return;
        }
        if (!PayBackAdPresenterHelper.INSTANCE.show(this, new AdListener2() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                closePage();
            }

             @Override
             public void onAdFailed(int errorCode) {
                 super.onAdFailed(errorCode);
                 closePage();
             }

             @Override
             public void onAdClicked() {
                 super.onAdClicked();
             }
         })) {
            finish();
        }
    }

    public final void updateContinueLabel() {
        // Both branches set the same background; only the label changes, to the pro text once the
        // manager reports it.
        if (TorleVelManager.getInstance().isQueryEnabled()) {
            continueButton.setBackgroundResource(R.drawable.library_pay_continue_bg);
            continueText.setText(R.string.str_you_are_pro_now);
        } else {
            continueButton.setBackgroundResource(R.drawable.library_pay_continue_bg);
            continueText.setText(R.string.str_continue);
        }
    }

    /**
     * Queries existing purchases when billing is connected, or reconnects through init2 otherwise.
     * The label is refreshed three seconds later to pick up the result.
     */
    public final void restorePurchases(){
        if (TorleVelManager.getInstance().isBillingEnabled()){
            TorleVelManager.getInstance().queryPurchases();
        } else {
            TorleVelManager.getInstance().init2();
        }
        continueButton.postDelayed(this::refreshUi, 3000);
    }



    /**
     * Applies the selected or unselected colours, fonts and background to a row; a null plan
     * leaves the row unchanged.
     */
    public final void styleItemView(View itemView, SkuDetails skuDetails, boolean selected,int disCount) {
        if (skuDetails == null) return;

        ImageView discountView = itemView.findViewById(R.id.iconTagOff);
        TextView desView = itemView.findViewById(R.id.subs_des);
        TextView priceView = itemView.findViewById(R.id.tv_price);
        TextView titleView = itemView.findViewById(R.id.subs_title);
        RelativeLayout itemlayout = (RelativeLayout)itemView.findViewById(R.id.ll_subs_body);

        String period = skuDetails.getSubscriptionPeriod();



        if (selected) {
            itemlayout.setBackgroundResource(R.drawable.subs_select_f_bg_h);
            titleView.setTextColor(getResources().getColor(R.color.color_text_bg_green));
            titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            desView.setTextColor(getResources().getColor(R.color.white));
            priceView.setTextColor(getResources().getColor(R.color.color_text_bg_green));
            priceView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        } else {
            itemlayout.setBackgroundResource(R.drawable.subs_normal_f_bg_h);
            titleView.setTextColor(getResources().getColor(R.color.color_text_bg_green_dark));
            titleView.setTypeface(Typeface.DEFAULT);
            desView.setTextColor(getResources().getColor(R.color.color_text_h3));
            priceView.setTextColor(getResources().getColor(R.color.color_text_bg_green_dark));
            priceView.setTypeface(Typeface.DEFAULT);
        }

        // The yearly row's discount image is set whether or not it is selected.
        if ("P1Y".equals(period)) {
            discountView.setImageResource(R.drawable.mast_sub_discount_selected);
        }

        // The description text is larger when the title is hidden, and 14sp when the title is
        // shown.
        if (titleView.getVisibility() != View.VISIBLE){
            desView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }else {
            desView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same close logic as the close button, including the interstitial
        // ad, instead of the base back handling.
        onCloseRequested();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(continueButton)) {
            // No purchase is started once the manager reports pro status, or before any plan is
            // selected.
            if(TorleVelManager.getInstance().isQueryEnabled()){
                return;
            }
            if (selectedDetails == null) return;
            // Marks that the billing flow was launched, so the next onResume restores purchases
            // and updates the label.
            pendingPurchaseReturn = true;
            TorleVelManager.getInstance().launchPurchaseFlow(this, selectedDetails);//触发创建新的支付
            PayEventReporter.reportContinueClick(selectedDetails,fromSource);
        } else if (view.equals(closeButton)) {
            onCloseRequested();
            // Closing is requested before the click event is built; the event is sent only when a
            // plan is selected.
            if (selectedDetails == null) return;


            HashMap<String,String>map=new HashMap<>();
            map.put("id",selectedDetails.getSku());
            map.put("from",fromSource);
            map.put("button","close");
            map.put("platform","google");
            UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),"Subscribe_Purchase_Click",map);

        } else if (view.equals(restoreText)) {
            restorePurchases();
            // The success toast is shown right away, before the restore query or reconnection has
            // any result.
            ToastUtils.showTypedDefaultToast(R.string.str_restore_success, ToastUtils.ToastType.SUCCESS);
        }else if(view.equals(privacyText)){
            openH5Page("https://resources.example/web/h5template/b69607d3-d0d6-4852-bceb-162c9d675e5e-language=en/dist/index.html");
        }else if(view.equals(termsText)){
            openH5Page("https://resources.example/web/h5template/f98bcf01-8ac6-42e0-ad04-d6f4449d1b0d-language=en/dist/index.html");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before restoring, so later resumes that follow no purchase do not
        // query again.
        if (pendingPurchaseReturn) {
            pendingPurchaseReturn = false;
            restorePurchases();
        }
    }
}
