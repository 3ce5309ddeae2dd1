/*
 * Builds an alert dialog with two underlined text links stacked above the agree and cancel
 * buttons, and forwards each tap to the callback given through setSecondDlgClickCallback. The
 * callback is read when a tap happens, not when the dialog is built, so it may be set before or
 * after show. While it is null, taps on the links and buttons reach no callback, though the
 * buttons still close the dialog as alert dialog buttons do.
 */
package com.dordeno.dorritro.home.page;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dordeno.dorritro.home.R;

/**
 * Second privacy dialog, offered by PrivacyPopupDialog after a disagree: agree, give up, or read
 * the privacy policy and user agreement first. Not cancelable, so the user must pick a button.
 */
public class GPPrivacySecondDialog extends DialogFragment {

    /**
     * Receives all four choices; it is a plain field, so a fragment instance that the system
     * re-creates starts with it null until it is set again.
     */
    private SecondDialogClickCallback secondDlgClickCallback;

    public void setSecondDlgClickCallback(SecondDialogClickCallback callback) {
        this.secondDlgClickCallback = callback;
    }

    /**
     * Uses the class name as the fragment tag, so findFragmentByTag with that name finds a shown
     * instance.
     */
    public void show(FragmentManager manager) {
        show(manager, "GPPrivacySecondDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        LinearLayout links = new LinearLayout(requireContext());
        links.setOrientation(LinearLayout.VERTICAL);
        // These lambdas call the callback without their own null check because link() runs them
        // only once the field is non-null.
        links.addView(link(R.string.str_privacy_policy, () -> secondDlgClickCallback.onPrivacyPolicyClick()));
        links.addView(link(R.string.str_user_agreement, () -> secondDlgClickCallback.onUserAgreementClick()));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.str_gp_privacy_pop_title)
                .setView(links)
                .setPositiveButton(R.string.str_privaccy_agree, (dialog, which) -> {
                    if (secondDlgClickCallback != null) {
                        secondDlgClickCallback.onConfirm();
                    }
                })
                .setNegativeButton(R.string.str_cancel, (dialog, which) -> {
                    if (secondDlgClickCallback != null) {
                        secondDlgClickCallback.onCancel();
                    }
                })
                .create();
    }

    /**
     * Makes one line of text look like a link by underlining the whole string, from 0 to its
     * length; a tap runs onClick only while a callback is set.
     */
    private TextView link(int textRes, Runnable onClick) {
        TextView textView = new TextView(requireContext());
        SpannableString spannableString = new SpannableString(getString(textRes));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        textView.setText(spannableString);
        textView.setOnClickListener(v -> {
            if (secondDlgClickCallback != null) {
                onClick.run();
            }
        });
        return textView;
    }
}
