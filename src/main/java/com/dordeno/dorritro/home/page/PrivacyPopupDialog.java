/*
 * Shows a full-screen privacy popup whose body is HTML from an AppContentResponse.Item, with
 * underlined links that open the privacy policy and user agreement pages through the hybrid web
 * service. Agree dismisses the dialog, records that privacy was shown and reports BUTTON_POSITIVE
 * to the listener. In alert style a disagree button also appears: for item type 1 it reports
 * BUTTON_NEGATIVE at once, otherwise it opens GPPrivacySecondDialog, whose cancel and confirm lead
 * to the same reject and confirm paths. Link clicks and the second dialog cast the context, so it
 * must be a FragmentActivity.
 */
package com.dordeno.dorritro.home.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.privatra.dorritro.library.commonutils.HtmlUtils;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.home.manager.AppContentItemExtKt;
import com.dordeno.dorritro.home.manager.PrivacyPolicyManager;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

public class PrivacyPopupDialog extends Dialog {

    public DialogInterface.OnClickListener clickListener;
    public View contentView;
    public Context context;

    public PrivacyPopupDialog(@NonNull Context context, AppContentResponse.Item data, DialogInterface.OnClickListener clickListener) {
        // The dialog is not cancelable, so Back and outside touches do nothing; it closes only
        // through the agree or disagree buttons.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
        this.clickListener = clickListener;
        this.context = context;
        // Kept in a field so show() can run the fade-in on the same root view.
        contentView = LayoutInflater.from(context).inflate(R.layout.gp_privacy_pop_window, null, false);
        setContentView(contentView);

        TextView textViewTitle = contentView.findViewById(R.id.textViewTitle);
        TextView textViewContent = contentView.findViewById(R.id.textViewContent);
        TextView textViewAgree = contentView.findViewById(R.id.textViewAgree);
        TextView textViewDisagree = contentView.findViewById(R.id.textViewDisagree);
        TextView textViewPrivacyPolicy = contentView.findViewById(R.id.textViewPrivacyPolicy);
        TextView textViewUserAgreement = contentView.findViewById(R.id.textViewUserAgreement);

        {
            SpannableString spannableString = new SpannableString(context.getString(R.string.str_privacy_policy));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // The span covers 0 to length, so the whole label is underlined.
            spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
            textViewPrivacyPolicy.setText(spannableString);
        }

        {
            SpannableString spannableString = new SpannableString(context.getString(R.string.str_user_agreement));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
            textViewUserAgreement.setText(spannableString);
        }

        {
            // Each link click casts the constructor context to Activity and hands the page URL to
            // openH5Page.
            textViewPrivacyPolicy.setOnClickListener(view -> openH5Page((Activity) context,
                    "https://h5.example/web/h5template/b69607d3-d0d6-4852-bceb-162c9d675e5e-language=en/dist/index.html"));
        }

        {
            textViewUserAgreement.setOnClickListener(view -> openH5Page((Activity) context,
                    "https://h5.example/web/h5template/f98bcf01-8ac6-42e0-ad04-d6f4449d1b0d-language=en/dist/index.html"));
        }

        // Sanitized HTML is preferred; the raw content is rendered when sanitizing returns empty
        // or throws IllegalArgumentException. Null or empty content leaves the text view
        // unchanged.
        try {
            if (!TextUtils.isEmpty(data.content)) {
                String result = HtmlUtils.sanitize(data.content);
                if (!TextUtils.isEmpty(result)) {
                    textViewContent.setText(Html.fromHtml(result));
                } else {
                    textViewContent.setText(Html.fromHtml(data.content));
                }
            }
        } catch (IllegalArgumentException e) {
            textViewContent.setText(Html.fromHtml(data.content));
        }

        textViewAgree.setOnClickListener(this::onAgreeClick);
        textViewTitle.setText(R.string.str_gp_privacy_pop_title);

        // Alert style shows the agree label and a visible disagree button; otherwise there is a
        // single acknowledge button and disagree is hidden.
        if (AppContentItemExtKt.isAlertStyle(data)) {
            textViewAgree.setText(R.string.str_privaccy_agree);
            textViewDisagree.setVisibility(View.VISIBLE);
            textViewDisagree.setOnClickListener(v -> onDisagreeClick(data, v));
        } else {
            textViewAgree.setText(R.string.str_privaccy_got);
            textViewDisagree.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is closed before the listener is called, so the listener never sees it still
     * showing.
     */
    private void onAgreeClick(View view) {
        dismiss();
        confirm();
    }

    private void onDisagreeClick(AppContentResponse.Item data, View view) {
        dismiss();
        // Only the disagree button calls this, and it is wired only in alert style, so the type
        // decides the outcome. For example, type 1 rejects at once, and type 2 opens the second
        // dialog.
        if (AppContentItemExtKt.isAlertStyle(data) && data.type == 1) {
            reject();
        } else {
            showSecondDialog();
        }
    }

    /**
     * The URL goes in the bundle under key "u". If no hybrid service is registered, the click does
     * nothing.
     */
    public static void openH5Page(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("u", url);
        IVidHybirdService iVidHybirdService = ModuleServiceMgr.getService(IVidHybirdService.class);
        if (iVidHybirdService != null) {
            iVidHybirdService.startPage(activity, bundle);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Shared by the agree button and the second dialog's confirm. The shown flag is recorded
     * before the listener runs.
     */
    public final void confirm() {
        PrivacyPolicyManager.INSTANCE.markPrivacyShown();
        if (clickListener != null) {
            clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * Unlike confirm, this does not mark privacy as shown.
     */
    public final void reject() {
        if (clickListener != null) {
            clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * This popup is already dismissed when this runs. The second dialog's callbacks reuse the same
     * link pages and the same reject and confirm paths.
     */
    public void showSecondDialog() {
        GPPrivacySecondDialog gpPrivacySecondDialog = new GPPrivacySecondDialog();
        gpPrivacySecondDialog.setSecondDlgClickCallback(new SecondDialogClickCallback() {
            @Override
            public void onCancel() {
                reject();
            }

            @Override
            public void onUserAgreementClick() {
                openH5Page((Activity) context,
                        "https://h5.example/web/h5template/f98bcf01-8ac6-42e0-ad04-d6f4449d1b0d-language=en/dist/index.html");
            }

            @Override
            public void onPrivacyPolicyClick() {
                openH5Page((Activity) context,
                        "https://h5.example/web/h5template/b69607d3-d0d6-4852-bceb-162c9d675e5e-language=en/dist/index.html");
            }

            @Override
            public void onConfirm() {
                confirm();
            }
        });
        gpPrivacySecondDialog.show(((FragmentActivity) context).getSupportFragmentManager());
    }

    @Override
    public void show() {
        // This guard skips a second show and any show over a finishing Activity, since adding a
        // window to one fails. The fade-in starts only after the window is shown.
        if (!isShowing() && !(getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
            super.show();

            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            contentView.startAnimation(animation);
        }
    }
}
