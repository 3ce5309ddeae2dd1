/*
 * Shows a non-cancelable full-screen privacy prompt built from a content item, with underlined
 * links that open the policy and agreement pages through the hybrid web service. Agreeing reports
 * through PrivacyReporter and calls the listener with BUTTON_POSITIVE. The disagree button appears
 * only for alert-style items, and it either sends BUTTON_NEGATIVE directly or opens a second
 * confirmation dialog whose choices reach the same handlers. Link clicks cast the context to
 * Activity and the second dialog casts it to FragmentActivity, so the context must be a
 * FragmentActivity.
 */
package app.home.privacy;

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
import app.home.misc.AppContentItemKt;
import app.home.misc.PrivacyReporter;

import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.home.page.GPPrivacySecondDialog;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

public class PrivacyDialog extends Dialog {
    private View rootView;
    private DialogInterface.OnClickListener clickListener;
    private Context context;

    public PrivacyDialog(@NonNull final Context context, AppContentResponse.Item info, DialogInterface.OnClickListener clickListener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Back presses and outside touches cannot close the dialog, so the user must pick a
        // button.
        setCancelable(false);
        this.clickListener = clickListener;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.gp_privacy_pop_window, null, false);
        setContentView(rootView);

        TextView textViewTitle = rootView.findViewById(R.id.textViewTitle);
        TextView textViewContent = rootView.findViewById(R.id.textViewContent);
        TextView textViewAgree = rootView.findViewById(R.id.textViewAgree);
        TextView textViewDisagree = rootView.findViewById(R.id.textViewDisagree);
        TextView textViewPrivacyPolicy = rootView.findViewById(R.id.textViewPrivacyPolicy);
        TextView textViewUserAgreement = rootView.findViewById(R.id.textViewUserAgreement);

        SpannableString spannableStringPrivacy = new SpannableString(context.getString(R.string.str_privacy_policy));
        // Underlines the full label length so the two link texts read as links.
        spannableStringPrivacy.setSpan(new UnderlineSpan(), 0, spannableStringPrivacy.length(), 0);
        textViewPrivacyPolicy.setText(spannableStringPrivacy);

        SpannableString spannableStringAgreement = new SpannableString(context.getString(R.string.str_user_agreement));
        spannableStringAgreement.setSpan(new UnderlineSpan(), 0, spannableStringAgreement.length(), 0);
        textViewUserAgreement.setText(spannableStringAgreement);


        textViewPrivacyPolicy.setOnClickListener(view -> openWebPage((Activity) context, "https://h5.example/privacy-policy/index.html"));
        textViewUserAgreement.setOnClickListener(view -> openWebPage((Activity) context, "https://h5.example/user-agreement/index.html"));

        // Sanitized HTML is preferred. When sanitize returns empty or throws
        // IllegalArgumentException, the raw content is rendered instead. Empty content leaves the
        // layout's default text.
        try {
            if (!TextUtils.isEmpty(info.content)) {
                String decodeStr = HtmlUtils.sanitize(info.content);
                if (!TextUtils.isEmpty(decodeStr)) {
                    textViewContent.setText(Html.fromHtml(decodeStr));
                } else {
                    textViewContent.setText(Html.fromHtml(info.content));
                }
            }
        } catch (IllegalArgumentException e) {
            textViewContent.setText(Html.fromHtml(info.content));
        }

        textViewAgree.setOnClickListener(this::onAgreeClicked);
        textViewTitle.setText(R.string.str_gp_privacy_pop_title);

        // Alert-style items get an agree label and a visible disagree button. Other items get a
        // single acknowledge label with disagree hidden, so only the positive path exists.
        if (AppContentItemKt.isAlertStyle(info)) {
            textViewAgree.setText(R.string.str_privaccy_agree);
            textViewDisagree.setVisibility(View.VISIBLE);
            textViewDisagree.setOnClickListener(v -> onDisagreeClicked(info, v));
        } else {
            textViewAgree.setText(R.string.str_privaccy_got);
            textViewDisagree.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener sees it already closed.
     */
    private void onAgreeClicked(View v) {
        dismiss();
        handleAgree();
    }

    private void onDisagreeClicked(AppContentResponse.Item info, View v) {
        dismiss();
        // Alert-style items of type 1 are rejected directly; all others get a second confirmation dialog
        if (AppContentItemKt.isAlertStyle(info) && info.type == 1) {
            handleDisagree();
        } else {
            showSecondDialog();
        }
    }

    private void handleAgree() {
        PrivacyReporter.INSTANCE.reportAgree();
        if (clickListener != null) {
            clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    private void handleDisagree() {
        if (clickListener != null) {
            clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * Passes the URL under the "u" key; nothing opens when no hybrid service is registered.
     */
    public static void openWebPage(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("u", url);
        IVidHybirdService service = ModuleServiceMgr.getService(IVidHybirdService.class);
        if (service != null) {
            service.startPage(activity, bundle);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The second dialog's agree and disagree callbacks reuse handleAgree and handleDisagree. The
     * listener therefore still receives this dialog, which has already been dismissed.
     */
    public void showSecondDialog() {
        GPPrivacySecondDialog dialog = new GPPrivacySecondDialog();
        dialog.setSecondDlgClickCallback(new SecondDialogCallback() {
            @Override
            public void onDisagree() {
                handleDisagree();
            }

            @Override
            public void onUserAgreementClick() {
                openWebPage((Activity) context, "https://h5.example/user-agreement/index.html");
            }

            @Override
            public void onPrivacyPolicyClick() {
                openWebPage((Activity) context, "https://h5.example/privacy-policy/index.html");
            }

            @Override
            public void onAgree() {
                handleAgree();
            }
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager());
    }

    @Override
    public void show() {
        // Showing twice or over a finishing activity is skipped. The fade-in starts only after
        // super.show attaches the view.
        if (isShowing()) {
            return;
        }

        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        super.show();
        Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        rootView.startAnimation(fadeIn);
    }

}
