package com.dordeno.dorritro.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Asks whether to watch an ad (or, where subscribing is offered, subscribe) for a reward such as
 * removing the watermark.
 */
public class RewardDialogFragment extends BaseRewardDialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_FROM = "from";
    private static final String ARG_SUBSCRIBE = "subscribe";

    private int closedBy;

    public static BaseRewardDialogFragment newInstance(String title, String from, boolean subscribe) {
        RewardDialogFragment dialog = new RewardDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_FROM, from);
        args.putBoolean(ARG_SUBSCRIBE, subscribe);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText(requireArguments().getString(ARG_TITLE));
        root.addView(title);
        root.addView(button(requireArguments().getBoolean(ARG_SUBSCRIBE) ? "Subscribe" : "Watch ad",
                requireArguments().getBoolean(ARG_SUBSCRIBE) ? 2 : 1));
        return root;
    }

    private Button button(String text, int type) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            closedBy = type;
            if (rewardClickListener != null) {
                rewardClickListener.onClick(v);
            }
            dismiss();
        });
        return button;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rewardDismissListener != null) {
            rewardDismissListener.onDismiss(closedBy);
        }
    }
}
